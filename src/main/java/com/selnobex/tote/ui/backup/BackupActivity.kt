/*
 * Lets the user choose which content categories (photos and videos, music, documents, contacts,
 * text messages, SD card) to back up, start or cancel a backup, and follow each category's status.
 * onCreate builds the category views from saved preferences, then asks the view model whether a
 * backup is already queued and shows either the idle layout or the queued layout. Checkbox changes
 * pass through onCategoryCheckboxStatusChanged, which keeps the SD card option and the backup
 * button consistent with the main categories. The button saves the choices to PrefsUtils before
 * asking the view model to queue the operation, and the view model reports back through the
 * BackupMvvmView methods. SD card mount changes arrive through the Observer callback, but only
 * between onStart and onStop.
 */
package com.selnobex.tote.ui.backup

import android.Manifest
import android.accounts.OperationCanceledException
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.selnobex.tote.AppConstants
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.ActivityBackupBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.utils.DebouncedOnClickListener
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.SdCardMountStatusObserver
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.setVisible
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.HashMap
import java.util.Observable
import java.util.Observer
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

/**
 * Acts as the MVVM view for BackupViewModel, as the callback target for most category views, and
 * as an Observer of SD card mount status.
 */
class BackupActivity : BaseActivity<ActivityBackupBinding, BackupMvvmView, BackupViewModel>(), BackupMvvmView, BackupCategoryView.Callbacks, Observer {

    @Inject
    lateinit var prefUtils: PrefsUtils
    @Inject
    lateinit var rxPerMissions: RxPermissions
    @Inject
    lateinit var sdCardMountStatusObserver: SdCardMountStatusObserver
    @Inject
    lateinit var externalDriveManager: ExternalDriveManager

    /**
     * Set in onCreate before initializeUiComponents reads it. If that assignment moved later, the
     * text messages category would always be hidden.
     */
    private var isDeviceCapableOfSendingSms: Boolean = false

    /**
     * Computed on first read, which is in initializeUiComponents. On API 22 and later it uses
     * isVoiceCapable; on older versions any phone radio type other than PHONE_TYPE_NONE counts.
     * The contacts category is shown and counted only when this is true.
     */
    private val isDeviceCapableOfMakingPhoneCalls: Boolean by lazy {
        val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            manager.isVoiceCapable()
        } else {
            manager.phoneType != TelephonyManager.PHONE_TYPE_NONE
        }
    }

    /**
     * Holds the deferred READ_PHONE_STATE request. It is created in onCreate only when the
     * permission is missing, and it runs once in onStart. The emitted grant result is ignored, so
     * the button listener is attached whether or not the permission was granted.
     */
    var phoneStatePermissionRunnable: Runnable? = null

    override fun layoutId(): Int = R.layout.activity_backup

    /**
     * The lateinit fields above are read in onCreate, so they must be injected by then, or Kotlin
     * throws UninitializedPropertyAccessException on the first access.
     */
    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same approach as the call capability, but the SMS check uses isSmsCapable from API 21
        // and falls back to the phone type below that.
        isDeviceCapableOfSendingSms = (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) it.isSmsCapable else it.phoneType != TelephonyManager.PHONE_TYPE_NONE
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.action_backup)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Order matters. initializeUiComponents sets binding.isSdCardPresent to true or false, and
        // the queued path of showIfBackupInProgress reaches showQueuedOperations, which
        // dereferences that flag with !!.
        initializeUiComponents()
        showIfBackupInProgress()

        // When the permission is already granted, the button is wired at once. Otherwise the
        // request is left for onStart, and the button stays unwired until the request emits.
        if (!rxPerMissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            phoneStatePermissionRunnable = Runnable { ->
                rxPerMissions.request(Manifest.permission.READ_PHONE_STATE)
                        .subscribe({ initializeBackupButton() }, { thr -> Timber.e(thr) })
            }
        } else {
            initializeBackupButton()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs the pending request at most once per activity instance. Clearing it keeps later
        // onStart calls from asking again.
        phoneStatePermissionRunnable?.run()
        phoneStatePermissionRunnable = null
        // Registers in onStart and unregisters in onStop, so update only touches the binding while
        // the activity is started.
        sdCardMountStatusObserver.addObserver(this)
    }

    override fun onStop() {
        super.onStop()
        sdCardMountStatusObserver.deleteObserver(this)
    }

    /**
     * Replaces any earlier listener on the button, so calling this twice is harmless. The listener
     * is built with 1000. onDebouncedClick starts or cancels a backup, and onClickContinious warns
     * the user and re-syncs the button with the queue state.
     */
    fun initializeBackupButton() {
        binding.backupNowButton.setOnClickListener(object : DebouncedOnClickListener(1000) {
            override fun onClickContinious() {
                showToast("Multiple tap detected. Please try after sometime")


                // A null result means no backup operation is queued, which the idle look of the
                // button reflects.
                if (viewModel.isBackupAlreadyAddedToOperationQueue() == null){
                    //BACKUP NOT IN PROGRESS
                    binding.backupNowButton.setBackgroundResource(R.color.bottomNavActive)
                    binding.backupNowButton.text = getString(R.string.action_backup_now)
                    binding.progress.visibility = View.INVISIBLE
                }else{
                    //BACKUP IN PROGRESS
                    binding.backupNowButton.setBackgroundResource(R.color.bottomNavInactive)
                    binding.backupNowButton.text = getString(R.string.action_cancel)
                    binding.progress.setVisible(true)
                }
            }

            override fun onDebouncedClick(v: View?) {
                if (viewModel.isBackupAlreadyAddedToOperationQueue() == null){
                    //BACKUP NOT IN PROGRESS
                    postButtonClickEvent(TelemetryActivityConstants.backupActivityBackupButtonClickedId)

                    // Each new run gets a fresh analytics id, and the size totals are reset to 0.
                    // The checkbox states are saved before addBackupOperation so that the queued
                    // operation and showQueuedOperations read the same selection.
                    prefUtils.backupIdForAnalysis = UUID.randomUUID().toString()
                    prefUtils.totlBackupFIleSize = 0
                    prefUtils.totlBackupByteSize = 0
                    prefUtils.isPhotosAndVideosAllowedForBackup = binding.photosAndVideos.isChecked
                    prefUtils.isDocumentAllowedForBackup = binding.documents.isChecked
                    prefUtils.isMusicAllowedForBackup = binding.music.isChecked
                    prefUtils.isContactsAllowedForBackup = binding.contacts.isChecked
                    prefUtils.isTextMessagesAllowedForBackup = binding.textMessages.isChecked
                    prefUtils.isSdCardAllowedForBackup = binding.sdCard.isChecked
                    viewModel.addBackupOperation()
                }else{
                    //CANCEL THE BACKUP
                    postButtonClickEvent(TelemetryActivityConstants.backupActivityBackupCancelButtonClickedId)
                    // Only asks the view model to cancel. The idle UI is restored later through
                    // cancelOperationUiUpdate.
                    viewModel.cancelBackupOperation()
                }

            }
        })
    }

    /**
     * Performs the same three steps as the idle branch of showIfBackupInProgress, but leaves the
     * category views alone.
     */
    override fun cancelOperationUiUpdate() {
        binding.backupNowButton.setBackgroundResource(R.color.bottomNavActive)
        binding.backupNowButton.text = getString(R.string.action_backup_now)
        binding.progress.visibility = View.INVISIBLE
    }

    /**
     * Each category view receives its label, the permission it needs, its last backup date and the
     * shared RxPermissions instance. Its checked state is then restored from prefs, and the
     * activity is set as its callback. Contacts and text messages are set to GONE on devices that
     * cannot call or text.
     */
    private fun initializeUiComponents() {
        Timber.e("components initialized")

        binding.deviceName.text = AppConstants.deviceName

        binding.photosAndVideos.initializeInformation(
                getString(R.string.label_photos_and_videos), Manifest.permission.READ_EXTERNAL_STORAGE,
                prefUtils.lastBackupDateForPhotosAndVideos, rxPerMissions)
        binding.photosAndVideos.isChecked = prefUtils.isPhotosAndVideosAllowedForBackup
        binding.photosAndVideos.setCallbackListener(this)

        binding.music.initializeInformation(
                getString(R.string.label_music), Manifest.permission.READ_EXTERNAL_STORAGE, prefUtils.lastBackupDateForMusic, rxPerMissions)
        binding.music.isChecked = prefUtils.isMusicAllowedForBackup
        binding.music.setCallbackListener(this)

        binding.documents.initializeInformation(
                getString(R.string.label_documents), Manifest.permission.READ_EXTERNAL_STORAGE,
                prefUtils.lastBackupDateForDocuments, rxPerMissions)
        binding.documents.isChecked = prefUtils.isDocumentAllowedForBackup
        binding.documents.setCallbackListener(this)

        if (isDeviceCapableOfMakingPhoneCalls) {
            binding.contacts.initializeInformation(
                    getString(R.string.label_contacts), Manifest.permission.READ_CONTACTS,
                    prefUtils.lastBackupDateForContacts, rxPerMissions)
            binding.contacts.isChecked = prefUtils.isContactsAllowedForBackup
            binding.contacts.setCallbackListener(this)
        } else {
            binding.contacts.visibility = View.GONE
        }

        if (isDeviceCapableOfSendingSms) {
            binding.textMessages.initializeInformation(
                    getString(R.string.label_text_messages), Manifest.permission.READ_SMS,
                    prefUtils.lastBackupDateForMessages, rxPerMissions)
            binding.textMessages.isChecked = prefUtils.isTextMessagesAllowedForBackup
            binding.textMessages.setCallbackListener(this)
        } else {
            binding.textMessages.visibility = View.GONE
        }

        // The SD card is treated as present when getExternalStorage returns an object with a
        // non-null path. The binding flag set here is later read by showQueuedOperations,
        // selectAllTheCategories and checkForBackupButton.
        val externalStorage = FileUtils.getExternalStorage(this)
        if (externalStorage?.path != null) {
            binding.isSdCardPresent = true
            binding.sdCard.initializeInformation(
                    getString(R.string.lable_sd_card), Manifest.permission.READ_EXTERNAL_STORAGE,
                    prefUtils.lastBackupDateForSdCard, rxPerMissions)
            binding.sdCard.isChecked = prefUtils.isSdCardAllowedForBackup
            // The SD card gets its own callback so it can ask for confirmation first. It then
            // forwards to the activity's handler, so the SD state and the button are still
            // recomputed.
            binding.sdCard.setCallbackListener(object : BackupCategoryView.Callbacks {
                override fun onCategoryCheckboxStatusChanged(isChecked: Boolean) {
                    // ask for confirmation when the sd card is unchecked while a main category is selected
                    val isMainBackupSelected = binding.photosAndVideos.isChecked || binding.music.isChecked || binding.documents.isChecked

                    // Example: with music checked, unchecking the SD card opens the dialog. With
                    // no main category checked, unchecking it shows nothing.
                    if ( !isChecked && isMainBackupSelected ) {
                        showSdCardDialog()
                    }
                    this@BackupActivity.onCategoryCheckboxStatusChanged(isChecked)
                }


            })
        } else {
            binding.isSdCardPresent = false
        }
    }

    /**
     * Reacts only to SdCardMountStatusObserver notifications. A null newStatus leaves the flag
     * unchanged, and an unmounted status sets it to false. Only the binding flag changes here; the
     * SD card view is not re-initialised.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (o is SdCardMountStatusObserver) {
            if (o.newStatus != null) {
                binding.isSdCardPresent = o.newStatus?.isMounted ?: false
            }
        }
    }

    /**
     * Yes re-checks the SD card box. No leaves it unchecked. Each choice posts its own telemetry
     * event.
     */
    private fun showSdCardDialog() {
        UiUtils.showConfirmDialog(this,
                getString(R.string.message_sd_card_backup),
                getString(R.string.message_backup_sd_card),
                getString(R.string.label_yes),
                R.color.turtle_green,
                getString(R.string.label_no),
                object: UiUtils.ConfirmDialogListener{
                    override fun onConfirmClicked(dialog: DialogInterface) {
                        binding.sdCard.isChecked = true
                        postButtonClickEvent(TelemetryActivityConstants.backupActivityBackUpSDCardDalogDissmissClickedId)
                    }

                },
                DialogInterface.OnClickListener { _, _ ->
                    // user unselect sd card backup check box
                    binding.sdCard.isChecked = false

                    postButtonClickEvent(TelemetryActivityConstants.imageCarouselActivityDeleteFileDalogCancelClickedId)
                })
    }

    /**
     * Restores the idle, editable state after startup or completion. Each main category is
     * re-enabled and its checkbox is set from prefs. Contacts, messages and the SD card are
     * re-enabled only when the device supports them and the saved flag is true. For example, with
     * isContactsAllowedForBackup false, the contacts view is left exactly as it was.
     */
    private fun selectAllTheCategories(){
        binding.photosAndVideos.selectEnableActivate()
        binding.photosAndVideos.isChecked = prefUtils.isPhotosAndVideosAllowedForBackup

        binding.music.selectEnableActivate()
        binding.music.isChecked = prefUtils.isMusicAllowedForBackup

        binding.documents.selectEnableActivate()
        binding.documents.isChecked = prefUtils.isDocumentAllowedForBackup

        if ( isDeviceCapableOfMakingPhoneCalls && prefUtils.isContactsAllowedForBackup ) {
            binding.contacts.selectEnableActivate()
            binding.contacts.isChecked = prefUtils.isContactsAllowedForBackup
        }

        if ( isDeviceCapableOfSendingSms && prefUtils.isTextMessagesAllowedForBackup  ) {
        binding.textMessages.selectEnableActivate()
            binding.textMessages.isChecked = prefUtils.isTextMessagesAllowedForBackup
        }

        if (binding.isSdCardPresent == true && prefUtils.isSdCardAllowedForBackup ) {
        binding.sdCard.selectEnableActivate()
            binding.sdCard.isChecked = prefUtils.isSdCardAllowedForBackup
        }
    }

    /**
     * Used while a backup is queued. All six views are put into the disabled state with their
     * saved choice, including views that are hidden, so the selection cannot change mid-backup.
     */
    private fun selectCategoriesWhichAreCheckedPreviously(){
        binding.photosAndVideos.setInDisabledState(prefUtils.isPhotosAndVideosAllowedForBackup)
        binding.music.setInDisabledState(prefUtils.isMusicAllowedForBackup)
        binding.documents.setInDisabledState(prefUtils.isDocumentAllowedForBackup)
        binding.contacts.setInDisabledState(prefUtils.isContactsAllowedForBackup)
        binding.textMessages.setInDisabledState(prefUtils.isTextMessagesAllowedForBackup)
        binding.sdCard.setInDisabledState(prefUtils.isSdCardAllowedForBackup)
    }

    /**
     * Decides the screen's mode from the view model's queue check. The queued branch also asks the
     * view model to refresh the backup status.
     */
    override fun showIfBackupInProgress() {
        if (viewModel.isBackupAlreadyAddedToOperationQueue() == null){
            //BACKUP NOT IN PROGRESS
            binding.backupNowButton.text = getString(R.string.action_backup_now)
            binding.backupNowButton.setBackgroundResource(R.color.bottomNavActive)
            binding.progress.visibility = View.INVISIBLE
            selectAllTheCategories()
        }else{
            //BACKUP IN PROGRESS
            //SHOW THE CANCEL BUTTON AND PROGRESS OF THE BACKUP
            showBackupIsPresentInQueue()
            viewModel.updateBackupStatus()
        }
    }

    /**
     * The categories are disabled and marked as queued before the button turns into a cancel
     * button and the progress indicator appears.
     */
    override fun showBackupIsPresentInQueue() {
        showQueuedOperations()
        binding.backupNowButton.text = getString(R.string.action_cancel)
        binding.backupNowButton.setBackgroundResource(R.color.bottomNavInactive)
        binding.progress.setVisible(true)
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * Wrapped in runOnUiThread so it can be called from any thread. An
     * android.accounts.OperationCanceledException is shown as the low-battery dialog. Any other
     * error shows its message as a toast, or the generic start-failed text when the message is
     * null.
     */
    override fun failedToAddBackupInOperationQueue(error: Throwable) {
        runOnUiThread{
            if (error is OperationCanceledException){
                showInsufficientBatteryDialog()
            }else{
                showToast(error.message?:getString(R.string.message_backup_start_failed))
            }
        }
    }

    /**
     * The message is built with String.format using the connected device name. Only the dismiss
     * button gets a listener; the second label is empty and its listener is null.
     */
    fun showInsufficientBatteryDialog() {
        UiUtils.showConfirmDialog(this,
                getString(R.string.title_file_operation_cancelled_due_to_low_battery),
                String.format(getString(R.string.message_file_operation_cancelled_due_to_low_battery), prefUtils.connectedDeviceName),
                getString(R.string.label_dismiss),
                R.color.turtle_green,
                "",
                object : UiUtils.ConfirmDialogListener {
                    override fun onConfirmClicked(dialog: DialogInterface) {
                        postButtonClickEvent(TelemetryActivityConstants.backupActivityInsufficientDIalogDissmissClickedId)
                        dialog.dismiss()
                    }

                }
        , null
        , ""
        , null
        , R.color.dialog_title_color)
    }

    /**
     * ORs together the checked state of every category that can be used, so hidden categories
     * never enable the button. Example: on a phone with photos, documents and music unchecked but
     * contacts checked, the result is true, and the button is enabled with the accent color. If
     * every box is unchecked, it is disabled and gray.
     */
    private fun checkForBackupButton() {

        // Check that at least one category is selected for backup
        var isAtLeastOneSelected = false

        isAtLeastOneSelected = isAtLeastOneSelected or binding.photosAndVideos.isChecked
        isAtLeastOneSelected = isAtLeastOneSelected or binding.documents.isChecked
        isAtLeastOneSelected = isAtLeastOneSelected or binding.music.isChecked

        if (isDeviceCapableOfMakingPhoneCalls) {
            isAtLeastOneSelected = isAtLeastOneSelected or binding.contacts.isChecked
        }

        if (isDeviceCapableOfSendingSms) {
            isAtLeastOneSelected = isAtLeastOneSelected or binding.textMessages.isChecked
        }

        if (binding.isSdCardPresent == true) {
            isAtLeastOneSelected = isAtLeastOneSelected or binding.sdCard.isChecked
        }

        binding.backupNowButton.isEnabled = isAtLeastOneSelected
        if (isAtLeastOneSelected) {
            binding.backupNowButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
        } else {
            binding.backupNowButton.setBackgroundColor(ContextCompat.getColor(this, R.color.grayish))
        }
    }

    /**
     * The toolbar home arrow closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Marks each category allowed in prefs as IN_QUEUE, keeping its last backup date. Contacts and
     * messages depend only on their pref flag, while the SD card also requires the present flag.
     */
    override fun showQueuedOperations() {
        selectCategoriesWhichAreCheckedPreviously()
        // mark every category allowed for backup as queued

        if (prefUtils.isPhotosAndVideosAllowedForBackup){
            binding.photosAndVideos.setBackupStatus(BackupStatusForContent.IN_QUEUE, prefsUtils.lastBackupDateForPhotosAndVideos)
        }
        if (prefUtils.isMusicAllowedForBackup){
            binding.music.setBackupStatus(BackupStatusForContent.IN_QUEUE, prefsUtils.lastBackupDateForMusic)
        }
        if (prefUtils.isDocumentAllowedForBackup){
            binding.documents.setBackupStatus(BackupStatusForContent.IN_QUEUE, prefsUtils.lastBackupDateForDocuments)
        }
        if (prefUtils.isTextMessagesAllowedForBackup){
            binding.textMessages.setBackupStatus(BackupStatusForContent.IN_QUEUE, prefsUtils.lastBackupDateForMessages)
        }
        if (prefUtils.isContactsAllowedForBackup){
            binding.contacts.setBackupStatus(BackupStatusForContent.IN_QUEUE, prefsUtils.lastBackupDateForContacts)
        }
        if (binding.isSdCardPresent!!) {
            if (prefUtils.isSdCardAllowedForBackup) {
                binding.sdCard.setBackupStatus(BackupStatusForContent.IN_QUEUE, prefsUtils.lastBackupDateForSdCard)
            }
        }

    }

    /**
     * Applies a map of content type to status from the view model. The empty-map return matters:
     * without it, the completion check at the end would compare 0 with 0 and call backupCompleted.
     */
    override fun onBackupContentTypeChanged(hashMap: HashMap<ContentTypes, BackupStatusForContent>) {
        if (hashMap.isEmpty()){
            return
        }
        // Photos and videos share one view, so their two statuses are merged. IN_PROGRESS wins
        // first, then IN_QUEUE, then COMPLETED when each status is COMPLETED or absent. Any other
        // mix leaves the view unchanged. Example: PHOTOS=COMPLETED with VIDEOS=IN_QUEUE shows
        // IN_QUEUE. PHOTOS=COMPLETED with no VIDEOS entry shows COMPLETED.
        if (hashMap.containsKey(ContentTypes.PHOTOS) || hashMap.containsKey(ContentTypes.VIDEOS)){
            val photosStatus = hashMap[ContentTypes.PHOTOS]
            val videosStatus = hashMap[ContentTypes.VIDEOS]

            val isAnyOfThemInQueue = photosStatus == BackupStatusForContent.IN_QUEUE || videosStatus == BackupStatusForContent.IN_QUEUE
            val isBothOfThemCompleted = (photosStatus == BackupStatusForContent.COMPLETED || photosStatus == null)
                    && (videosStatus == BackupStatusForContent.COMPLETED || videosStatus == null)

            if (photosStatus == BackupStatusForContent.IN_PROGRESS || videosStatus == BackupStatusForContent.IN_PROGRESS){
                binding.photosAndVideos.setBackupStatus(BackupStatusForContent.IN_PROGRESS, prefsUtils.lastBackupDateForPhotosAndVideos)
            } else if (isAnyOfThemInQueue){
                binding.photosAndVideos.setBackupStatus(BackupStatusForContent.IN_QUEUE, prefsUtils.lastBackupDateForPhotosAndVideos)
            }else if (isBothOfThemCompleted){
                binding.photosAndVideos.setBackupStatus(BackupStatusForContent.COMPLETED, prefsUtils.lastBackupDateForPhotosAndVideos)
            }
        }

        // Each remaining type shows its status when the map has one. Otherwise only its last
        // backup date is refreshed.
        val musicStatus = hashMap[ContentTypes.MUSIC]
        if (musicStatus != null){
            binding.music.setBackupStatus(musicStatus, prefsUtils.lastBackupDateForMusic)
        }else{
            binding.music.setDate(prefUtils.lastBackupDateForMusic)
        }

        val documentsStatus = hashMap[ContentTypes.DOCUMENT]
        if (documentsStatus != null){
            binding.documents.setBackupStatus(documentsStatus, prefsUtils.lastBackupDateForDocuments)
        }else{
            binding.documents.setDate(prefUtils.lastBackupDateForDocuments)
        }


        val contactsStatus = hashMap[ContentTypes.CONTACTS]
        if (contactsStatus != null){
            binding.contacts.setBackupStatus(contactsStatus, prefsUtils.lastBackupDateForContacts)
        }else{
            binding.contacts.setDate(prefUtils.lastBackupDateForContacts)
        }

        val messagesStatus = hashMap[ContentTypes.MESSAGE]
        if (messagesStatus != null){
            binding.textMessages.setBackupStatus(messagesStatus, prefsUtils.lastBackupDateForMessages)
        }else{
            binding.textMessages.setDate(prefUtils.lastBackupDateForMessages)
        }

        val sdCardStatus = hashMap[ContentTypes.SDCARD]
        if (sdCardStatus != null){
            binding.sdCard.setBackupStatus(sdCardStatus, prefsUtils.lastBackupDateForSdCard)
        }else{
            binding.sdCard.setDate(prefUtils.lastBackupDateForSdCard)
        }


        // Completion requires every entry in the map to be COMPLETED. Example: {PHOTOS: COMPLETED,
        // MUSIC: IN_PROGRESS} gives 1 against 2, so nothing happens yet.
        if (hashMap.values.filter { it == BackupStatusForContent.COMPLETED }.size == hashMap.size){
            backupCompleted()
        }
    }

    /**
     * If the external drive has been disconnected, the screen simply closes. Otherwise the dates
     * are refreshed, the button returns to idle and the categories become editable again.
     */
    override fun backupCompleted() {
        if (externalDriveManager.isDeviceDisconnected) {
            finish()
            return
        }
        showUpdatedDatesInEachCategory()
        binding.backupNowButton.text = getString(R.string.action_backup_now)
        binding.backupNowButton.setBackgroundResource(R.color.bottomNavActive)
        binding.progress.visibility = View.INVISIBLE
        selectAllTheCategories()
    }

    /**
     * Refreshes all six views with their saved dates and re-enables them, whether or not the views
     * are visible.
     */
    private fun showUpdatedDatesInEachCategory(){

        binding.photosAndVideos.updateDateAndEnableItem(prefUtils.lastBackupDateForPhotosAndVideos)
        binding.music.updateDateAndEnableItem(prefUtils.lastBackupDateForMusic)
        binding.documents.updateDateAndEnableItem(prefUtils.lastBackupDateForDocuments)
        binding.contacts.updateDateAndEnableItem(prefUtils.lastBackupDateForContacts)
        binding.textMessages.updateDateAndEnableItem(prefUtils.lastBackupDateForMessages)
        binding.sdCard.updateDateAndEnableItem(prefUtils.lastBackupDateForSdCard)

    }

    /**
     * Called for every checkbox change, including forwarded SD card changes. SD presence is
     * checked again through FileUtils here rather than read from the binding flag.
     */
    override fun onCategoryCheckboxStatusChanged(isChecked: Boolean) {
        val isSdCardPresent = FileUtils.getExternalStorage(this@BackupActivity) != null
        val isAtLeastOneMainCategoryChecked = binding.photosAndVideos.isChecked or
                binding.music.isChecked or
                binding.documents.isChecked

        // select sd card category only if external storage is present and at least one of the
        // other main categories is selected
        val isAnyBackupTypeSelectedWithSdCard = isSdCardPresent and isAtLeastOneMainCategoryChecked
        // Only a visible SD card view is changed. It becomes active when any of photos, music or
        // documents is checked, and is otherwise disabled with false. Example: unchecking the last
        // checked main category disables the SD card before the button is re-evaluated.
        if (binding.sdCard.visibility == View.VISIBLE) {
            if (isAnyBackupTypeSelectedWithSdCard) {
                binding.sdCard.selectEnableActivate()
            } else {
                binding.sdCard.setInDisabledState(false)
            }
        }

        checkForBackupButton()
    }

    /**
     * Lets the view model re-evaluate the button from any thread, because the check runs on the UI
     * thread.
     */
    override fun enableBackupButton() {

        runOnUiThread {
            checkForBackupButton()
        }

    }

    /**
     * Posted to the UI thread, so both the view model and the click listener can call it.
     */
    override fun showToast(s: String) {
        runOnUiThread {
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows a dialog with one button, which only dismisses it. The 0 is passed to the helper
     * unchanged.
     */
    override fun showDialog(title: String, message: String, action: String) {
        UiUtils.showSingleActionConfirmDialog(this
                , title, 0
                , message, action
                , R.color.turtle_green
                , object : UiUtils.ConfirmDialogListener {
            override fun onConfirmClicked(dialog: DialogInterface) {
                dialog.dismiss()
            }
        })
    }

}
