/*
 * Shows one document as a grid cell and loads its thumbnail asynchronously. bind() fills in the
 * shared text and then takes either the normal path or the index-preview path. In preview mode a
 * document is enabled only if a saved local copy exists. Both paths store their Rx subscription in
 * binding.root.tag. clear() disposes that subscription and resets the images so a recycled cell
 * does not show stale results.
 */
package com.selnobex.tote.ui.home.fragments.document

import android.net.Uri
import android.view.View
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemGridViewBinding
import com.selnobex.tote.dbinterface.documents.UsbDocuments
import com.selnobex.tote.utils.getModifiedDate
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileExtensionUtils.FILE_TYPES
import com.selnobex.tote.utils.file.fileExistsInSavedFolder
import com.selnobex.tote.utils.glide.GlideApp
import com.selnobex.tote.utils.glide.ThumbnailUtilsTote
import com.selnobex.tote.utils.onBackground
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber

class GridDocumentViewHolder(
    val binding: LayoutItemGridViewBinding,
    private val documentInteractionListener: DocumentsPagedAdapter.DocumentInteractionListener? = null,
    private val volumeName: String
) : BaseDocumentViewHolder(binding) {

    /**
     * Disposes whichever subscription the last bind left in root.tag, so a late thumbnail result
     * cannot land in a view already reused for another document. Both setImageDrawable and
     * setImageBitmap are reset on each image view, and the Glide request is cancelled as well.
     */
    override fun clear() {
        (binding.root.tag as? Disposable)?.dispose()
        binding.root.tag = null
        GlideApp.with(binding.root.context).clear(binding.imageThumbnail)
        binding.imageThumbnail.setImageDrawable(null)
        binding.imageThumbnail.setImageBitmap(null)
        binding.imageType.setImageBitmap(null)
        binding.imageType.setImageDrawable(null)
    }

    /**
     * The click listener captures this document, so it must be set on every bind. Name, date and
     * background are common to both modes, and the rest is decided by isIndexPreview.
     */
    override fun bind(document: UsbDocuments, isIndexPreview: Boolean) {
        binding.root.setOnClickListener { this.documentInteractionListener?.onDocumentClicked(document) }
        // A null or "" name falls back to the unknown_album string. Any other name is shown as is.
        binding.textName.text =
            if (document.name.isNullOrEmpty()) binding.textName.context.getString(R.string.unknown_album) else document.name
        binding.textDate.text = getModifiedDate(document.modifiedDate)
        binding.containerFileType?.setBackgroundResource(R.color.file_grid_bg)

        if (isIndexPreview) {
            setPreviewTypeData(document)
        } else {
            setNormalTypeData(document)
        }
    }

    /**
     * Re-enables the cell and shows the options button, undoing any disabled state left by an
     * earlier preview bind. The thumbnail stays invisible and only the type logo shows until a PDF
     * thumbnail arrives. Other file types keep just the logo.
     */
    private fun setNormalTypeData(document: UsbDocuments) {
        val disposables = CompositeDisposable()
        binding.isOptionIconVisible = true
        binding.ibtnOptions.setOnClickListener { this.documentInteractionListener?.onSideMenuClicked(document) }
        binding.isDisabled = false
        binding.imageThumbnail.setImageDrawable(null)
        binding.imageThumbnail.visibility = View.INVISIBLE
        binding.imageType.setImageResource(FileExtensionUtils.getFileTypeLogo(document.name))
        val src = StorageSDKFileSource.storageSDKIOSource(document.getFullPathWithVolume(volumeName))

        when (FileExtensionUtils.getFileTypeFromFilename(document.name)) {
            FILE_TYPES.PDF_DOC -> {
                // The subscription is kept in root.tag so that clear() can dispose it when the
                // view is recycled.
                binding.root.tag = (ThumbnailUtilsTote.getUriForDocument(
                    src,
                    binding.imageVideoLabel.context
                )
                    .subscribe(
                        {
                            binding.imageThumbnail.visibility = View.VISIBLE
                            ThumbnailUtilsTote.getPdfThumbnail(
                                binding.imageThumbnail,
                                binding.imageType,
                                it,
                                true
                            )
                        },
                        { throwable ->
                            Timber.e(throwable)
                            // On failure the cell keeps only the type logo.
                            binding.imageThumbnail.visibility = View.INVISIBLE
                        }
                    )).also { disposables.add(it) }
            }
            else -> {}
        }
    }

    /**
     * Starts the cell disabled. It becomes usable only if the document is found in the saved
     * folder and a URI can be built from that local copy.
     */
    private fun setPreviewTypeData(document: UsbDocuments) {
        val disposables = CompositeDisposable()
        binding.isOptionIconVisible = false
        binding.isDisabled = true
        binding.imageType.setImageResource(FileExtensionUtils.getFileTypeLogo(document.name))
        // Single.just(Unit).flatMap delays the saved-folder lookup and the URI lookup until
        // subscription, rather than running them while bind executes. The chain then passes
        // through onBackground() before subscribe.
        binding.root.tag = (
            Single
                .just(Unit)
                .flatMap {
                    val src =
                        StorageSDKFileSource.storageSDKIOSource(document.getFullPathWithVolume(volumeName))
                    // A null result means there is no saved copy, which leads to the error branch
                    // below.
                    val file = fileExistsInSavedFolder(src)
                    if (file != null) {
                        val srcLocal = StorageSDKFileSource.javaIOSource(file.path)
                        // the file is saved locally, so load its uri from there
                        val uri = ThumbnailUtilsTote.getUriForDocument(srcLocal, binding.root.context)
                        if (uri != null) {
                            return@flatMap uri
                        }
                    }
                    // Both a missing local file and a null URI end here. The resulting error moves
                    // the cell into its disabled state.
                    return@flatMap Single.error<Pair<Uri, StorageSDKFileSource>>(Exception())
                }
                .onBackground()
                .subscribe(
                    {
                        // Replaces any earlier listener that showed the connect message.
                        binding.disabledLayer.setOnClickListener {} // no action once the file is available locally
                        val uri = it.first
                        val src = it.second
                        binding.imageThumbnail.visibility = View.VISIBLE
                        binding.isDisabled = false
                        // Only PDFs get a rendered thumbnail. For any other type the thumbnail is
                        // cleared and hidden again, leaving the type logo.
                        when (FileExtensionUtils.getFileTypeFromFilename(document.name)) {
                            FILE_TYPES.PDF_DOC -> {
                                ThumbnailUtilsTote.getPdfThumbnail(
                                    binding.imageThumbnail,
                                    binding.imageType,
                                    Pair(uri, src)
                                )
                            }
                            else -> {
                                binding.imageThumbnail.setImageBitmap(null)
                                binding.imageThumbnail.visibility = View.INVISIBLE
                            }
                        }
                    },
                    {
                        Timber.e(it)
                        // While disabled, tapping the overlay asks the listener to show the
                        // connect message instead of opening the document.
                        binding.disabledLayer.setOnClickListener {
                            this.documentInteractionListener?.showConnectToteMessage()
                        }
                        binding.isDisabled = true
                        binding.imageThumbnail.visibility = View.INVISIBLE
                    }
                )
        ).also { disposables.add(it) }
    }

}
