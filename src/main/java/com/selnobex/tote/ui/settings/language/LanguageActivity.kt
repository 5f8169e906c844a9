/*
 * Lets the user pick the app language from a list of locales loaded by LanguageViewModel and shown
 * through LanguageAdapter. While the file operation queue has items, a tap only opens an
 * informational dialog. Otherwise the tap either applies the locale at once or first asks for
 * confirmation, depending on a stored preference that the dialog's checkbox can switch off. While
 * the confirmation dialog is open, its country and row position go into the saved state. After the
 * locale list reloads, handleSavedInstance reopens the dialog for the first locale with that
 * country.
 */
package com.selnobex.tote.ui.settings.language

import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.ActivityLanguageBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.customView.ConfirmationDialog
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.onBackground
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import timber.log.Timber

class LanguageActivity : BaseActivity<ActivityLanguageBinding, LanguageView, LanguageViewModel>(),
    LanguageView, LanguageAdapter.LanguageItemOnClickListener,
    ConfirmationDialog.ConfirmationDialogContract {

    override fun layoutId() = R.layout.activity_language

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * Created lazily on first access, which happens in initializeLanguageRecyclerView; the adapter
     * reports row taps back to this activity.
     */
    private val languageAdapter by lazy { LanguageAdapter(this) }
    /**
     * languageItem and adapterPosition are set together right before langChangeDialog is created,
     * so both are non-null whenever that dialog exists. onSaveInstanceState relies on this.
     */
    private var languageItem: LanguageItem? = null
    private var langChangeDialog: AlertDialog? = null
    private var adapterPosition: Int? = null
    /**
     * Held so onDestroy can cancel a locale load that is still running and keep its callback from
     * touching a destroyed activity.
     */
    private var localesDisposable: Disposable? = null

    @Inject
    lateinit var fileOperationQueue: FileOperationQueue

    @Inject
    lateinit var prefs: PrefsUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initializeToolbar()
        initializeLanguageRecyclerView(savedInstanceState)
    }

    private fun initializeToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    private fun initializeLanguageRecyclerView(savedInstanceState: Bundle?) {
        binding.languageChangeRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.languageChangeRecyclerView.adapter = languageAdapter

        // The adapter is filled and saved state is restored only after the locales have loaded,
        // because restoring needs viewModel.listOfLocales to find the saved item. A load error is
        // only logged.
        localesDisposable = viewModel.initialiseLocales().onBackground().subscribe(Consumer {
                languageAdapter.setData(
                    viewModel.listOfLocales,
                    viewModel.getDefaultLangIndex()
                )
                handleSavedInstance(savedInstanceState)
            },
            Consumer {
                Timber.e(it, "Failed to initialize locales")
            })
    }

    /**
     * Reopens the confirmation dialog only when the saved state says it was showing and a saved
     * country is present. With a null bundle, a missing key or no locale of that country, nothing
     * happens.
     */
    private fun handleSavedInstance(savedInstanceState: Bundle?) {
        // This local shadows the field of the same name; showLanguageConfirmDialog sets the field
        // again.
        var languageItem: LanguageItem? = null
        savedInstanceState?.let { state ->
            val dialogShowing = state.getBoolean(DIALOG_VISIBLE, false)
            val itemCountry = state.getString(LANGUAGE_ITEM_COUNTRY, null)
            if (itemCountry != null && dialogShowing) {
                // take the first locale with the saved country
                run outer@{
                    // Matching is by country only, so two locales sharing a country restore as the
                    // first one.
                    viewModel.listOfLocales.forEach {
                        val listItem = it
                        if (listItem.locale.country == itemCountry) {
                            languageItem = listItem
                            return@outer
                        }
                    }
                }
                // showLanguageItemDialog
                languageItem?.let {
                    // getInt returns 0 if the key is absent, but onSaveInstanceState always writes
                    // the position together with the country.
                    val adapterPosition = state.getInt(ADAPTER_POS)

                    showLanguageConfirmDialog(it, adapterPosition)
                }
            }
        }
    }

    // Calling Back from LanguageAdapter on click of language item
    override fun onLanguageItemClickListener(languageItem: LanguageItem, adapterPosition: Int) {
        // A change is allowed only when the queue is empty; any queued file operation blocks it.
        if (fileOperationQueue.currentItemsInQueue.isEmpty()) {
            // When the preference is false, the locale is applied immediately with no dialog. When
            // it is true, the confirmation dialog is shown first.
            val dontAskMeAgain = prefs.askUserConfirmationForChangingLanguage

            if (!dontAskMeAgain) {
                // The radio state is updated before the locale change is requested.
                languageAdapter.checkCorrespondingRadioButton(adapterPosition)
                viewModel.changeApplicationLocale(this, languageItem.locale)
            } else {
                showLanguageConfirmDialog(languageItem, adapterPosition)
            }
        } else {
            // file operations are still queued
            showFileOperationsInQueueDialog()
        }
    }

    /**
     * Informational only: onConfirmationDialogPositiveClickListener is empty, so pressing OK
     * changes nothing and the selection stays as it was.
     */
    private fun showFileOperationsInQueueDialog() {
        val dialogTitle = getString(R.string.title_tasks_are_in_progress)
        val dialogBody = getString(R.string.message_language_change_will_cancel_tasks)

        val confirmationDialog = ConfirmationDialog.newInstance(
            0,
            dialogTitle,
            dialogBody,
            getString(R.string.action_ok),
            actionColorResId = R.color.colorPrimary
        )
        confirmationDialog.show(supportFragmentManager, "CanNotChangeLanguage")
    }

    /**
     * Stores the item and position first, so a rotation while the dialog is open can save them,
     * then shows the dialog. Yes checks the row and applies the locale, and No unchecks the row at
     * adapterPosition. The checkbox writes the inverse of its state to the preference: checking it
     * stores false, so later taps skip the dialog.
     */
    private fun showLanguageConfirmDialog(languageItem: LanguageItem, adapterPosition: Int) {
        this.languageItem = languageItem
        this.adapterPosition = adapterPosition

        langChangeDialog = UiUtils.showConfirmDialog(
            context = this,
            title = getString(R.string.title_change_language),
            message = String.format(
                getString(R.string.message_change_language),
                languageItem.languageLabel
            ),
            action = getString(R.string.action_yes),
            actionColorRes = R.color.turtle_green,
            negativeAction = getString(R.string.action_no),
            listener = object : UiUtils.ConfirmDialogListener {
                override fun onConfirmClicked(dialog: DialogInterface) {
                    postButtonClickEvent(TelemetryActivityConstants.settingsActivityLanguageChangeDialogClickedId)
                    languageAdapter.checkCorrespondingRadioButton(adapterPosition)
                    viewModel.changeApplicationLocale(this@LanguageActivity, languageItem.locale)
                }
            },
            dismissListener = object : UiUtils.DialogDismissListener {
                override fun onDialogDismissed() {

                }

            },
            negativeButtonClickListener = DialogInterface.OnClickListener { dialog, which ->
                /*Reset radio button checked*/
                languageAdapter.unCheckCorrespondingRadioButton(adapterPosition)
            },
            checkBoxMessage = getString(R.string.message_dont_ask_me_again),
            checkboxCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                // If "Don't ask me again" is checked then application will not ask user confirmation for changing language.
                prefs.askUserConfirmationForChangingLanguage = !isChecked
            })
    }

    /**
     * Required by LanguageView. The adapter is filled directly in the locale subscription instead,
     * so nothing is done here.
     */
    override fun initialiseAdapter(defaultLangIndex: Int) {
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    // this is intentionally empty
    override fun onConfirmationDialogDismissed() {
    }

    /**
     * The only ConfirmationDialog shown here is the informational queue dialog, which needs no
     * positive action.
     */
    override fun onConfirmationDialogPositiveClickListener(
        fileData: FileUtils.FileEntry?,
        idType: Int,
        additionalInt: Int
    ) {
    }

    /**
     * Only a dialog that is still showing is saved, and the !! reads hold because both fields are
     * set before langChangeDialog is assigned. The country is saved rather than the whole locale,
     * which is why restoring matches by country.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        langChangeDialog?.let {

            if (it.isShowing) {
                // remember dialog is visible
                outState?.putBoolean(DIALOG_VISIBLE, it.isShowing)
                // remember language item
                outState?.putString(LANGUAGE_ITEM_COUNTRY, languageItem!!.locale.country)
                outState?.putInt(ADAPTER_POS, adapterPosition!!)
            }
        }
    }

    /**
     * Cancelling first stops a pending locale load from filling the adapter after destruction, and
     * dismissing keeps the dialog's window from leaking.
     */
    override fun onDestroy() {
        localesDisposable?.dispose()
        langChangeDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Bundle keys shared by onSaveInstanceState and handleSavedInstance; changing one of them on
     * only one side breaks restoring the dialog.
     */
    companion object {
        const val DIALOG_VISIBLE = "DIALOG_VISIBLE"
        const val LANGUAGE_ITEM_COUNTRY = "LANGUAGE_ITEM_COUNTRY"
        const val ADAPTER_POS = "ADAPTER_POS"
    }
}
