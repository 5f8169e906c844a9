/*
 * Fills one gallery grid cell: it clears the cell, resolves a thumbnail URI for the item's file in
 * an Rx chain and then loads an image or video thumbnail into it. Normal mode uses the item's own
 * file and caches the resolved URI back on the item. Preview mode uses only a copy found by
 * fileExistsInSavedFolder; without one, the cell stays greyed and a tap calls the listener. Each
 * bind first disposes the CompositeDisposable kept on the binding, so a recycled cell's earlier
 * load never finishes into the new item.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.databinding.ViewGalleryGridItemBinding
import com.selnobex.tote.model.GalleryItem
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.setVisible
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.fileExistsInSavedFolder
import com.selnobex.tote.utils.glide.ThumbnailUtilsTote
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class GridItemViewHolder(private val parent: ViewGroup) : GalleryRVAdapter.BaseViewHolder<ViewGalleryGridItemBinding>(
    ViewGalleryGridItemBinding.inflate(LayoutInflater.from(parent.context))
) {

    /**
     * isIndexPreview picks the mode; clickListener is only passed on to preview mode, so normal
     * cells ignore it.
     */
    fun setData(
        galleryItem: GalleryItem,
        imagePlaceholder: Drawable?,
        videoPlaceholder: Drawable?,
        isIndexPreview: Boolean,
        clickListener: GalleryItemClickListener? = null
    ) {

        if (isIndexPreview) {
            setPreviewTypeData(
                isIndexPreview,
                galleryItem,
                imagePlaceholder,
                videoPlaceholder,
                clickListener
            )
        } else {
            setNormalTypeItem(galleryItem, imagePlaceholder, videoPlaceholder)
        }
    }

    private fun setNormalTypeItem(
        galleryItem: GalleryItem,
        imagePlaceholder: Drawable?,
        videoPlaceholder: Drawable?
    ) {
        // Disposing the previous set stops a load still running for the item this recycled view
        // showed before.
        binding.compositeDisposable?.let { it.disposeOff() }
        binding.compositeDisposable = CompositeDisposable()

        // Normal items are never shown disabled, even if this view was disabled for a preview item
        // earlier.
        binding.disabledLayer.visibility = View.GONE

        // Clearing both bitmaps keeps the earlier item's picture from showing while the new URI
        // resolves.
        binding.imagePlaceholder.setImageBitmap(null)
        binding.imageThumbnail.setImageBitmap(null)
        binding.imageVideoPlay.visibility = View.GONE
        binding.imagePlaceholder.setPlaceholder(galleryItem.name, imagePlaceholder, videoPlaceholder)

        // isFromTote decides whether the path is read through the storage SDK or through plain
        // java IO.
        val source = if (galleryItem.isFromTote) {
            StorageSDKFileSource.storageSDKIOSource(galleryItem.path)
        } else {
            StorageSDKFileSource.javaIOSource(galleryItem.path)
        }

        // An item that already has a uri skips the lookup; the first successful lookup stores it
        // at the uri assignment, so later binds take the Single.just branch.
        binding.compositeDisposable += (when {
                    galleryItem.uri != null ->
                        Single.just(Pair(Uri.parse(galleryItem.uri!!), source))
                    else -> ThumbnailUtilsTote.getUriForDocument(source, parent.context)
                }).onBackground()
            .subscribe({
                galleryItem.uri = it.first.toString()
                // Types other than video or image load no thumbnail and keep only the placeholder.
                when (FileExtensionUtils.getFileTypeFromFilename(galleryItem.name)) {
                    FileExtensionUtils.FILE_TYPES.VIDEO -> {
                        binding.imageVideoPlay.visibility = View.VISIBLE
                        ThumbnailUtilsTote.loadVideoThumbnail(binding.imageThumbnail, it, binding.imageVideoPlay)
                    }
                    FileExtensionUtils.FILE_TYPES.IMAGE -> {
                        binding.imageVideoPlay.visibility = View.GONE
                        // Images are requested at 150 by 150.
                        ThumbnailUtilsTote.loadImageThumbnail(binding.imageThumbnail, it, 150, 150)
                    }
                    else -> {}
                }
            }){Timber.e(it)}
    }

    private fun setPreviewTypeData(
        isIndexPreview: Boolean,
        galleryItem: GalleryItem,
        imagePlaceholder: Drawable?,
        videoPlaceholder: Drawable?,
        clickListener: GalleryItemClickListener?
    ) {
        // Same reset as in normal mode, so a late result from the earlier item cannot change this
        // cell.
        binding.compositeDisposable?.let { it.disposeOff() }
        binding.compositeDisposable = CompositeDisposable()

        // The cell starts disabled and only becomes enabled once a saved copy yields a URI.
        binding.disabledLayer.setVisible(true)

        binding.imagePlaceholder.setImageBitmap(null)
        binding.imageThumbnail.setImageBitmap(null)
        binding.imageThumbnail.visibility = View.INVISIBLE
        // The grey tint stays on the placeholder even after a successful load.
        binding.imagePlaceholder.setColorFilter(
            ContextCompat.getColor(binding.root.context, R.color.grayish)
        )
        binding.imagePlaceholder.setPlaceholder(galleryItem.name, imagePlaceholder, videoPlaceholder)
        binding.imageVideoPlay.visibility = View.GONE

        // Running the saved-folder lookup inside flatMap makes it part of the subscribed chain,
        // and its exceptions arrive as errors.
        binding.compositeDisposable += (Single.just(Unit).flatMap {
            // Only a copy already saved for offline use can be previewed
            with(fileExistsInSavedFolder(galleryItem.source)) {
                if (this != null) {
                    val source = StorageSDKFileSource.javaIOSource(this.path)
                    ThumbnailUtilsTote.getUriForDocument(source, binding.root.context)?.let {
                        return@flatMap it
                    }
                }
            }
            // This is reached when there is no saved copy or getUriForDocument returns null, and
            // it sends the chain to the failure handler.
            Single.error<Pair<Uri, StorageSDKFileSource>>(Exception())
        }).onBackground().subscribe({
            // The empty listener replaces any "not available offline" handler left on this view by
            // an earlier failed bind.
            binding.disabledLayer.setOnClickListener {}
            binding.imageThumbnail.visibility = View.VISIBLE
            binding.disabledLayer.setVisible(false)
            when (FileExtensionUtils.getFileTypeFromFilename(galleryItem.name)) {
                FileExtensionUtils.FILE_TYPES.VIDEO -> {
                    binding.imageVideoPlay.visibility = View.VISIBLE
                    ThumbnailUtilsTote.loadVideoThumbnail(binding.imageThumbnail, it, binding.imageVideoPlay)
                }
                FileExtensionUtils.FILE_TYPES.IMAGE -> {
                    binding.imageVideoPlay.visibility = View.GONE
                    ThumbnailUtilsTote.loadImageThumbnail(binding.imageThumbnail, it, 150, 150)
                }
                else -> {
                    // For other file types the thumbnail stays hidden, but the cell is still
                    // enabled.
                    binding.imageThumbnail.setImageBitmap(null)
                    binding.imageThumbnail.visibility = View.INVISIBLE
                }
            }
        }) {
        // On failure the cell stays disabled with its thumbnail hidden.
        // With no saved copy or no URI, a tap reports the file as not available offline.
        binding.disabledLayer.setOnClickListener {
            clickListener?.showFileNotAvailableOffline()
        }
        binding.disabledLayer.setVisible(true)
        binding.imageThumbnail.visibility = View.INVISIBLE
    }
    }
}
