/*
 * Fills file-browser grid cells and list rows from StorageSDKFile entries using data-binding
 * layouts, and is reached through the shared instance from get(). For a grid cell, the full
 * bindGridItem cancels the cell's earlier Rx work and chooses between the new-folder placeholder
 * and the real file. It then sets the cell's flags through the short bindGridItem overload and
 * hands off to setGridViewThumbnail, which loads thumbnails off the main thread. Each async load
 * is stored in binding.disposable, so the next bind of that cell can release it. For a list row,
 * bindListItem sends the row to one of three private setters, and each of them paints only static
 * icons through loadThumbnail.
 */
package com.selnobex.tote.ui.home.adapters

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemFileTypeBinding
import com.selnobex.tote.databinding.LayoutItemGridViewBinding
import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.ui.home.fragments.gallery.MetadataRequestHandler
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.fileExistsInSavedFolder
import com.selnobex.tote.utils.getPathWithoutVolume
import com.selnobex.tote.utils.getVolumeDirForPath
import com.selnobex.tote.utils.glide.ThumbnailUtilsTote
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.setVisible
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileBrowserAdapterHelper private constructor() {
    companion object {
        private lateinit var instance: FileBrowserAdapterHelper
        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun get(): FileBrowserAdapterHelper {
            if (!this::instance.isInitialized) {
                instance = FileBrowserAdapterHelper()
            }
            return instance
        }
    }


    fun bindGridItem(
        binding: LayoutItemGridViewBinding?,
        file: StorageSDKFile,
        storageSDKFileSource: StorageSDKFileSource,
        isExpanded: Boolean = false,
        loadThumbnail: Boolean = true,
        metadataRequestHandler: MetadataRequestHandler? = null,
        disableItem: Boolean = false,
        isIndexPreview: Boolean,
        isOptionIconVisible: Boolean = true,
        isFileBusy: Boolean,
        isFileSelected: Boolean,
        isDisabled: Boolean,
        isNewFolderRequired: Boolean
    ) {
        // Grid cells are reused, so a thumbnail load started for the previous file is released
        // first; otherwise its late result could paint over this file's cell.
        binding?.disposable?.disposeOff()
        // Stores the bound file on the root view's tag, replacing the tag left by whatever file
        // this cell showed before.
        binding?.root?.tag = file

        // The placeholder is shown only outside index preview; in index preview a true
        // isNewFolderRequired still falls through to the real-file branch.
        if (isNewFolderRequired && isIndexPreview.not()) {
            // Create new folder option
            binding?.isSelected = false


            binding?.textName?.text = binding?.textName?.context?.getString(R.string.title_new_folder)
            binding?.textName?.setTextColor(
                ContextCompat.getColor(
                    binding.textName.context,
                    R.color.blue
                )
            )
            binding?.imageType?.setImageResource(R.drawable.ic_new_folder_blue)
            binding?.containerFileType?.setBackgroundColor(Color.WHITE)
            // Hides the option icon, video label and thumbnail so nothing left over from a reused
            // cell shows beside the placeholder.
            binding?.isOptionIconVisible = false
            binding?.imageVideoLabel?.visibility = View.GONE
            binding?.imageThumbnail?.visibility = View.GONE
        } else {
            binding?.textName?.text = file.name
            binding?.textName?.setTextColor(
                ContextCompat.getColor(
                    binding.textName.context,
                    R.color.black
                )
            )

            // The modification time comes from the file's TIME_MODIFICATION option and is
            // formatted by getModifiedDate.
            binding?.textDate?.text =
                getModifiedDate(file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION))

            // In index preview the option icon is always hidden and the disabled state is just
            // disableItem. Otherwise a cell is disabled when the file is busy, or when isDisabled
            // is set and the entry is not a directory. For example, busy=false, isDisabled=true on
            // a folder gives false, so folders stay usable during an operation. The disabled layer
            // takes clicks only when the file is not busy.
            bindGridItem(
                binding = binding,
                isOptionIconVisible = if (isIndexPreview) false else isOptionIconVisible,
                isDisabledLayerClickable = !isFileBusy,
                isFileSelected = isFileSelected,
                isDisabled = if (isIndexPreview)
                    disableItem
                else ((isFileBusy or (isDisabled and file.isDirectory.not()))),
            )
            binding?.imageVideoLabel?.visibility = View.GONE

            binding?.containerFileType?.setBackgroundResource(R.color.file_grid_bg)

            if (isIndexPreview) {
                binding?.isDisabled = disableItem

                // On a background thread this rebuilds the child source, converts it to a storage
                // SDK IO source by its volume-less path, and checks for a copy in the saved
                // folder. If that copy exists, its java IO parent becomes the thumbnail source; if
                // not, the IO source's parent is used.
                binding?.disposable = Single.just(Unit)
                    .map {
                        val source = storageSDKFileSource.children(file.name)

                        val ioSource = StorageSDKFileSource.storageSDKIOSource(source.getPathWithoutVolume())

                        val savedFile = fileExistsInSavedFolder(ioSource)
                        if (savedFile != null && savedFile.exists()) {
                            val savedFileSource = StorageSDKFileSource.javaIOSource(savedFile.path)
                            savedFileSource.parent() to false
                        } else
                            ioSource.parent() to true
                    }
                    .onBackground()
                    .subscribe({
                        // Only the chosen parent source is passed on; setGridViewThumbnail calls
                        // children(file.name) on it again and replaces binding.disposable with its
                        // own load.
                        setGridViewThumbnail(binding, file, it.first, loadThumbnail, metadataRequestHandler)
                    }, {
                        Timber.e(it)
                        // If the saved-copy lookup fails, the cell shows only the extension-based
                        // type logo and no thumbnail.
                        binding?.imageType?.setImageResource(FileExtensionUtils.getFileTypeLogo(file.name))
                    })

            } else {
                setGridViewThumbnail(binding, file, storageSDKFileSource, loadThumbnail, metadataRequestHandler)
            }

        }

        // Expanded cells fill the parent's width and wrap their height; a ClassCastException from
        // this assignment is swallowed so the bind still completes.
        if (isExpanded && binding != null) {
            try {
                binding.root.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } catch (ignored: ClassCastException) {
            }
        }

    }


    /**
     * Sets only the option icon, disabled, clickable and selected flags, and leaves the name, date
     * and thumbnail as they are.
     */
    fun bindGridItem(
        binding: LayoutItemGridViewBinding?,
        isOptionIconVisible: Boolean = true,
        isDisabledLayerClickable: Boolean,
        isFileSelected: Boolean,
        isDisabled: Boolean
    ) {
        binding?.isOptionIconVisible = isOptionIconVisible
        binding?.isDisabled = isDisabled
        // While the file is busy, the disabled layer is made non-clickable and non-focusable.
        binding?.disabledLayer?.isClickable = isDisabledLayerClickable
        binding?.disabledLayer?.isFocusable = isDisabledLayerClickable
        binding?.isSelected = isFileSelected
    }


    private fun setGridViewThumbnail(
        binding: LayoutItemGridViewBinding?,
        file: StorageSDKFile,
        storageSDKFileSource: StorageSDKFileSource,
        loadThumbnail: Boolean = true,
        metadataRequestHandler: MetadataRequestHandler? = null
    ) {
        // Resets every image-related view before choosing a new image, so a reused cell never
        // briefly shows the previous file's thumbnail or tint.
        binding?.disposable?.disposeOff()
        binding?.imageType?.clearColorFilter()
        binding?.imageThumbnail?.setImageBitmap(null)
        binding?.imageType?.setImageBitmap(null)
        binding?.imageVideoLabel?.setVisible(false)

        // Directories get the folder icon, regular and unknown files get a type logo plus an
        // optional thumbnail, and every other type gets only the logo.
        when (file.type) {
            StorageSDKFile.FILE_TYPE.FT_DIRECTORY -> {
                binding?.imageType?.setImageResource(R.drawable.ic_folder)
                binding?.containerFileType?.setBackgroundResource(R.color.file_grid_bg)
                binding?.imageThumbnail?.visibility = View.GONE
            }
            StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE, StorageSDKFile.FILE_TYPE.FT_UNKNOWN -> {
                println("FileBrowserAdapterHelper.setGridViewThumbnail loadThumbnail $loadThumbnail")
                binding?.imageType?.setImageResource(FileExtensionUtils.getFileTypeLogo(file.name))
                // With thumbnails turned off, the logo set just above is all the cell shows; no
                // source is built and no async work starts.
                if (loadThumbnail.not())
                    return
                val source = storageSDKFileSource.children(file.name)
                binding?.imageThumbnail?.visibility = View.VISIBLE
                // Audio files on a storage SDK source take their image from album art. The
                // metadata handler supplies the audio record, or an empty UsbAudio when no handler
                // is given, and the art path is resolved against the source's volume directory
                // name before being turned into a URI.
                if (storageSDKFileSource.isStorageSDK && FileExtensionUtils.getFileTypeFromFilename(file.name) == FileExtensionUtils.FILE_TYPES.AUDIO) {
                    binding?.disposable =
                        Single.just(Unit)
                            .map { metadataRequestHandler?.requestAudioData(source.getPathWithoutVolume()) ?: UsbAudio() }
                            .subscribeOn(Schedulers.io())
                            .flatMap {
                                val volumeDir = source.getVolumeDirForPath().name
                                val albumSource =
                                    StorageSDKFileSource.storageSDKIOSource(it.getFullAlbumArt(volumeDir))
                                ThumbnailUtilsTote.getUriForDocument(
                                    albumSource,
                                    binding?.imageThumbnail?.context!!
                                )
                            }
                            .onBackground()
                            .subscribe(
                                { uriForDocument ->
                                    ThumbnailUtilsTote.setImage(binding?.imageThumbnail!!, uriForDocument)
                                },
                                {
                                    // Album-art failures are only logged, which leaves the logo
                                    // set earlier in place.
                                    Timber.e(it)
                                }
                            )
                } else binding?.disposable =
                    ThumbnailUtilsTote.getUriForDocument(source, binding?.imageVideoLabel?.context!!)
                        .onBackground()
                        .subscribe { uriForDocument, throwable ->
                            if (uriForDocument != null) {
                                // The file type, taken from the file name, picks the loader; PDFs
                                // also get imageType, and any other type falls back to the logo.
                                when (FileExtensionUtils.getFileTypeFromFilename(file.name)) {
                                    FileExtensionUtils.FILE_TYPES.AUDIO -> {
                                        ThumbnailUtilsTote.getAudioThumbnail(
                                            binding?.imageThumbnail!!,
                                            uriForDocument
                                        )
                                    }
                                    FileExtensionUtils.FILE_TYPES.VIDEO -> {
                                        ThumbnailUtilsTote.loadVideoThumbnail(
                                            binding?.imageThumbnail!!,
                                            uriForDocument,
                                            binding?.imageVideoLabel!!
                                        )
                                    }
                                    FileExtensionUtils.FILE_TYPES.IMAGE -> {
                                        ThumbnailUtilsTote.loadImageThumbnail(
                                            binding?.imageThumbnail!!,
                                            uriForDocument
                                        )
                                    }

                                    FileExtensionUtils.FILE_TYPES.PDF_DOC -> {
                                        ThumbnailUtilsTote.getPdfThumbnail(
                                            binding?.imageThumbnail!!,
                                            binding?.imageType,
                                            uriForDocument
                                        )
                                    }
                                    else -> {
                                        binding?.imageType?.setImageResource(
                                            FileExtensionUtils.getFileTypeLogo(
                                                file.name
                                            )
                                        )
                                    }
                                }
                            }
                            // The callback receives the URI and the error together, so a failed
                            // URI lookup restores the type logo.
                            if (throwable != null)
                                binding?.imageType?.setImageResource(FileExtensionUtils.getFileTypeLogo(file.name))
                        }

            }
            else -> binding?.imageType?.setImageResource(FileExtensionUtils.getFileTypeLogo(file.name))
        }
    }


    /*
    * List Item*/

    /**
     * Binds the list view for the given file passed.
     */
    fun bindListItem(
        binding: LayoutItemFileTypeBinding?,
        file: StorageSDKFile,
        dateText: String = getModifiedDate(file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)),
        disableItem: Boolean = false,
        isIndexPreview: Boolean,
        isBusyFile: Boolean,
        isInMiddleOfFileOperation: Boolean,
        isNewFolderRequired: Boolean,
        isOptionIconVisible: Boolean = true,
        isFileSelected: Boolean
    ) {

        binding?.root?.tag = file

        // Index preview takes priority over the new-folder placeholder, which is the same order
        // the grid uses.
        if (isIndexPreview)
            setIndexPreviewedListItemView(binding, file, dateText, disableItem)
        else if (isNewFolderRequired) {
            setNewFolderListItemView(binding)
        } else {
            setListItemView(
                binding,
                file,
                dateText,
                isBusyFile,
                isInMiddleOfFileOperation,
                isOptionIconVisible,
                isFileSelected
            )
        }
    }


    /**
     * Sets the regular list item view
     */
    private fun setListItemView(
        binding: LayoutItemFileTypeBinding?,
        file: StorageSDKFile,
        dateText: String,
        isBusyFile: Boolean,
        isInMiddleOfFileOperation: Boolean,
        isOptionIconVisible: Boolean,
        isFileSelected: Boolean
    ) {
        binding?.textName?.text = file.name
        binding?.textName?.setTextColor(
            ContextCompat.getColor(
                binding.textName.context,
                R.color.black
            )
        )
        binding?.textDate?.visibility = View.VISIBLE
        binding?.textDate?.text = dateText

        // The overlay shows when the file is busy, or when an operation is in progress and the
        // entry is not a directory. For example, busy=false with an operation running on a file
        // gives VISIBLE, while the same case on a folder gives GONE.
        binding?.disabledLayer?.visibility =
            if ((isBusyFile or (isInMiddleOfFileOperation and file.isDirectory.not())))
                View.VISIBLE else View.GONE
        binding?.disabledLayer?.isClickable = isBusyFile.not()
        binding?.disabledLayer?.isFocusable = isBusyFile.not()

        // INVISIBLE keeps the button's space, so a hidden options button leaves the row layout
        // unchanged; the new-folder row uses GONE instead.
        binding?.ibtnOptions?.visibility = if (isOptionIconVisible)
            View.VISIBLE else View.INVISIBLE

        binding?.imageType?.clearColorFilter()
        // The tint is cleared before either branch, so neither the check mark nor the type icon
        // keeps a filter left from an earlier bind.
        if (isFileSelected) {
            // file selected
            binding?.imageType?.setImageDrawable(
                ContextCompat.getDrawable(binding.imageType.context, R.drawable.ic_selected_file_check)
            )
        } else {
            // The non-null assertion throws when the binding is null, even though the earlier
            // calls skip a null binding.
            loadThumbnail(file, binding?.imageType!!)
        }
    }

    /**
     * Sets the list item view for create new folder option
     */
    private fun setNewFolderListItemView(binding: LayoutItemFileTypeBinding?) {
        // The placeholder row hides the options button, date and overlay and shows the new-folder
        // label in blue; it does not show the real file's name, date or icon.
        binding?.ibtnOptions?.visibility = View.GONE
        binding?.textDate?.visibility = View.GONE
        binding?.textName?.text = binding?.textName?.context?.getString(R.string.title_new_folder)
        binding?.textName?.setTextColor(
            ContextCompat.getColor(
                binding.textName.context,
                R.color.blue
            )
        )
        binding?.imageType?.setImageDrawable(
            ContextCompat.getDrawable(
                binding.imageType.context, R.drawable.ic_new_folder_blue
            )
        )
        binding?.disabledLayer?.visibility = View.GONE
    }

    /**
     * Sets the list item view for the index preview.
     */
    private fun setIndexPreviewedListItemView(
        binding: LayoutItemFileTypeBinding?,
        file: StorageSDKFile,
        dateText: String,
        disableItem: Boolean
    ) {
        binding?.textName?.text = file.name
        binding?.textName?.setTextColor(
            ContextCompat.getColor(
                binding.textName.context,
                R.color.black
            )
        )
        binding?.textDate?.visibility = View.VISIBLE
        binding?.textDate?.text = dateText

        // disable item from selecting.
        if (disableItem)
            // Without this overlay the previewed entry could be selected; disableItem alone
            // decides whether it shows.
            binding?.disabledLayer?.visibility = View.VISIBLE
        else
            binding?.disabledLayer?.visibility = View.GONE

        // In index preview the options button is always hidden, whatever isOptionIconVisible would
        // be elsewhere.
        binding?.ibtnOptions?.visibility = View.INVISIBLE
        loadThumbnail(file, binding?.imageType!!)
    }

    /**
     * Returns the formatted date for the milliseconds passed.
     */
    fun getModifiedDate(millis: Long): String {
        val date = Date(millis)
        // A new formatter is created on each call, giving month-day-year followed by a 12-hour
        // time and an AM/PM marker, in the device's default locale and time zone.
        return SimpleDateFormat("MM-dd-yyyy, hh:mm aa", Locale.getDefault())
            .format(date)

    }

    /**
     * Setting the thumbnail image based on the folder/file type.
     */
    private fun loadThumbnail(file: StorageSDKFile, imageType: ImageView) {
        // Unlike the grid, FT_UNKNOWN entries fall to the last branch here and get the
        // announcement icon instead of an extension logo.
        if (file.type == StorageSDKFile.FILE_TYPE.FT_DIRECTORY) {// for folder
            imageType.setImageDrawable(ContextCompat.getDrawable(imageType.context, R.drawable.ic_folder))
        } else if (file.type == StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE) {
            val logo = FileExtensionUtils.getFileTypeLogo(file.name)
            imageType.setImageDrawable(ContextCompat.getDrawable(imageType.context, logo))
        } else {// for other option
            imageType.setImageDrawable(
                ContextCompat.getDrawable(
                    imageType.context,
                    R.drawable.ic_announcement_black_24dp
                )
            )
        }
    }
}
