/*
 * Shows the currently selected gallery images in a swipeable pager and acts on the visible one:
 * info, open-with, share, rename and delete. The view model supplies the image list once in
 * onPostCreate, and an inner FragmentStatePagerAdapter turns each GalleryItem into an
 * ImageViewerFragment. The position field follows page changes and is saved across recreation.
 * Rename and delete results come back through notifyImageRenamed and notifyImageDeleted, which
 * update the adapter, the toolbar title and the activity result. Renames on a removable card go
 * through the Storage Access Framework, so the typed name is held in fields while the user grants
 * tree access, and the rename resumes in onActivityResult.
 */
package com.selnobex.tote.ui.imagecarousel

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.textfield.TextInputLayout
import com.galmefen.storage_sdk.MediaServerManager
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.ActivityImageCarouselBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.model.GalleryItem
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.customView.ConfirmationDialog
import com.selnobex.tote.ui.customView.InputDialog
import com.selnobex.tote.ui.customView.OpenWithDialog
import com.selnobex.tote.ui.fileinfo.FileInfoActivity
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.imagecarousel.fragments.ImageViewerFragment
import com.selnobex.tote.ui.sharedialog.ShareDialog
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperation
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue
import com.selnobex.tote.utils.file.BusyFilesSet
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.FileUtils.FileEntry
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.from
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.separateNameAndExtention

import java.io.File

import javax.inject.Inject

import timber.log.Timber

class ImageCarouselActivity : BaseActivity<ActivityImageCarouselBinding, ImageCarouselView, ImageCarouselViewModel>(), ImageCarouselView, ImageViewListener, InputDialog.DialogEventListener, ConfirmationDialog.ConfirmationDialogContract {

    @Inject
    lateinit var dbUpdateOperationQueue: DbUpdateOperationQueue

    @Inject
    lateinit var prefs: PrefsUtils

    @Inject
    lateinit var folderNavigator: FolderNavigator

    @Inject
    lateinit var busyFileSet: BusyFilesSet

    /**
     * Null until onPostCreate builds it, so every caller reaches it through a safe call.
     */
    private var adapter: ImageCarouselAdapter? = null
    /**
     * Index of the visible page. It is set from saved state or the launching intent, updated by
     * the page listener, saved in onSaveInstanceState and used as the slot to replace after a
     * rename.
     */
    private var position: Int = 0
    /**
     * Holds the typed new name, and oldNameRename holds the file's old name, only while the SAF
     * picker is open so onActivityResult can finish the rename; both are read there with !!, so
     * they must be set before the picker is launched.
     */
    private var newFolderTitle: String? = null
    /**
     * Kept so the positive button can be enabled again when a rename fails.
     */
    private var renameDialog: InputDialog? = null
    private var oldNameRename: String? = null

    companion object {
        /**
         * Ids handed to ConfirmationDialog and returned as idType to
         * onConfirmationDialogPositiveClickListener, which branches on them.
         */
        const val OPERATION_NULL_ID: Int = 0
        const val OPERATION_SAFID_ID = 0
        const val OPERATION_DELETE_ID = 1
        const val OPERATION_RESTART_ID = 2
        const val OPERATION_BATTERY_ID = 0
        const val OPERATION_CAN_NOT_CHANGE_LANGUAGE = 0
        private const val IMAGE_POSITION = "image_position"
        /**
         * Request code carried by the SAF dialog as its extra int, passed to
         * startActivityForResult and matched in onActivityResult.
         */
        private const val REQUEST_CODE_RENAME_FOLDER_SAF = 4

        /**
         * Builds the launch intent; position is the starting page index and defaults to 0.
         */
        fun getIntent(context: Context, position: Int = 0): Intent {
            val intent = Intent(context, ImageCarouselActivity::class.java)
            intent.putExtra(IMAGE_POSITION, position)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Draw the content behind translucent status and navigation bars
        window.run {
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // A saved bundle wins over the intent extra, so recreation keeps the page the user swiped
        // to instead of the original start page; with neither, page 0 is used.
        position = savedInstanceState?.run { getInt(IMAGE_POSITION) } ?: intent.getIntExtra(IMAGE_POSITION, 0)
        super.onCreate(savedInstanceState)
    }

    override fun layoutId() = R.layout.activity_image_carousel

    override fun onComponentCreated(component: ActivityComponent) = with(component) { inject(this@ImageCarouselActivity) }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_activity_image_carousel, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the info item is handled here; other ids fall through to the base implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean =
        when (item?.itemId) {
            R.id.action_info -> {
                showImageInfo()
                // Posting activity button click event
                postButtonClickEvent(TelemetryActivityConstants.imageCarouselActivityInfoClickedId)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The list comes from the view model's repository and must be non-empty; an empty list
        // stops the activity with an exception instead of showing a blank pager.
        val selectedImages = viewModel.getSelectedImagesforCarousel()
        if (selectedImages.isEmpty()) {
            throw RuntimeException("No selected images found in imageRepository")
        }
        adapter = ImageCarouselAdapter(supportFragmentManager, selectedImages)
        binding.imageViewPager.adapter = adapter
        // Jumps to the restored page without animation before either page listener is attached, so
        // neither listener is called for this initial jump.
        binding.imageViewPager.setCurrentItem(position, false)
        // Keeps the position field in step with swipes; a second listener added in setupToolbar
        // refreshes the title.
        binding.imageViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                this@ImageCarouselActivity.position = position
            }
        })
        // Runs after the adapter is set so resetTitle can read the first title.
        setupToolbar(position)
    }

    /**
     * Installs the toolbar as the action bar with a back arrow that calls onBackPressed and hides
     * the default title. It then shows the item name as the toolbar title and refreshes it on each
     * page change.
     */
    private fun setupToolbar(position: Int) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        binding.imageViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                resetTitle(position)
            }
        })
        resetTitle(position)
    }

    /**
     * The info screen needs a Uri, which MediaServerManager resolves through a callback from the
     * item source; nothing opens if the pager has no item or the Uri comes back null.
     */
    private fun showImageInfo() {
        val currentItem = getSelectedItem()
        currentItem?.let {
            MediaServerManager.uriFromSource(it.source, this, "com.selnobex.tote", object : MediaServerManager.StorageSDKMediaManagerUri {
                override fun onResult(uri: Uri?) {
                    uri?.let { startActivity(FileInfoActivity.startActivity(it to currentItem.source, this@ImageCarouselActivity)) }
                }
            })
        }
    }

    override fun showOpenWithDialog(fileEntry: GalleryItem) {
        // Posting activity button click event
        postButtonClickEvent(TelemetryActivityConstants.imageCarouselActivityOpenWithClickedId)
        OpenWithDialog.newInstance(fileEntry.toFileEntry(), false).show(supportFragmentManager, "open_with_dialog")
    }

    /**
     * Both overloads post to the UI thread, so they can be called from any thread.
     */
    override fun showToast(msg: String?) {
        runOnUiThread {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showToast(resource: Int) {
        runOnUiThread {
            Toast.makeText(this, getString(resource), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reads the adapter at the pager's live current item rather than the position field; returns
     * null before the adapter exists.
     */
    override fun getSelectedItem() = adapter?.getImageData(binding.imageViewPager.currentItem)

    override fun shareImageFile(fileEntry: GalleryItem) {
        // Posting activity button click event
        postButtonClickEvent(TelemetryActivityConstants.imageCarouselActivityShareClickedId)
        ShareDialog
            .newInstance(fileList = arrayListOf(fileEntry.source))
            .show(fragmentManager, "share_dialog")
    }

    override fun renameImageFile(fileData: GalleryItem) {
        // Posting activity button click event
        postButtonClickEvent(TelemetryActivityConstants.imageCarouselActivityRenameClickedId)
        // A file already held by another operation in the shared BusyFilesSet is refused with a
        // toast.
        if (busyFileSet.isFileBusy(fileData.source!!)) {
            showToast(String.format(getString(R.string.message_file_is_already_busy_with_other_operation), getString(R.string.label_file)))
            return
        }
        // The dialog is prefilled with the name without its extension and tagged "RENAME_FOLDER",
        // the action string onPositiveClickListener checks.
        val (name) = fileData.name.separateNameAndExtention()
        renameDialog = InputDialog.newInstance(getString(R.string.label_rename_image), null, name, Constant.MAX_CHAR_NAME,
                getString(R.string.action_rename), null, fileData.toFileEntry(), "RENAME_FOLDER")
        renameDialog?.listener = this
        renameDialog?.show(supportFragmentManager, "open_with_dialog")
    }


    /**
     * Asks the user to grant tree access. requestType is stored in the dialog and comes back as
     * additionalInt on confirmation, where it becomes the startActivityForResult request code.
     */
    private fun dialogAccessSAF(requestType: Int) {
        val title = getString(R.string.title_saf_access)
        val message = getString(R.string.string_saf_message)
        val dialogBox = ConfirmationDialog.newInstance(OPERATION_SAFID_ID, title, message, getString(R.string.action_ok), getString(R.string.action_cancel), null, requestType)
        dialogBox.show(supportFragmentManager, "open_with_dialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Completes the SAF rename flow. The granted tree Uri is persisted for read and write so
        // the grant outlives this process, its path is saved as the last SD card path, and the
        // rename resumes with the names stored before the picker opened. A cancelled picker leaves
        // the stored names unused.
        if (requestCode == REQUEST_CODE_RENAME_FOLDER_SAF && resultCode == Activity.RESULT_OK) {
            val treeUri = data?.data as Uri
            contentResolver.takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val stringTreeUri = treeUri.path
            prefs.lastSdCardPath = stringTreeUri
            val documentFile = DocumentFile.fromTreeUri(this, treeUri)
            if (documentFile != null) {
                viewModel.renameWhenNoPermisssion(documentFile, newFolderTitle!!, oldNameRename!!, this)
            }
        }
    }


    override fun confirmDelete(fileData: GalleryItem) {
        val deleteDialogHintText = String.format(getString(R.string.msg_are_you_sure_you_want_to_delete), fileData.source.name)
        // Posting activity button click event
        postButtonClickEvent(TelemetryActivityConstants.imageCarouselActivityDeleteClickedId)
        // The dialog carries OPERATION_DELETE_ID. On confirmation the item deleted is whatever
        // page is current at that moment, not the fileData passed here.
        val dialogBox = ConfirmationDialog.newInstance(OPERATION_DELETE_ID, getString(R.string.title_delete_items), deleteDialogHintText, getString(R.string.action_ok), getString(R.string.action_cancel), fileData.toFileEntry())
        dialogBox.show(supportFragmentManager, "open_with_dialog")
    }

    /**
     * Called after the view model deletes a file. RESULT_OK is set first, so the caller learns its
     * list changed even when the activity then finishes because the last image is gone.
     */
    override fun notifyImageDeleted(fileData: GalleryItem) {
        setResult(Activity.RESULT_OK)
        if (adapter?.count == 1) {
            finish()
            return
        }
        // When the deleted image was the last page, the index steps back one: with 5 items and
        // current item 4, the pager moves to 3 after the removal. Otherwise the same index now
        // shows the next image.
        var position = binding.imageViewPager.currentItem
        if (adapter != null && position + 1 == adapter!!.count) {
            position--
        }
        adapter?.removeAndNotify(fileData)
        binding.imageViewPager.setCurrentItem(position, false)
        adapter?.notifyDataSetChanged()
        resetTitle(position)
    }

    override fun notifyImageRenamed(fileData: GalleryItem, newName: String) {
        // Stops when the from call on the old source returns null. For plain java.io files the
        // renamed path is then broadcast to the media scanner so other media apps see the new
        // name.
        fileData.source.from(fileData.source.name, newName) ?: return
        if (fileData.source.isJavaIO) {
            val source = fileData.source.parent().children(newName)
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(source.path))))
        }
        val renamedImageData = GalleryItem.createCopyWithNewName(fileData, newName)
        // The renamed copy replaces the entry at the position field in both the adapter list and
        // the repository's selected list, keeping the two aligned for later lookups.
        adapter?.renameAndNotify(renamedImageData, position)
        binding.imageViewPager.setCurrentItem(position, false)
        binding.toolbar.title = adapter?.getPageTitle(position)
        viewModel.imageRepository.getSelectedImages()[position] = renamedImageData
        setResult(Activity.RESULT_OK)
    }

    private fun resetTitle(position: Int) {
        binding.toolbar.title = adapter?.getPageTitle(position)
    }

    /**
     * Switches between an immersive full-screen view, with the system bars, toolbar and
     * file-action bar hidden, and a normal view. In the normal view only the layout flags remain,
     * so content still draws behind the bars. Whether the action bar reports itself as showing
     * picks the direction.
     */
    override fun toggleImmersiveMode() {
        if (supportActionBar?.isShowing == true) {
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                )
            binding.toolbar.visibility = View.INVISIBLE
            binding.layoutFileActions.visibility = View.INVISIBLE
        } else {
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
            binding.toolbar.visibility = View.VISIBLE
            binding.layoutFileActions.visibility = View.VISIBLE
        }
    }

    /**
     * Reports a cancelled operation using the connected device name from prefs, with only a
     * dismiss button.
     */
    override fun showInsufficientBatteryDialog() {
        val title = getString(R.string.title_file_operation_cancelled_due_to_low_battery)
        val description = String.format(getString(R.string.message_file_operation_cancelled_due_to_low_battery), prefs.connectedDeviceName)
        ConfirmationDialog.newInstance(OPERATION_BATTERY_ID, title, description, getString(R.string.label_dismiss), null, null).show(supportFragmentManager, "open_with_dialog")
    }

    override fun onDialogDismissed(isCancelled: Boolean, fileData: FileEntry?) {
    }

    /**
     * The positive button is disabled at once so repeated taps cannot start a second rename; the
     * failure paths enable it again. A removable card path on Lollipop or above goes through SAF,
     * and any other path is renamed directly.
     */
    override fun onPositiveClickListener(dialog: DialogInterface, input: String, view: View?, fileData: FileEntry?, action: String) {
        renameDialog?.disablePositiveButton?.invoke(dialog as AlertDialog)
        // posting activity button click event
        postButtonClickEvent(TelemetryActivityConstants.imageCarouselActivityRenameDialogButtonClickedId)
        when (action) {
            "RENAME_FOLDER" -> {
                fileData ?: return
                if (FileUtils.isSDCardOperationAndAboveLollipop(fileData.source)) {
                    renameImageFileForSdCard(dialog, input, view, fileData)
                } else {
                    renameImageFileForToteOrPhone(dialog, input, view, fileData)
                }
            }
        }
    }

    private fun renameImageFileForToteOrPhone(dialog: DialogInterface, input: String, view: View?, fileData: FileEntry) {
        // Only the typed base name is replaced, and the second part of the split name is appended
        // so the extension is kept. A directory gets no suffix, so the input "trips" stays
        // "trips".
        val extPair = if (fileData.file.isDirectory) Pair(fileData.file.name, "") else fileData.file.separateNameAndExtention()
        val newName = input + extPair.second
        viewModel.renameImageFile(fileData.source, newName)
            .onBackground()
            .subscribe({
                dialog.dismiss()
                // A false result means the rename did not happen; the dialog is still dismissed
                // and nothing else changes.
                if (it) {      // successfully renamed.
                    // Add an entry for database update
                    // Adding task to queue if path is of tote, since no content is written but only file renaming hence operation type is RENAME.
                    if (FileUtils.isTotePath(fileData.source.path)) {
                        // The queued entry pairs the old source with a destination under the new
                        // name in the same parent folder.
                        val destination = fileData.source.parent().children(newName)
                        val fileSourceList = arrayListOf(fileData.source)
                        val dbUpdateOperation: DbUpdateOperation = DbUpdateOperation.DbUpdateAfterFileOperation(OperationType.RENAME.value, fileSourceList, destination)
                        dbUpdateOperationQueue.addOperation(dbUpdateOperation)
                    }
                    notifyNameChange(fileData, newName)
                }
            }, {
                // On failure the button is enabled again and the message is shown on the input
                // field. If the view is not a TextInputLayout, the cast throws and a toast is
                // shown instead.
                renameDialog?.enablePositiveButton?.invoke(dialog as AlertDialog)
                Timber.e(it)
                try {
                    (view as TextInputLayout?)?.let { view -> view.error = it.message }
                } catch (e: Exception) {
                    showToast(it.message)
                }
            })
    }

    /**
     * Looks up the carousel's item by the path it had before the rename; with no match the
     * carousel is left unchanged.
     */
    fun notifyNameChange(fileDataBeforeRename: FileEntry, newName: String) {
        viewModel.getSelectedImagesforCarousel().firstOrNull { it.path == fileDataBeforeRename.source.path }
                // Notify the carousel of the new name
                ?.run { notifyImageRenamed(this, newName) }
    }

    private fun renameImageFileForSdCard(dialog: DialogInterface, input: String, view: View?, fileEntry: FileEntry) {
        // Without external storage the root path is empty, and the SAF check on that path decides
        // whether access must be requested.
        val sdCard = FileUtils.getExternalStorage(this@ImageCarouselActivity)
        val sdCardRootPath = sdCard?.absolutePath
                ?: ""
        val hasSafAccess = FileUtils.isSafPermissionProvided(this@ImageCarouselActivity, sdCardRootPath)
        // Starts from the document for the folder on top of the navigator's stack and descends one
        // path segment at a time. For the source path "/storage/ABCD-1234/DCIM/a.jpg", split gives
        // "", "storage", "ABCD-1234", "DCIM" and "a.jpg", and drop(3) leaves "DCIM" then "a.jpg".
        // A segment with no match stops the rename with a not-found error on the input field.
        var documentFile = FileUtils.getDocumentFile(this@ImageCarouselActivity, folderNavigator.peekOfStack())
        if (hasSafAccess && documentFile != null) {
            val extPair = if (fileEntry.file.isDirectory) Pair(fileEntry.file.name, "") else fileEntry.file.separateNameAndExtention()
            val newName = input + extPair.second
            for (currentFolderPath in fileEntry.source.path.split("/").drop(3)) {
                val currentDocFile = documentFile?.findFile(currentFolderPath)
                if (currentDocFile != null) {
                    documentFile = currentDocFile
                } else {
                    (view as TextInputLayout).error = getString(R.string.ERROR_NOT_FOUND)
                    return
                }
            }
            // After the loop documentFile points at the file itself, so its parent is the folder
            // passed to the rename together with the new and old names.
            val docFileParent = documentFile!!.parentFile
            docFileParent?.let {
                viewModel
                    .renameImageFile(it, newName, fileEntry.file.name, this@ImageCarouselActivity)
                    .onBackground()
                    .doOnSubscribe { }
                    .subscribe({
                        // On success the carousel is updated first, then the navigator's current
                        // folder, and the dialog is dismissed last.
                        notifyNameChange(fileEntry, newName)
                        folderNavigator.refreshCurrentFolder()
                        dialog.dismiss()
                    }, {
                        renameDialog?.enablePositiveButton?.invoke(dialog as AlertDialog)
                        Timber.e(it)
                        (view as TextInputLayout).error = it.message
                    })
            } ?: return
        } else {
            // store the entered name and request saf access from the user
            newFolderTitle = input
            oldNameRename = fileEntry.file.name
            // The request code travels through the dialog so onActivityResult can pick up this
            // rename when the picker returns.
            dialogAccessSAF(REQUEST_CODE_RENAME_FOLDER_SAF)
            dialog.dismiss()
        }
    }


    /**
     * Saves the page index that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.run { putInt(IMAGE_POSITION, position) }
    }

    /**
     * idType tells which dialog was confirmed. For the SAF dialog, an additionalInt of -1 opens no
     * picker. Otherwise the document-tree picker is launched with that value as the request code.
     * Devices below Lollipop get a toast, because ACTION_OPEN_DOCUMENT_TREE needs API 21.
     */
    override fun onConfirmationDialogPositiveClickListener(fileEntry: FileEntry?, idType: Int, additionalInt: Int) {
        // Posting activity button click event
        postButtonClickEvent(TelemetryActivityConstants.imageCarouselActivityDeleteDialogButtonClickedId)
        when (idType) {
            OPERATION_DELETE_ID -> {
                getSelectedItem()?.also { viewModel.deleteFile(it) }
            }
            OPERATION_SAFID_ID -> {
                if (additionalInt != -1) {
                    postButtonClickEvent(TelemetryActivityConstants.imageCarouselActivitySAFAccessDialogButtonClickedId)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        try {
                            startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), additionalInt)
                        } catch (e: Exception) {
                            showToast(e.message)
                            Timber.e(e)
                        }
                    } else {
                        showToast(getString(R.string.message_sd_card_not_supported_below_lollipop))
                    }
                }
            }
        }
    }

    override fun onConfirmationDialogDismissed() {
        postButtonClickEvent(TelemetryActivityConstants.imageCarouselActivityDeleteDialogButtonClickedId)
    }

    /**
     * Wraps the mutable image list and creates a fresh ImageViewerFragment for each page from that
     * item's FileEntry.
     */
    class ImageCarouselAdapter(fragmentManager: FragmentManager, private val imagesList: MutableList<GalleryItem>) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getItem(position: Int) = ImageViewerFragment.getInstance(
            imagesList[position].toFileEntry()
        )

        fun getImageData(position: Int) = imagesList[position]

        override fun getCount() = imagesList.size

        /**
         * POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged,
         * so a removed or renamed item never keeps a stale fragment.
         */
        override fun getItemPosition(item: Any) = POSITION_NONE

        /**
         * A null name gives an empty title.
         */
        override fun getPageTitle(position: Int): String = getImageData(position).name ?: ""

        fun removeAndNotify(fileData: GalleryItem) {
            // Removes by equality, so this depends on GalleryItem equality matching the item the
            // view model deleted.
            imagesList.remove(fileData)
            notifyDataSetChanged()
        }

        fun renameAndNotify(newFileData: GalleryItem, position: Int) {
            imagesList[position] = newFileData
            notifyDataSetChanged()
        }
    }
}
