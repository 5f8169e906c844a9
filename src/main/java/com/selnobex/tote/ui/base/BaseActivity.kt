/*
 * Base activity that joins Dagger injection, data binding and an MVVM view model to the activity
 * lifecycle, and shows dialogs for storage and backup failures received over an EventBus. In
 * onCreate the subclass first injects itself through onComponentCreated with the cached component;
 * then, if layoutId gives a layout, bindContentView inflates it, attaches the activity as the view
 * and exposes the view model to the layout as BR.viewModel. The activity is registered on the
 * EventBus only between onStart and onStop, so the @Subscribe handlers run only while it is
 * started, and the view model gets matching onStart and onStop calls. onDestroy drops the
 * component and detaches the view.
 */
package com.selnobex.tote.ui.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.selnobex.tote.AppConstants
import com.selnobex.tote.BR
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.services.MetadataService
import com.selnobex.tote.services.backup.BackupFailedException
import com.selnobex.tote.utils.LocaleManager
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.events.OperationEvents
import com.selnobex.tote.utils.exceptions.SpaceWarningException
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity<B : ViewDataBinding, V : MvvmView, VM : MvvmViewModel<V>> : AppCompatActivity() {

    /**
     * Set only in bindContentView, so reading it earlier throws the lateinit exception.
     */
    lateinit var binding: B
        protected set
    @Inject
    lateinit var eventBus: EventBus
        protected set
    @Inject
    lateinit var viewModel: VM
    @Inject
    lateinit var prefsUtils: PrefsUtils
    @Inject
    lateinit var analyticsManager: AnalyticsManager
    private var activityComponent: ActivityComponent? = null

    /**
     * Runs at construction, so vector drawables from resources are enabled before any layout is
     * inflated.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun attachBaseContext(newBase: Context?) {
        // The locale-adjusted context becomes the base context, so resources resolve through it; a
        // null context is passed through unchanged.
        super.attachBaseContext(newBase?.let { LocaleManager.setLocale(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first because bindContentView reads the lateinit viewModel.
        onComponentCreated(component)
        // A null layout ID skips binding, which leaves the subclass to call bindContentView
        // itself.
        layoutId()?.let { bindContentView(it) }
    }

    /**
     * Relies on the application being a BaseApplication and starts the log service only if its
     * flag says it is not started yet.
     */
    fun initiateLogService() {
        val application = application as BaseApplication
        if (!application.isLoggerServiceStarted) {
            application.startLogService()
        }
    }

    /**
     * Override this method and use it as a callback to Dagger component in order to make injections.
     */
    protected abstract fun onComponentCreated(component: ActivityComponent)

    /**
     * Specify layout ID which is the base for this Activity.
     */
    @LayoutRes
    protected abstract fun layoutId(): Int?

    fun bindContentView(layoutId: Int) {
        binding = DataBindingUtil.setContentView(this, layoutId)
        // The subclass must implement V, the view type the view model expects.
        viewModel.attachView(this as V)
        binding.setVariable(BR.viewModel, viewModel)
    }

    override fun onDestroy() {
        // Clearing the cache means any later access to component builds a new one.
        activityComponent = null
        viewModel.detachView()
        super.onDestroy()
    }

    /**
     * Built on first access and reused until onDestroy, so onCreate and later calls share the same
     * instance.
     */
    protected val component: ActivityComponent
        get() {
            if (activityComponent == null) {
                activityComponent = DaggerComponentManager.getActivityComponent(this)
            }
            return activityComponent!!
        }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps every handler below limited to the
        // started state.
        eventBus.register(this)
        viewModel.onStart()
    }

    override fun onStop() {
        viewModel.onStop()
        super.onStop()
        eventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: OperationEvents.EventsForBackupOperation.FailedEvent) {
        // Only space-warning failures produce a dialog; any other error in the event is ignored
        // here.
        if (event.error is SpaceWarningException) {
            showDialogForSPaceWarning(event.error.messageResource,
                    event.error.storageCode,
                    event.error.source)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: OperationEvents.EventsForRestoreOperation.FailedEvent) {
        if (event.error is SpaceWarningException) {
            showDialogForSPaceWarning(event.error.messageResource,
                    event.error.storageCode,
                    event.error.source)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: BackupFailedException) {
        UiUtils.showConfirmDialog(this,
                getString(R.string.message_backup_failed),
                getString(R.string.message_backup_failed_tote_failed_to_detect_sdCard),
                getString(R.string.action_ok), R.color.colorAccent,
                object : UiUtils.ConfirmDialogListener {
                    override fun onConfirmClicked(dialog: DialogInterface) {

                    }

                }, null, 0, false)
    }

    /**
     * The message is the messageCode string formatted with one argument, chosen by an immediately
     * invoked lambda: for storageCode equal to SPACE_WARNING_TOTE or OVER_SPACE_WARNING_TOTE it is
     * the connected device name from prefs, otherwise the string resource sourceCode.
     */
    private fun showDialogForSPaceWarning(messageCode: Int, storageCode: Int, sourceCode: Int) {
        UiUtils.showSingleActionConfirmDialog(this,
                resources.getString(R.string.insufficient_storage),
                Gravity.NO_GRAVITY,
                String.format(resources.getString(messageCode),
                        {
                            if (storageCode == AppConstants.SPACE_WARNING_TOTE || storageCode == AppConstants.OVER_SPACE_WARNING_TOTE) {
                                prefsUtils.connectedDeviceName
                            } else {
                                resources.getString(sourceCode)
                            }
                        }()),
                resources.getString(R.string.action_ok), R.color.turtle_green,
                object : UiUtils.ConfirmDialogListener {
                    override fun onConfirmClicked(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                })
    }

    /**
     * The pair's Long goes in as the first ButtonClickEvent argument and its String as the second.
     */
    fun postButtonClickEvent(pair: Pair<Long, String>) {
        analyticsManager.postClickInformation(
                ButtonClickEvent(pair.first, pair.second)
        )
    }

    /**
     * Posts a stop event on the EventBus and sends three action-only broadcasts through
     * LocalBroadcastManager, which delivers them only to receivers registered with it inside this
     * app's process.
     */
    fun stopAllDbServices() {
        eventBus.post(MetadataService.EventStopMetaOperations())
        LocalBroadcastManager.getInstance(this).apply {
                sendBroadcast(Intent().setAction("STOP_FOLDER_TREE_SERVICE"))
                sendBroadcast(Intent().setAction("STOP_DB_UPDATE_SERVICE"))
                sendBroadcast(Intent().setAction("stop_metadata_service"))
        }
    }

}
