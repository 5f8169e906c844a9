/*
 * Shows the contents of one storage folder in a list or grid, with a breadcrumb path, a connection
 * banner, a file-operation progress view and an options menu for acting on selected files. The
 * view model handles navigation and calls back through the FolderFragmentView methods
 * (populateDirectory, openMediaFile, openMusicService and others). This fragment renders those
 * results and forwards work that goes beyond it to the host activity's FolderInteractionCallbacks.
 * The shared FileClipBoard holds the selection; the fragment observes it, and each notification
 * rebuilds the toolbar title and the menu visibility. EventBus events arrive on the main thread;
 * registration in onActivityCreated and clipboard observation are both undone in onDetach.
 */
package com.selnobex.tote.ui.home.fragments.folders

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.database.history.HistoryModel
import com.selnobex.tote.databinding.FragmentFoldersBinding
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.customView.FileOperationProgressView
import com.selnobex.tote.ui.customView.PathChangeListener
import com.selnobex.tote.ui.documentpicker.DocumentPickActivity
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragment
import com.selnobex.tote.ui.home.listeners.EmptyFolderStateListener
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileClipBoard
import com.selnobex.tote.utils.file.FileOperationManager
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.glide.ThumbnailUtilsTote
import com.selnobex.tote.utils.history.HistoryManager
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.AudioQueueHelper
import com.selnobex.tote.utils.musicutil.AudioQueueItem
import com.selnobex.tote.utils.musicutil.PLAYPOS
import com.selnobex.tote.utils.musicutil.REFRESH_LIST
import com.selnobex.tote.utils.musicutil.sendMusicServiceIntent
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.getLocalizedResources

import java.io.File
import java.util.Locale
import java.util.Observable
import java.util.Observer

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

/**
 * Acts as the view model's output (FolderFragmentView), the breadcrumb's PathChangeListener and
 * the clipboard's Observer, and returns itself as LifecycleOwner through getOwner.
 */
class FolderFragment : BaseFragment<FragmentFoldersBinding, FolderFragmentView, FolderFragmentViewModel>(),
    PathChangeListener, FolderFragmentView, Observer, LifecycleOwner {

    companion object {

        /**
         * Any boolean under Constant.INTENT_KEY_IS_DOCUMENT_PICKER in the bundle is read in
         * onActivityCreated. The default empty bundle means arguments are never null after
         * creation.
         */
        fun getInstance(bundle: Bundle = Bundle()): FolderFragment {
            val fragment = FolderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var fileClipBoard: FileClipBoard

    /**
     * Used here only to compare the id of a running operation with a saved history record.
     */
    @Inject
    lateinit var fileOperationManager: FileOperationManager

    @Inject
    lateinit var historyManager: HistoryManager

    /**
     * Supplies the sort type and order used by every folder population, and the pending operation
     * record checked in onViewCreated.
     */
    @Inject
    lateinit var prefs: PrefsUtils

    /**
     * Receives the song queue and start position before the music service is told to refresh and
     * play.
     */
    @Inject
    lateinit var audioQueueHelper: AudioQueueHelper

    /**
     * EventBus payload: show = true makes the connection banner visible and show = false hides it.
     */
    data class ShowToteConnectionProgress(val show: Boolean)
    /**
     * Set in onAttach from the host context, which must implement the interface or attach fails.
     */
    var folderInteractionCallbacks: FolderInteractionCallbacks? = null
    /**
     * Compared against NONE in onPrepareOptionsMenu; the selection actions are shown only while it
     * equals NONE.
     */
    private var currentOperation: OperationType = OperationType.NONE
    override fun getOwner(): LifecycleOwner = this

    override fun onComponentCreated(component: FragmentComponent) {
        component.inject(this)
    }

    /**
     * Contract the host activity must fulfil; menu operations, file opening, volume opening and
     * folder creation are delegated through it.
     */
    interface FolderInteractionCallbacks {

        fun performOperationOnFiles(operationModel: OperationType)

        fun openFirstVolume()

        fun handleFileClick(
            clickedFile: StorageSDKFile,
            clickedFileSource: StorageSDKFileSource,
            clearDefaultFlag: Boolean
        )

        fun onCreateNewFolderClicked()
    }

    /**
     * A breadcrumb tap clears the selection first, so that files picked in a deeper folder are
     * dropped before the view model pops its stack down to the tapped folder.
     */
    override fun changePath(storageSDKFileSource: StorageSDKFileSource) {
        clearSelection()
        viewModel.popTillFolder(storageSDKFileSource)
    }

    /**
     * A non-null context that lacks the interface throws with its own description in the message;
     * a null context fails on the !! before the message is built.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is FolderInteractionCallbacks) {
            folderInteractionCallbacks = context
        } else {
            throw RuntimeException(context!!.toString() + " must implement FolderInteractionCallbacks")
        }
    }

    /**
     * Only the true case acts here; passing false leaves the progress indicator as it is.
     */
    override fun showFolderContentLoadingProgress(shouldShow: Boolean) {
        if (shouldShow) {
            binding?.folderCategoryView?.showProgress()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A record still stored in prefs is an operation that has not yet been written to history;
        // handleLastOperation decides whether to write it now.
        val historyModel = prefs.currentFileOperationModel
        historyModel?.let {
            handleLastOperation(it)
        } ?: Timber.d("No operation to save")

        // Assigning the hint goes through the setUserVisibleHint override, which updates the
        // toolbar and turns on the options menu.
        userVisibleHint = true
    }

    /**
     * Writes the saved record unless the operation manager is running an operation with the same
     * id. For example, a saved id 7 with running id 7 is skipped and stays in prefs; a running id
     * 8, or nothing running, leads to a write.
     */
    private fun handleLastOperation(historyModel: HistoryModel) {
        val currentFileOperationModel = fileOperationManager.currentFileOperationModel
        currentFileOperationModel?.run {
            if (historyModel.id != currentFileOperationModel.operationId) {
                addToHistory(historyModel)
            }
        } ?: addToHistory(historyModel)
    }

    /**
     * The message is shown at once, while the write runs in the background. Prefs are cleared only
     * on success, so a failed write leaves the record to be tried again on the next onViewCreated.
     */
    private fun addToHistory(historyModel: HistoryModel) {
        binding?.fileOperationView?.showMessage(historyModel.message)
        historyManager.addToHistory(historyModel)
            .onBackground()
            .subscribe({
                Timber.e("Operation saved")
                prefs.currentFileOperationModel = null
            }, { Timber.e(it) })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The isRegistered guard matters because EventBus throws when the same subscriber is
        // registered twice, which can happen if the activity is recreated while this fragment
        // stays attached.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        // The banner's first state copies HomeActivity.isConnecting(); later changes arrive as
        // ShowToteConnectionProgress events.
        if (HomeActivity.isConnecting()) {
            binding?.toteConnectionView?.visibility = View.VISIBLE
            binding?.toteConnectionView?.showConnecting()
        } else {
            binding?.toteConnectionView?.visibility = View.GONE
        }

        binding?.folderCategoryView?.setMetadataRequestHandler(viewModel)

        // The menu is invalidated because the sort and view-toggle items depend on
        // isCurrentFolderEmpty, which changes with the folder state.
        binding?.folderCategoryView?.setEmptyFolderStateListener(object : EmptyFolderStateListener {
            override fun onFolderStateChanged() {
                activity?.invalidateOptionsMenu()
            }
        })

        // The view model and the adapter get the same document-picker flag from the arguments,
        // false when the key is absent.
        arguments?.let {
            viewModel.setIsDocumentPicker(it.getBoolean(Constant.INTENT_KEY_IS_DOCUMENT_PICKER, false))
            binding?.folderCategoryView?.folderAdapter?.setIsDocumentPicker(it.getBoolean(Constant.INTENT_KEY_IS_DOCUMENT_PICKER, false))
        }
        // Item clicks go to the view model's listener, which calls back into openMediaFile,
        // openImageCarousel, openMusicService and similar methods.
        binding?.folderCategoryView?.setFileFolderClickHandler(viewModel.fileFolderClickListener)

        binding?.folderAwarePathView?.setPathChangeListener(this)

        // Pressing OK on the connection banner opens the first volume through the host and then
        // dismisses the banner.
        binding?.toteConnectionView?.setOnOkClickListener(View.OnClickListener {
            folderInteractionCallbacks?.openFirstVolume()
            binding?.toteConnectionView?.dismissView()
        })

        // Clipboard changes now reach update(); the observer is removed in onDetach.
        fileClipBoard.addObserver(this)

    }

    /**
     * Only inflates the menu; which items appear is decided in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.action, menu)
    }

    /**
     * Without READ_EXTERNAL_STORAGE every item, home included, is refused with a toast and passed
     * to super. The context!! throws if the fragment is detached.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (!isPermissionProvided(
                context!!,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            showToast(getString(R.string.nopermission))
            return super.onOptionsItemSelected(item)
        }

        when (item.itemId) {
            // Home closes the selection when anything is selected; otherwise it is forwarded to
            // commonInteractionListener.
            android.R.id.home -> {
                if (fileClipBoard.clipBoardItemCount() != 0) {
                    fileClipBoard.clearClipBoard()
                    return true
                }
                commonInteractionListener?.onHomeClicked(true)
                return true
            }
            // Share, delete, move and copy each log a telemetry click and then hand the operation
            // type to the host through performOperation.
            R.id.action_share -> {
                postButtonClickEvent(TelemetryActivityConstants.folderFragmentToteShareMenuItemClickedId)
                performOperation(OperationType.SHARE)
                return true
            }
            R.id.action_delete -> {
                postButtonClickEvent(TelemetryActivityConstants.folderFragmentToteDeleteMenuItemClickedId)
                performOperation(OperationType.DELETE)
                return true
            }
            R.id.action_move -> {
                postButtonClickEvent(TelemetryActivityConstants.folderFragmentToteMoveMenuItemClickedId)
                performOperation(OperationType.MOVE)
                return true
            }
            R.id.action_copy -> {
                postButtonClickEvent(TelemetryActivityConstants.folderFragmentToteCopyMenuItemClickedId)
                performOperation(OperationType.COPY)
                return true
            }
            // Save-to-phone takes the same route but logs no telemetry click.
            R.id.action_save_to_phone -> {
                performOperation(OperationType.SAVE_TO)
                return true
            }
            R.id.action_create_new_folder -> {
                postButtonClickEvent(TelemetryActivityConstants.folderFragmentToteNeweFolderMenuItemClickedId)
                onCreateNewFolderClicked()
                return true
            }
            R.id.action_select_all -> {
                binding?.folderCategoryView?.selectAll()
                return true
            }
            R.id.action_select_none -> {
                clearSelection()
                return true
            }
            // toggleGridListView returns true when the layout is now a list, and the icon then
            // shows the layout to switch to: a list shows the grid icon.
            R.id.action_view_toggle -> {
                postButtonClickEvent(TelemetryActivityConstants.folderFragmentToteToggleViewMenuItemClickedId)
                val isListView = binding?.folderCategoryView?.toggleGridListView() == true
                item.setIcon(if (isListView) R.drawable.ic_grid_view else R.drawable.ic_list_view)
                return true
            }
            R.id.action_sort -> {
                actionSort()
                postButtonClickEvent(TelemetryActivityConstants.folderFragmentToteSortMenuClickedId)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The row index picked in the dialog is stored directly as the sort type, so the order of
     * listItems must match the sort-type values held in prefs.
     */
    private fun actionSort() {
        val builder = AlertDialog.Builder(activity, R.style.sortDialogTheme)
        val listItems = arrayOf(
            getString(R.string.label_name),
            getString(R.string.label_date_modified),
            getString(R.string.label_size),
            getString(R.string.label_file_kind),
            getString(R.string.label_file_type)
        )
        builder.setTitle(R.string.lable_sort_by)
        // Taps only change this local copy; prefs change only when the Descending or Ascending
        // button is pressed, and dismissing the dialog any other way saves nothing.
        var sortingType = prefs.getSortingType()
        builder.setSingleChoiceItems(listItems, sortingType) { _, which ->
            sortingType = which
        }
        // The negative button means descending. It does nothing when both type and order are
        // unchanged: with prefs at type 1 descending, choosing 1 and Descending skips the resort,
        // while choosing 2 saves both values and resorts with them read back from prefs.
        builder.setNegativeButton(
            R.string.descending
        ) { dialog, which ->
            if (!(prefs.getSortingType() == sortingType
                        && prefs.getSortingOrder() == AppConstants.SORTING_ORDER_DESCENDING)
            ) {
                prefs.setSortingOrder(AppConstants.SORTING_ORDER_DESCENDING)
                prefs.setSortingTechnique(sortingType)
                binding?.folderCategoryView?.sort(
                    prefs.getSortingType(),
                    prefs.getSortingOrder(),
                    true
                )
            }
            dialog?.dismiss()
        }
        // Same as the descending branch, with the positive button standing for ascending order.
        builder.setPositiveButton(
            R.string.ascending
        ) { dialog, which ->
            if (!(prefs.getSortingType() == sortingType
                        && prefs.getSortingOrder() == AppConstants.SORTING_ORDER_ASCENDING)
            ) {
                prefs.setSortingOrder(AppConstants.SORTING_ORDER_ASCENDING)
                prefs.setSortingTechnique(sortingType)
                binding?.folderCategoryView?.sort(
                    prefs.getSortingType(),
                    prefs.getSortingOrder(),
                    true
                )
            }
            dialog?.dismiss()
        }
        builder.show()
    }

    private fun clearSelection() {
        fileClipBoard.clearClipBoard()
    }

    /**
     * The host gets only the operation type and works out the affected files itself.
     */
    private fun performOperation(operationType: OperationType) {
        val fileSourceForOperation =
            if (operationType == OperationType.SORT) null else fileClipBoard.getClipBoardItems()
        val model = FileOperationModel(operationType, fileSourceForOperation)
        folderInteractionCallbacks?.performOperationOnFiles(
            operationType
        )
    }

    /**
     * Runs each time the menu is invalidated: on clipboard updates, folder empty-state changes and
     * root toolbar updates. Selection actions need a non-empty clipboard, folder actions need an
     * empty one, and none show while the side drawer is open. Kotlin's infix and/or evaluate every
     * operand, so the permission check with context!! always runs.
     */
    override fun onPrepareOptionsMenu(menu: Menu?) {
        val clipBoardCount = fileClipBoard.clipBoardItemCount()
        val operationEmpty = currentOperation == OperationType.NONE
        val clipboardNotEmpty = clipBoardCount > 0
        val sideDrawerOpen = commonInteractionListener?.isSideDrawerOpen() ?: false
        menu?.let {
            // Share is hidden as soon as any folder is among the selected items.
            it.findItem(R.id.action_share)
                .setVisible(clipboardNotEmpty and operationEmpty and !fileClipBoard.isFolderSelected() and !sideDrawerOpen)
            // Save-to-phone is hidden when the view model reports the phone as selected.
            it.findItem(R.id.action_save_to_phone)
                .setVisible(clipboardNotEmpty and operationEmpty and !sideDrawerOpen and !viewModel.isPhoneSelected())
            it.findItem(R.id.action_delete)
                .setVisible(clipboardNotEmpty and operationEmpty and !sideDrawerOpen)
            it.findItem(R.id.action_copy)
                .setVisible(clipboardNotEmpty and operationEmpty and !sideDrawerOpen)
            it.findItem(R.id.action_move)
                .setVisible(clipboardNotEmpty and operationEmpty and !sideDrawerOpen)
            // Sort needs an empty clipboard, a folder that is known to be non-empty and read
            // permission. Comparing with false also hides it when the binding is null.
            val sortVisible = (clipBoardCount == 0) and operationEmpty and
                    (binding?.folderCategoryView?.isCurrentFolderEmpty == false) and isPermissionProvided(
                context!!,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            it.findItem(R.id.action_sort).isVisible = sortVisible and
                    (fileClipBoard.itemSelectedForOperationCount() == 0) and !sideDrawerOpen
            val toggleViewVisible =
                (clipBoardCount == 0) and operationEmpty and
                        (binding?.folderCategoryView?.isCurrentFolderEmpty == false)
            it.findItem(R.id.action_view_toggle)
                .setVisible(toggleViewVisible and !sideDrawerOpen)
            // Keeps the toggle icon in step with the current layout: a list shows the grid icon.
            val isListView = binding?.folderCategoryView?.isLayoutListType == true
            val iconId = if (isListView) R.drawable.ic_grid_view else R.drawable.ic_list_view
            it.findItem(R.id.action_view_toggle).setIcon(iconId)

            // Select All also appears during RENAME with an empty clipboard, but only while not
            // every file is selected. With 5 files and 3 selected, Select All shows and Select
            // None hides; with all 5 selected it is the other way round. A missing adapter counts
            // as 0 files.
            val selectAllVisible = (clipboardNotEmpty and operationEmpty and !sideDrawerOpen) or
                    (fileClipBoard.currentOperation == OperationType.RENAME)
            it.findItem(R.id.action_select_all)
                .setVisible(selectAllVisible and ((binding?.folderCategoryView?.folderAdapter?.folderFilesCount() ?: 0) != clipBoardCount))

            val selectNoneVisible = (clipboardNotEmpty and operationEmpty and !sideDrawerOpen) or
                    (fileClipBoard.currentOperation == OperationType.RENAME)
            it.findItem(R.id.action_select_none)
                .setVisible(selectNoneVisible and ((binding?.folderCategoryView?.folderAdapter?.folderFilesCount() ?: 0) == clipBoardCount))

            // The Select None title is reloaded from resources in the locale saved in prefsUtils,
            // so it follows the chosen app language rather than the device locale.
            val localizedResources = context?.let { ctx ->
                ctx.getLocalizedResources(
                    Locale(prefsUtils.localeLanguage, prefsUtils.localeCountryCode)
                )
            }

            val actionSelectNoneString = localizedResources?.getString(R.string.action_select_none)

            it.findItem(R.id.action_select_none).title = actionSelectNoneString

            // Creating a folder is never offered inside an index volume.
            if (!viewModel.isInsideIndexVolume()) {
                it.findItem(R.id.action_create_new_folder).isVisible = (clipBoardCount == 0) and operationEmpty and !sideDrawerOpen
            } else
                it.findItem(R.id.action_create_new_folder).isVisible = false
        }
    }

    /**
     * A repeated show event is ignored while the banner is already visible; every other event sets
     * visibility directly from event.show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingConnectionProgressEvent(event: ShowToteConnectionProgress) {
        if (binding?.toteConnectionView?.visibility == View.VISIBLE && event.show) {
            return
        }
        Timber.e("Show connection view ${event.show}")
        binding?.toteConnectionView?.visibility =
            if (event.show) View.VISIBLE else View.GONE
    }

    /**
     * A null message falls back to the generic error string.
     */
    override fun showToast(message: String?) {
        Toast.makeText(context, message ?: getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show()
    }

    /**
     * Selection is allowed only when the host is HomeActivity, the folder is outside an index
     * volume and no clipboard operation is running; document-picker and other hosts always get
     * false.
     */
    override fun canProceedWithSelection(): Boolean {
        if(viewModel.isInsideIndexVolume()) return false
        return when (context) {
            is HomeActivity -> !(fileClipBoard.isInMiddleOfAnyOperation())
            is DocumentPickActivity -> false
            else -> false
        }
    }

    override fun openImageCarousel(position: Int) {
        postButtonClickEvent(TelemetryActivityConstants.folderFragmentToteListImageTypeItemClickedId)
        // Starting through the activity with this fragment sends the result back to this
        // fragment's onActivityResult; position picks the starting image.
        activity?.let {
            val intent = ImageCarouselActivity.getIntent(context!!, position)
            // Request code GalleryFragment.IMAGE_VIEWER_REQUEST_CODE must match the check in onActivityResult, or returning from the
            // carousel will not refresh the folder stack.
            it.startActivityFromFragment(this, intent, GalleryFragment.IMAGE_VIEWER_REQUEST_CODE)
        }
    }

    /**
     * An empty list only shows a toast. Each entry is cast to AudioQueueItem, which throws
     * ClassCastException for any entry that is not one. REFRESH_LIST is sent before PLAYPOS so the
     * service plays from the new queue.
     */
    override fun openMusicService(position: Int, audioList: List<FileUtils.FileEntry>) {
        if (audioList.isEmpty()) {
            showToast(getString(R.string.no_music))
            return
        }
        val filteredAudioList = arrayListOf<AudioQueueItem>()
        audioList.forEach {
            filteredAudioList.add(it as AudioQueueItem)
        }
        audioQueueHelper.songQueue = filteredAudioList
        audioQueueHelper.currentSongPosition = position
        activity?.sendMusicServiceIntent(REFRESH_LIST)
        activity?.sendMusicServiceIntent(PLAYPOS)
        val musicIntent = Intent(activity, MusicPlayerActivity::class.java)
        // SINGLE_TOP reuses the player activity if it is already on top instead of stacking
        // another copy.
        musicIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(musicIntent)
    }

    /**
     * Entries with a null or blank song name are dropped. For storage SDK files, all of them
     * dropped gives music_just_copied and some dropped gives music_processing; every other case
     * gives no_music. For example, 4 storage SDK songs with 1 blank name queue 3 songs and show
     * music_processing.
     */
    override fun openMusicService(songPosition: Int, audioList: List<Audio>, isStorageSdk: Boolean) {
        postButtonClickEvent(TelemetryActivityConstants.folderFragmentToteListMusicTypeItemClickedId)
        val filteredAudioList = audioList.filter { !it.songName.isNullOrBlank() }
        val message: String = when {
            isStorageSdk && filteredAudioList.isEmpty() -> resources.getString(R.string.music_just_copied)
            isStorageSdk && audioList.size != filteredAudioList.size -> resources.getString(R.string.music_processing)
            else -> resources.getString(R.string.no_music)
        }
        // The toast is shown only when nothing is playable; for a partial list the toasts below
        // pick the message that applies.
        if (filteredAudioList.isEmpty()) {
            showToast(message)
        } else {
            if (isStorageSdk && audioList.size != filteredAudioList.size) {
                showToast(message)
            }
            if (!isStorageSdk && audioList.size != filteredAudioList.size) {
                showToast(resources.getString(R.string.few_files_are_not_supported))
            }
            val audioQueue = arrayListOf<AudioQueueItem>()
            filteredAudioList.forEach {
                audioQueue.add(it)
            }
            audioQueueHelper.songQueue = audioQueue
            audioQueueHelper.currentSongPosition = songPosition
            activity?.sendMusicServiceIntent(REFRESH_LIST)
            activity?.sendMusicServiceIntent(PLAYPOS)
            val musicIntent = Intent(activity, MusicPlayerActivity::class.java)
            musicIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(musicIntent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK return from the image carousel (request GalleryFragment.IMAGE_VIEWER_REQUEST_CODE) refreshes the folder
        // stack. Cancelled returns and other requests leave it unchanged.
        if (requestCode == GalleryFragment.IMAGE_VIEWER_REQUEST_CODE && resultCode == RESULT_OK)
            // The refresh runs before super, so the base class sees the result after the stack has
            // been updated.
            viewModel.onFolderStackUpdate(true)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Shows one dismiss button, and the only action of that button is to close the dialog.
     */
    override fun showDialog(title: String, message: String) {
        activity?.let { activity ->
            UiUtils.showSingleActionConfirmDialog(
                activity,
                title,
                message = message,
                action = getString(R.string.label_dismiss),
                actionColorRes = R.color.turtle_green,
                listener = object : UiUtils.ConfirmDialogListener {
                    override fun onConfirmClicked(dialog: DialogInterface) {
                        dialog.dismiss()
                    }
                })
        }
    }

    /**
     * The data is sorted with the saved type and order, and the breadcrumb is rebuilt from the
     * navigator stack. The toolbar updates only while the fragment is visible to the user.
     */
    override fun populateDirectory(
        folders: List<StorageSDKFile>?,
        files: List<StorageSDKFile>,
        storageSDKFileSource: StorageSDKFileSource,
        retainPosition: Boolean,
        isRoot: Boolean
    ) {
        binding?.folderCategoryView?.setData(
            folders,
            files,
            storageSDKFileSource,
            prefs.getSortingType(),
            prefs.getSortingOrder(),
            retainPosition
        )
        binding?.folderAwarePathView?.populatePath(viewModel.folderNavigator.toList())
        binding?.folderAwarePathView?.visibility = View.VISIBLE

        if (userVisibleHint)
            updateFolderToolbar()

        // A successful load from a storage SDK source outside the index navigator means the
        // connection is working, so a visible banner is dismissed.
        if (!viewModel.folderNavigator.isIndexNavigator && storageSDKFileSource.isStorageSDK()) {
            if (binding?.toteConnectionView?.visibility == View.VISIBLE)
                binding?.toteConnectionView?.dismissView()//folder population success so dismiss the dialog
        }



        // Overrides the VISIBLE set above: the breadcrumb is hidden at the root.
        binding?.folderAwarePathView?.visibility = if (isRoot) View.GONE else View.VISIBLE
    }

    /**
     * Any exception from the view model counts as root, so the toolbar then shows the root title
     * and hamburger icon.
     */
    private fun isRoot(): Boolean {
        return try {
            viewModel.isRoot()
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Picks one of three toolbar states. An empty clipboard at the root shows the folder name with
     * the hamburger icon; any selection shows a count title with a close icon; an empty clipboard
     * below the root shows the folder name with a back arrow. Failures are only logged.
     */
    private fun updateFolderToolbar() {
        try {
            val clipBoardCount = fileClipBoard.clipBoardItemCount()
            if (clipBoardCount == 0 && isRoot()) {//In case of empty clipboard at the root folder
                try {
                    commonInteractionListener?.run {
                        updateToolbar(
                            viewModel.getCurrentFolderName(),
                            R.drawable.ic_hamburger,
                            false
                        )
                    }
                    activity?.invalidateOptionsMenu()
                } catch (e: Exception) {
                    Timber.e(e)
                }
            } else if (clipBoardCount != 0) {
                // Skipped when detached, where the resources!! access below would fail.
                if (!isDetached) {
                    commonInteractionListener?.run {
                        // With 3 selected, getQuantityString(R.plurals.items, 3, 3) picks the
                        // plural form for 3 and fills it with the number 3.
                        val title = resources!!.getQuantityString(
                            R.plurals.items,
                            clipBoardCount,
                            clipBoardCount
                        )
                        updateToolbar(title, R.drawable.ic_close_white, true)
                    }
                }
            } else {
                try {
                    commonInteractionListener?.run {
                        updateToolbar(
                            viewModel.getCurrentFolderName(),
                            R.drawable.ic_arrow_back_white_24dp,
                            true
                        )
                    }
                    activity?.invalidateOptionsMenu()
                    Timber.e("updateFolderToolbar StackOverflowException")
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun getLayoutId() = R.layout.fragment_folders

    /**
     * The progress view dismisses itself only if its current operation id matches the one in the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiving(event: FileOperationProgressView.EventDismissOperationProgressView) {
        binding?.fileOperationView?.dismissCurrentOperationIfRequired(event.fileOperationModel.operationId)
    }

    /**
     * Runs on every visibility change. The toolbar is updated only when the fragment becomes
     * visible and its view exists, and it takes part in the options menu only while visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            binding?.root?.run {
                updateFolderToolbar()
            }
        }
        setHasOptionsMenu(isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        // Each resume while visible reloads the current directory, so changes made elsewhere
        // appear.
        if (isVisible) {
            viewModel.refreshCurrentDirectory()
        }
    }

    /**
     * Only layouts flagged as tablet ask the adapter to update after a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val resources = context?.resources
        if (resources != null) {
            if (resources.getBoolean(R.bool.is_tablet))
                binding?.folderCategoryView?.folderAdapter?.updateAdapterIfRequired()
        }

    }

    override fun onDetach() {
        // Any failure from unregister is swallowed, so the clipboard observer is still removed and
        // super still runs.
        try {
            eventBus.unregister(this)
        } catch (ignored: Throwable) {
        }
        fileClipBoard.deleteObserver(this)
        super.onDetach()
    }

    override fun openFileOperationBottomSheetWith(
        file: StorageSDKFile,
        fileSource: StorageSDKFileSource
    ) {
        postButtonClickEvent(TelemetryActivityConstants.folderFragmentToteListItemOverFlowMenuClickedId)
        // Opens the host's bottom action sheet for this one file, passing the fixed flags false
        // and true.
        commonInteractionListener?.showBottomActionSheet(file, fileSource, false, true)
    }

    override fun openMediaFile(
        file: StorageSDKFile,
        clickedFileSource: StorageSDKFileSource,
        clearDefaultFlag: Boolean
    ) {
        postButtonClickEvent(TelemetryActivityConstants.folderFragmentToteListFileTypeItemClickedId)
        folderInteractionCallbacks?.handleFileClick(file, clickedFileSource, clearDefaultFlag)
    }

    override fun showConnectDriveInfo() {
        commonInteractionListener?.showToastMessage(getString(R.string.connect_drive_to_viewfile))
    }

    override fun onCreateNewFolderClicked() {
        folderInteractionCallbacks?.onCreateNewFolderClicked()
    }

    /**
     * Only FileClipBoard notifications count. The toolbar changes only while a context exists, but
     * the menu is invalidated whenever an activity is present.
     */
    override fun update(observable: Observable?, args: Any?) {
        if (observable is FileClipBoard) {
            Timber.e("Notification from FileClipBoard")
            if (context != null) {//we are in a state to allow this change
                updateFolderToolbar()
            }
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * Returns true only at the root with an empty clipboard, telling the caller that back may
     * leave. Otherwise the first press clears the selection and later presses move up one folder
     * at a time.
     */
    override fun onBackPressed(): Boolean {
        val clipBoardCount = fileClipBoard.clipBoardItemCount()
        var rootReached = false
        if (clipBoardCount != 0) {
            clearSelection()
        } else {
            if (viewModel.isRoot()) {
                rootReached = true
            } else {
                viewModel.moveToPreviousFolder()
            }
        }
        return rootReached
    }

    override fun updateAndroidSystemContentProviderOnFileDelete(newPath: List<StorageSDKFileSource>) {
        val contentResolver = activity?.contentResolver
        for (source in newPath) {
            val activity = activity!!
            ThumbnailUtilsTote.getUriForDocument(source, activity)
                .onBackground()
                .subscribe({ result ->
                    try {
                        if (result.first.scheme == "file") {
                            val contentProviderSuffix = result.second.path.replace("storage", "external_files")
                            val uriBuilder = Uri.Builder()
                                .scheme(ContentResolver.SCHEME_CONTENT)
                                .authority("com.selnobex.tote")
                            val uri =
                                uriBuilder.path(contentProviderSuffix).build()
                            contentResolver?.delete(uri, null, null)
                        } else {
                            contentResolver?.delete(result.first, null, null)
                        }
                    } catch (e: IllegalArgumentException) {
                        // Only IllegalArgumentException from delete is caught and logged, and the
                        // error callback of the lookup does nothing.
                        Timber.e("Content provider delete error")
                    }
                }, {

                })

        }
    }

    /**
     * A single copied file is scanned at newPath itself. For several files each is scanned at
     * newPath + "/" + name: with /x/dest and files a.jpg and b.jpg, that gives /x/dest/a.jpg and
     * /x/dest/b.jpg.
     */
    override fun updateAndroidSystemContentProviderOnFileCopy(
        newPath: StorageSDKFileSource?,
        selectedFiles: List<StorageSDKFileSource>
    ) {
        if (selectedFiles.size == 1) {
            activity?.sendBroadcast(
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(newPath?.path)))
            )
        } else {
            selectedFiles.forEach {
                val filePath = newPath?.path + "/" + it.name
                activity?.sendBroadcast(
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(filePath)))
                )
            }
        }
    }
}

/**
 * Top-level helper returning true only when the permission is currently granted to the app.
 */
fun isPermissionProvided(context: Context, permission: String): Boolean {
    return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
