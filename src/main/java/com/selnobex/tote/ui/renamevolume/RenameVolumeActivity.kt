/*
 * Lists the storage volumes in a RecyclerView and lets the user rename one through an input
 * dialog, after which the volume rename and the matching database file rename run as one
 * background Rx chain. The activity is both the view its view model drives (through showVolumes,
 * showProgress and showError) and the listener for the adapter's rename clicks. The disposable of
 * the latest rename chain is kept so that a later click can be refused while it is still live and
 * database operations are queued. Device disconnect, eject or error events close the screen.
 */
package com.selnobex.tote.ui.renamevolume

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.analytics.telemetry.events.LynxActivityEvent
import com.selnobex.tote.databinding.ActivityRenameVolumeBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.services.MetadataService
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue
import com.selnobex.tote.utils.onBackground
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class RenameVolumeActivity : BaseActivity<ActivityRenameVolumeBinding, RenameVolumeView, RenameVolumeViewModel>(),
    RenameVolumeView,
    RenameVolumenRVAdapter.RenameVolumeListener {

    @Inject
    lateinit var databaseStatus: DatabaseStatus

    @Inject
    lateinit var dbUpdateOperationQueue: DbUpdateOperationQueue

    @Inject
    lateinit var folderNavigator: FolderNavigator

    /**
     * Characters checked by isCharBlocked; adding one here extends the input filter below.
     */
    private val blockedChars = charArrayOf('/')

    // Drops any inserted text that contains a blocked character
    private val renameInputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        if (source != null && isCharBlocked(source))
            ""
        else
            null
    }
    /**
     * Replaced by each new rename chain; onVolumeRenameClicked reads it to decide whether to
     * refuse a new rename.
     */
    private var inProcessDisposable: Disposable? = null
    /**
     * Built at field initialisation with this activity as its click listener, so clicks reach
     * onVolumeRenameClicked.
     */
    private val adapter = RenameVolumenRVAdapter(this)

    override fun layoutId() = R.layout.activity_rename_volume

    override fun onComponentCreated(component: ActivityComponent) {
        // Fills the lateinit injected fields, which throw if read before this call.
        component.inject(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initToolbar()
        with(binding.volumesRv) {
            layoutManager = LinearLayoutManager(this@RenameVolumeActivity)
            adapter = this@RenameVolumeActivity.adapter
            // Every item gets the same 4dp spacing, converted to pixels here.
            addItemDecoration(
                RenameVolumeItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.size_4dp)
                )
            )
        }

        // Runs after the adapter is attached, so the list that reaches showVolumes has a
        // RecyclerView to fill.
        viewModel.fetchVolumes()
    }

    override fun showToast(message: String?) {
        Toast.makeText(this@RenameVolumeActivity, message, Toast.LENGTH_SHORT).show()
    }

    override fun finishActivity() {
        // Skips a second finish() call when the activity is already closing.
        if (!isFinishing)
            finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onDestroy() {
        super.onDestroy()
    }


    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.label_rename)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white))
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            // The up arrow simply closes this screen rather than going to a parent activity.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }

    }

    override fun onVolumeRenameClicked(volume: StorageSDKVolume) {
        // The rename is refused only when there was an earlier rename, its chain is still live,
        // and the queue still has pending database operations. With no earlier rename the check is
        // skipped.
        inProcessDisposable?.let {
            if (!it.isDisposed && dbUpdateOperationQueue.areThereAnyOperationsPending()) {
                UiUtils.showSingleActionConfirmDialog(
                    this,
                    getString(R.string.title_db_operation_pending),
                    message = getString(R.string.message_volume_is_in_use_try_after_some_time),
                    action = getString(R.string.action_ok)
                )
                return
            }
        }
        postButtonClickEvent(TelemetryActivityConstants.renameVolumeActivityRenameClickedId)
        UiUtils.showInputDialog(this, getString(R.string.label_rename_voulme),
            getString(R.string.label_rename_voulme_name),
            volume.name, getString(R.string.label_rename_caps), object : UiUtils.InputDialogListener {
                override fun onPositiveClickListener(dialog: DialogInterface, input: String, view: View?) {
                    postButtonClickEvent(TelemetryActivityConstants.renameVolumeActivityDialogRenameClickedId)
                    analyticsManager.postLynxActivityEvent(LynxActivityEvent(TelemetryActivityConstants.DEVICE_RENAME_ACTIVITY))
                    // The dialog is dismissed once the volume rename succeeds, before the database
                    // files are renamed. A failure in either step leaves the dialog open for the
                    // error.
                    inProcessDisposable = viewModel.renameVolume(volume, input).doOnSuccess { dialog.dismiss() }
                        .flatMap {
                            viewModel.renameDatabaseFiles(volume,input)
                        }
                        .onBackground()
                        .doOnSubscribe { showProgress(true) }
                        .doFinally {
                            showProgress(false)
                        }.subscribe({
                            // Metadata work is stopped and RESULT_OK is returned only after both
                            // renames succeed.
                            eventBus.post(MetadataService.EventStopMetaOperations())
                            setResult(Activity.RESULT_OK)
                        }, {
                            postButtonClickEvent(TelemetryActivityConstants.renameVolumeActivityDialogCancelClickedId)
                            Timber.e(it)
                            // The error is shown on the dialog's text field when the view is a
                            // TextInputLayout. If the view is null or of another type, the cast
                            // throws and a toast shows the message instead.
                            try {
                                (view as TextInputLayout).error = it.message
                            } catch (e: Exception) {
                                showToast(it.message)
                            }
                        })

                }

                override fun onTextChangeListener(input: String) {
                }
            }, null, viewModel.getVolumeMaxNameLength(volume)
        )

    }


    /**
     * Returns true as soon as any blocked character appears anywhere in the sequence. An empty
     * sequence returns false.
     */
    private fun isCharBlocked(s: CharSequence): Boolean {
        blockedChars.forEach { blockedCharacter ->
            if (s.contains(blockedCharacter))
                return true
        }
        return false
    }

    /**
     * The three handlers share one name but differ in event type, which EventBus uses to dispatch.
     * Each one closes the screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingDeviceDisconnectionEvents(evet: BaseApplication.DeviceRelatedEvents.DisconnectedDeviceList) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingDeviceDisconnectionEvents(evet: BaseApplication.DeviceRelatedEvents.onDeviceEjected) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingDeviceDisconnectionEvents(evet: BaseApplication.DeviceRelatedEvents.ConnectedDeviceError) {
        finish()
    }

    override fun showProgress(show: Boolean) {
        // If the included progress layout is absent from the binding, nothing happens.
        binding.progress?.root?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showError(error: String) {
        Snackbar.make(binding.root, error, Snackbar.LENGTH_LONG).show()
    }

    override fun showVolumes(volumes: List<StorageSDKVolume>) {
        // Replaces the adapter's list with the volumes from the view model.
        adapter.setVolumes(volumes)
    }
}
