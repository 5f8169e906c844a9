/*
 * Shows a details screen for one file, folder or audio track as a list of title/value rows under a
 * header icon and preview. onCreate reads the extras written by one of the two startActivity
 * factories: if an Audio carrying a storage file arrived, showAudioFileInfo fills the rows
 * directly; otherwise a StorageSDKFileSource is rebuilt from the path and local flag, the file is
 * looked up in the background and showFileInfo fills them. Every row is an inflated view appended
 * to containerFileInfo and tagged with its title key, so editFileInfo can later replace a value,
 * such as the placeholders written before viewModel.getMetadata is asked for real ones.
 */
package com.selnobex.tote.ui.fileinfo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.databinding.ActivityFileInfoBinding
import com.selnobex.tote.databinding.ViewFileInfoDividerBinding
import com.selnobex.tote.databinding.ViewFileInfoItemBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.isAudioFile
import com.selnobex.tote.totecontentprovider.isImageFile
import com.selnobex.tote.totecontentprovider.isVideoFile
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.fileOperations.getmultiLanguageOperationString
import com.selnobex.tote.utils.file.getDuration
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.file.getSizeRepresentationDouble
import com.selnobex.tote.utils.glide.ThumbnailUtilsTote
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.AudioQueueHelper
import com.selnobex.tote.utils.musicutil.size
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.separateNameAndExtention

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

class FileInfoActivity: BaseActivity<ActivityFileInfoBinding, FileInfoView, FileInforViewModel>(), FileInfoView {

    /**
     * Intent extra keys shared by the factories below and onCreate; a caller that fills the extras
     * by hand must use these exact keys.
     */
    companion object {
        val AUDIO = "AUDIO"
        val DATA_URI = "DATA_URI"
        val DATA_STORAGE = "DATA_STORAGE"
        val IS_LOCAL = "IS_LOCAL"

        /**
         * Only the path and the isJavaIO flag of the source go into the Intent, not the source
         * object; onCreate rebuilds the source from them.
         */
        fun startActivity(success: Pair<Uri, StorageSDKFileSource>, context: Context):Intent {
            val intent = Intent(context, FileInfoActivity::class.java)
            intent.putExtra(DATA_URI, success.first)
            intent.putExtra(DATA_STORAGE, success.second.path)
            intent.putExtra(IS_LOCAL, success.second.isJavaIO)
            return intent
        }

        fun startActivity(context: Context, audio: Audio):Intent {
            val intent = Intent(context, FileInfoActivity::class.java)
            intent.putExtra(AUDIO, audio)
            return intent
        }
    }

    /**
     * Read from DATA_URI; showPreview force-unwraps it together with storage, so it must be set
     * whenever showPreview runs.
     */
    private var uri: Uri? = null
    private var storage: StorageSDKFileSource? = null

    @Inject
    lateinit var databaseStatus: DatabaseStatus

    @Inject
    lateinit var audioQueueHelper: AudioQueueHelper

    /**
     * Non-null only when the Intent came from the Audio factory.
     */
    private var audio: Audio? = null


    override fun layoutId(): Int? = R.layout.activity_file_info

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uri = intent.getParcelableExtra(DATA_URI)
        audio = intent.getParcelableExtra(AUDIO)
        // The audio path is taken only when the Audio has a storageSDKFile; an Audio without one
        // falls through to the storage path below.
        if (audio?.storageSDKFile != null){
            audio?.storageSDKFile?.let { showAudioFileInfo(it) }
        } else {
            // IS_LOCAL defaults to false, so a missing flag builds a storage SDK source rather
            // than a java.io source.
            storage = if (intent.getBooleanExtra(IS_LOCAL, false)) {
                StorageSDKFileSource.javaIOSource(intent.getStringExtra(DATA_STORAGE))
            } else{
                StorageSDKFileSource.storageSDKIOSource(intent.getStringExtra(DATA_STORAGE))
            }
            // The rows for this path are added from the subscribe callback of the background
            // lookup, not here.
            setOtherFileFolderTypeInfo()
        }
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.label_file_details)
        binding.toolbar.title = getString(R.string.label_file_details)
        binding.toolbar.setTitleTextColor(Color.WHITE)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)

        // The progress indicator starts hidden; showPreview (storage SDK audio) and showProcessing
        // can show it again.
        binding.progressThumbnail.visibility = View.GONE

    }

    private fun setOtherFileFolderTypeInfo() {
        // With no storage source nothing is loaded and the screen keeps only its header and
        // toolbar.
        storage?.let { storageSDKFileSource ->

            getFileInfo(storageSDKFileSource)
                .onBackground()
                .subscribe { file, throwable ->
                    if (throwable == null && file != null) {
                        // No error
                        showFileInfo(storageSDKFileSource, file)
                    } else {
                        // An error occurred
                        Toast.makeText(this, getString(R.string.message_failed_to_get_file_info), Toast.LENGTH_LONG).show()
                        Timber.e(throwable)
                        // A failed or empty lookup closes the screen after the toast instead of
                        // showing empty rows.
                        finish()
                    }
                }
        }
    }


    /**
     * The toolbar's up arrow (android.R.id.home) behaves as the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    }

    @SuppressLint("SimpleDateFormat")
    fun showFileInfo(source: StorageSDKFileSource, file: StorageSDKFile) {
        // Folders get the folder icon; everything else is chosen from the file name's extension.
        val fileIcon: Int = when (file.type) {
            StorageSDKFile.FILE_TYPE.FT_DIRECTORY ->   R.drawable.ic_folder
            else -> FileExtensionUtils.getFileTypeLogo(file.name)
        }
        binding.imageType.setImageResource(fileIcon)

        binding.textFileName.text = file.name
        setThumbnail(file)

        // Only regular files get a preview, type, size, placeholder rows and a metadata request;
        // directories show just location and date.
        if (file.type == StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE) {
            showPreview(file)
            // The type is the text from the last dot on, dot included: "song.mp3" gives index 4
            // and ".mp3"; a name with no dot adds no type row.
            file.name.lastIndexOf('.').takeIf { it >= 0 }?.let { fileExtensionStartIndex ->
                addMoreFileInfo(getString(R.string.label_file_type), file.name.substring(fileExtensionStartIndex))
            }

            //Size
            val sizeRepresentation = getSizeRepresentationDouble(file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE))
            // getSizeRepresentationDouble returns a number and a unit key; the key is turned into
            // a string resource id, so the row reads as the number, a space and the localized
            // unit.
            addMoreFileInfo(getString(R.string.label_size), "${sizeRepresentation.first} " + getString(getmultiLanguageOperationString(sizeRepresentation.second)))

            // Resolution
            if (source.name.isImageFile()) {
                // The English keys "Resolution" and "Duration" are translated only for the title
                // in addMoreFileInfo; the row's tag keeps the literal key, so editFileInfo must be
                // called with that same key to replace the placeholder.
                addMoreFileInfo("Resolution", "_ X _")
            } else if (source.name.isVideoFile()) {
                addMoreFileInfo("Duration", "--:--:--")
            } else if (source.name.isAudioFile()) {
                addMoreFileInfo("Duration", "--:--:--")
            }

            // Asks the view model for metadata using the source and the file's size.
            viewModel.getMetadata(source, file.size())
        }

        // Location

        storage?.path?.let{
            // The location comes from the activity's storage path, not from the file object.
            addMoreFileInfo(getString(R.string.label_location), it)
        }

        // Date modified
        addDivider()
        // The date row sits after a divider; Date reads TIME_MODIFICATION as milliseconds since
        // the epoch and it is shown as month-day-year.
        val lastModifiedSdf = SimpleDateFormat("MM-dd-yyyy", Locale.getDefault())
        val date = Date(file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION))
        val lastModified = lastModifiedSdf.format(date)
        addMoreFileInfo(getString(R.string.label_date_modified), lastModified)
    }



    /**
     * Builds the rows from the Audio passed in the Intent; unlike showFileInfo it writes the
     * duration directly and requests no metadata.
     */
    @SuppressLint("SimpleDateFormat")
    private fun showAudioFileInfo(file: StorageSDKFile) {

        binding.imageType.setImageResource(R.drawable.ic_file_music)


        // The shown name is the storage path's name without its extension, so "track.mp3" shows as
        // "track".
        binding.textFileName.text = audio?.storagePath?.let { it.separateNameAndExtention().first }
        setThumbnail(file)
        // Artwork needs the Audio itself, so it is loaded only when one was passed.
        if (audio != null)
            setImagesDependingOnSource(audio!!)
        file.name.lastIndexOf('.').takeIf { it >= 0 }?.let { fileExtensionStartIndex ->
            addMoreFileInfo(getString(R.string.label_file_type), file.name.substring(fileExtensionStartIndex))
        }

        //Size
        val sizeRepresentation = getSizeRepresentationDouble(file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE))
        addMoreFileInfo(getString(R.string.label_size), "${sizeRepresentation.first} " + getString(getmultiLanguageOperationString(sizeRepresentation.second)))

        // Duration
        if (audio?.songDuration != null && !audio?.songDuration?.let { it.getDuration().equals("00:00:00") }!!){
            audio?.songDuration?.let {
                addMoreFileInfo(getString(R.string.duration), it.let { it.getDuration() })
            }
        } else {
            addMoreFileInfo(getString(R.string.duration), "--:--:--")
        }


        // Location
        audio?.storagePath?.path?.let{
            addMoreFileInfo(getString(R.string.label_location), it)
        }

        // Date modified
        addDivider()
        val lastModifiedSdf = SimpleDateFormat("MM-dd-yyyy", Locale.getDefault())
        val date = Date(file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION))
        val lastModified = lastModifiedSdf.format(date)
        addMoreFileInfo(getString(R.string.label_date_modified), lastModified)
    }

    /**
     * Artwork order: the byte array held by audioQueueHelper wins; otherwise artWorkLocation is
     * loaded either as a local path or, for storage SDK tracks, through a content Uri resolved in
     * the background.
     */
    private fun setImagesDependingOnSource(audio: Audio) {
        binding.imagePreview.visibility = View.VISIBLE
        val audioThumbnail = audioQueueHelper.artWorkByteArray
        if (audioThumbnail != null) {
            loadImageThumbnail(audioThumbnail)
        } else {
            audio.artWorkLocation?.let { imagePath ->
                if (!audio.storagePath!!.isStorageSDK) {
                    ThumbnailUtilsTote.setImageWithPathAsSource(binding.imagePreview, imagePath, audio.storagePath!!)
                } else {
                    val storageArtwork = StorageSDKFileSource.storageSDKIOSource(imagePath)
                    // The error callback is empty, so on failure the preview keeps whatever it
                    // showed before.
                    ThumbnailUtilsTote.getUriForDocument(storageArtwork, binding.imageThumbnail.context)
                        .onBackground().subscribe({ source: Pair<Uri, StorageSDKFileSource> ->
                            ThumbnailUtilsTote.setImage(binding.imagePreview, source)
                        }) {}
                }
            }
        }
    }

    /**
     * Fills the large header image; gray variants are tinted rather than shown as stored.
     */
    private fun setThumbnail(file: StorageSDKFile) {
        val (fileIcon: Int, isGray: Boolean) = when (file.type) {
            StorageSDKFile.FILE_TYPE.FT_DIRECTORY ->   Pair(R.drawable.ic_folder, true)
            else -> FileExtensionUtils.getFileTypeHeaderLogoGray(file.name)
        }

        if (isGray) {
            // mutate() gives this drawable its own state, so the tint does not change other places
            // that use the same resource.
            val drawable = ContextCompat.getDrawable(binding.imageThumbnail.context, fileIcon)!!.mutate()
            DrawableCompat.setTint(drawable, Color.parseColor("#e8e8e8"))
            binding.imageThumbnail.setImageDrawable(drawable)
        } else {
            binding.imageThumbnail.setImageResource(fileIcon)
        }
    }


    /**
     * Appends one row to the end of the list, so rows appear in the order of the calls.
     */
    override fun addMoreFileInfo(infoType: String, info: String) {
        val viewFileInfoItemBinding = ViewFileInfoItemBinding.inflate(layoutInflater)
        viewFileInfoItemBinding.textInfoTitle.text = when (infoType){
            "Duration" ->  getString(R.string.duration)
            "Resolution" ->  getString(R.string.resolution)
            else -> infoType
        }
        val view = viewFileInfoItemBinding.root
        // The tag is the raw infoType, not the translated title, so editFileInfo can find the row
        // by the key it was created with.
        view.tag = infoType
        viewFileInfoItemBinding.textInfo.text = info
        binding.containerFileInfo.addView(viewFileInfoItemBinding.root)
    }

    /**
     * Replaces the value of an existing row without adding a new one; empty arguments are ignored.
     */
    override fun editFileInfo(infoType: String, info: String) {
        if(infoType.isNotEmpty() && info.isNotEmpty()) {
            try {
                // findViewWithTag returns the first matching view; when no row has this tag
                // checkNotNull throws IllegalStateException, which is caught below and only
                // logged.
                val viewFileInfoItemBinding = checkNotNull(binding.containerFileInfo.findViewWithTag<LinearLayout>(infoType))
                // Assumes the item layout's root is a LinearLayout whose second child is the value
                // TextView; a root with fewer children is left unchanged.
                if (viewFileInfoItemBinding.childCount > 1) {
                    val infoTextView = viewFileInfoItemBinding.getChildAt(1) as TextView
                    infoTextView.text = info
                }
            } catch (ex: java.lang.IllegalStateException){
                Timber.d("IllegalStateException ")
            }
        } else {
            Timber.d("info is empty ")
        }


    }

    /**
     * Adds a separator row at the current end of the list.
     */
    private fun addDivider() {
        val viewFileInfoDividerBinding = ViewFileInfoDividerBinding.inflate(layoutInflater)
        binding.containerFileInfo.addView(viewFileInfoDividerBinding.root)
    }

    /**
     * Both uri and storage are force-unwrapped, so this is only valid on the storage path, where
     * onCreate set them.
     */
    private fun showPreview(file: StorageSDKFile) {
        val dataSource = uri!! to storage!!
        when (FileExtensionUtils.getFileTypeFromFilename(file.name)) {
            FileExtensionUtils.FILE_TYPES.VIDEO -> {
                ThumbnailUtilsTote.loadVideoThumbnail(binding.imagePreview, dataSource, binding.imageThumbnail)
            }
            FileExtensionUtils.FILE_TYPES.IMAGE -> {
                ThumbnailUtilsTote.loadImageThumbnail(binding.imagePreview, dataSource)
            }
            FileExtensionUtils.FILE_TYPES.PDF_DOC -> {
                ThumbnailUtilsTote.getPdfThumbnail(binding.imagePreview, null, dataSource, true)
            }
            FileExtensionUtils.FILE_TYPES.AUDIO -> {
                // Storage SDK audio only shows the progress bar here; local audio loads its thumbnail directly
                if (storage!!.isStorageSDK){
                    binding.progressThumbnail.visibility = View.VISIBLE
                } else {
                    ThumbnailUtilsTote.getAudioThumbnail(binding.imagePreview, dataSource)
                }
            } else -> {
                // Types with no preview loader hide the preview area entirely.
                binding.imagePreview.visibility = View.GONE
            }
        }
    }

    override fun showProcessing(show: Boolean) {
        // Visibility is changed only when it differs, so repeated calls with the same value do
        // nothing.
        if (show && binding.progressThumbnail.visibility == View.GONE) {
            binding.progressThumbnail.visibility = View.VISIBLE
        }
        if (!show && binding.progressThumbnail.visibility == View.VISIBLE) {
            binding.progressThumbnail.visibility = View.GONE
        }
    }

    /**
     * Makes the preview visible, loads the given source into it and hides the progress indicator.
     */
    override fun loadImageThumbnail(imageSource: Any) {
        binding.imagePreview.visibility = View.VISIBLE
        ThumbnailUtilsTote.loadImagePreview(imageSource, binding.imagePreview, false)
        binding.progressThumbnail.visibility = View.GONE

    }

    /**
     * Hides the progress indicator regardless of its current state, unlike showProcessing.
     */
    override fun hideProgressThumbnail(){
        binding.progressThumbnail.visibility = View.GONE
    }

}
