/*
 * Resolves storage-SDK file sources to content Uris and loads thumbnails, previews, audio covers
 * and GIFs into ImageViews through Glide requests started from each view's getGlideRequester().
 * getUriForDocument produces the Pair<Uri, StorageSDKFileSource> that most loaders take: the Uri
 * is the Glide model, and the source's path becomes the cache signature through storageSdkKey. The
 * loaders that call override use the given width or height, falling back to the view's measured
 * size. Some loaders let Glide put the result into the view, while others set drawables and
 * visibility themselves from a RequestListener. Most end with clearOnDetach, which clears the
 * request when the view leaves its window, and nothing is kept in the object between calls.
 */
package com.selnobex.tote.utils.glide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.galmefen.storage_sdk.MediaServerManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.utils.StorageSdkThumbnailKey
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess

import io.reactivex.Single

import timber.log.Timber

object ThumbnailUtilsTote {
    /**
     * Wraps the callback-based MediaServerManager.uriFromSource in a Single. A non-null Uri is
     * emitted paired with the same source, so later loaders get both the model and the path for
     * the signature. A null Uri becomes an error with the message "Uri is null", and an exception
     * thrown while starting the lookup is also delivered as an error. The lookup starts only when
     * the Single is subscribed.
     */
    fun getUriForDocument(
        storageSDKFileSource: StorageSDKFileSource,
        context: Context
    ): Single<Pair<Uri, StorageSDKFileSource>> {

        return Single.create<Pair<Uri, StorageSDKFileSource>> {
            try {
                MediaServerManager.uriFromSource(
                    storageSDKFileSource,
                    context,
                    "com.selnobex.tote",
                    object : MediaServerManager.StorageSDKMediaManagerUri {
                        override fun onResult(uri: Uri?) {
                            uri?.let { result ->
                                it.safeOnSuccess(
                                    Pair(
                                        result,
                                        storageSDKFileSource
                                    )
                                )
                            } ?: run {
                                it.safeOnError(Exception("Uri is null"))
                            }
                        }
                    }
                )
            } catch (e: Exception) {
                it.safeOnError(e)
            }
        }
    }

    /**
     * Shows the PDF icon instead of a rendered page. The thumbnail view is cleared first, then the
     * icon goes into iconImageView when one is given, otherwise into the thumbnail view itself. If
     * the drawable cannot be resolved, neither view is changed.
     */
    fun getPdfThumbnail(
        imageThumbnail: ImageView,
        iconImageView: ImageView?,
        uri: Pair<Uri, StorageSDKFileSource>,
        handleFailureCase: Boolean = false,
        width: Int? = null,
        height: Int? = null
    ) {

        ContextCompat.getDrawable(imageThumbnail.context, R.drawable.ic_file_pdf)?.let {
            imageThumbnail.setImageDrawable(null)
            if (iconImageView != null) {
                iconImageView.setImageDrawable(it)
            } else {
                imageThumbnail.setImageDrawable(it)
            }

        }
    }


    /**
     * Decodes one still frame of the video at uri.first as a centre-cropped Bitmap, keyed by the
     * source path. The thumbnail view is hidden on failure, and on success both it and the video
     * label become visible.
     */
    fun loadVideoThumbnail(
        imageThumbnail: ImageView,
        uri: Pair<Uri, StorageSDKFileSource>,
        imageVideoLabel: ImageView,
        width: Int? = null,
        height: Int? = null
    ) {
        try {
            // SECOND_IN_MILLIS * 30 is 30 000, and Glide's frame option reads this value as
            // microseconds, so the frame taken is at 30 ms into the video.
            val options: RequestOptions = RequestOptions()
                .frame(DateUtils.SECOND_IN_MILLIS * 30)
                .centerCrop()
                .dontAnimate()

            imageThumbnail.getGlideRequester().asBitmap()
                .load(uri.first)
                .apply(options)
                .override(
                    width ?: imageThumbnail.measuredWidth,
                    height ?: imageThumbnail.measuredHeight
                )
                .thumbnail(0.1f)
                .signature(uri.second.storageSdkKey())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageThumbnail.visibility = View.INVISIBLE
                        // Returning false lets Glide go on with its normal failure handling on the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageVideoLabel.visibility = View.VISIBLE
                        imageThumbnail.visibility = View.VISIBLE
                        // Returning false lets Glide put the bitmap into imageThumbnail, so this
                        // listener only toggles visibility.
                        return false
                    }
                })
                .into(imageThumbnail)
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException raised while building or starting the request hides the
            // thumbnail and is logged instead of propagating.
            imageThumbnail.visibility = View.INVISIBLE
            Timber.d("error occured, content may be dead")
        }

    }

    /**
     * Loads a centre-cropped audio thumbnail keyed by the source path, with a 10% thumbnail pass
     * shown first and the request cleared on detach.
     */
    fun getAudioThumbnail(
        imageThumbnail: ImageView,
        uri: Pair<Uri, StorageSDKFileSource>,
        width: Int? = null,
        height: Int? = null
    ) {
        val options = RequestOptions()
            .centerCrop()
            .signature(uri.second.storageSdkKey())
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        // Storage-SDK sources pass the pair as the model. Other sources are read through an
        // AudioCover built from the plain path and the view's context.
        if (uri.second.isStorageSDK) {
            imageThumbnail.getGlideRequester()
                .load(uri)
                .apply(options)
                .override(
                    width ?: imageThumbnail.measuredWidth,
                    height ?: imageThumbnail.measuredHeight
                )
                .thumbnail(0.1f)
                .into(imageThumbnail).clearOnDetach()
        } else {
            imageThumbnail.getGlideRequester().load(AudioCover(uri.second.path, imageThumbnail.context))
                .apply(options)
                .override(width ?: imageThumbnail.measuredWidth, height ?: imageThumbnail.measuredHeight)
                .thumbnail(0.1f)
                .into(imageThumbnail).clearOnDetach()
        }

    }

    // Cache signature based on the file path
    private fun StorageSDKFileSource.storageSdkKey(): StorageSdkThumbnailKey {
        // Only the path is passed to the key, so no other property of the source affects the
        // signature.
        return StorageSdkThumbnailKey(this.path)
    }

    /**
     * Centre-cropped image thumbnail from uri.first, with a 10% thumbnail pass and a path-based
     * signature. Exceptions while setting up the request are caught and dropped, which leaves the
     * view showing what it had.
     */
    fun loadImageThumbnail(imageThumbnail: ImageView, uri: Pair<Uri, StorageSDKFileSource>, width: Int? = null, height: Int? = null) {
        try {
            imageThumbnail.getGlideRequester()
                .load(uri.first)
                .centerCrop()
                .dontAnimate()
                .override(
                    width ?: imageThumbnail.measuredWidth,
                    height ?: imageThumbnail.measuredHeight
                )
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(uri.second.storageSdkKey())
                .into(imageThumbnail).clearOnDetach()
        } catch (ex: Exception) {

        }
    }

    /**
     * Full-size image with a progress bar. A URL extension containing "gif" selects the animated
     * GIF branch, and anything else selects the drawable branch. Both branches hide progressBar
     * once the load ends and key the cache on actualPath wrapped as a storage-SDK source.
     */
    @SuppressLint("CheckResult")
    fun setImage(
        imageView: ImageView,
        uri: Uri,
        progressBar: ProgressBar,
        errorPlaceholder: Drawable,
        placeholder: Drawable,
        actualPath: String
    ) {
        if (FileExtensionUtils.getFileExtensionFromUrl(uri.toString()).contains("gif")) {
            // Calls on this fresh RequestOptions change it in place, so the ignored return values
            // still take effect; that is why CheckResult is suppressed.
            val options: RequestOptions = RequestOptions()
            options.fitCenter()
            options.placeholder(placeholder)
            options.error(errorPlaceholder)
            options.diskCacheStrategy(
                DiskCacheStrategy.AUTOMATIC
            )
            // Glide Logic for fetching Gif:
            imageView.getGlideRequester()
                .asGif()
                .load(uri)
                .apply(options)
                .signature(StorageSDKFileSource.storageSDKIOSource(actualPath).storageSdkKey())
                .listener(object : RequestListener<GifDrawable> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?,
                        target: Target<GifDrawable>?, isFirstResource: Boolean
                    ): Boolean {
                        progressBar.setVisibility(View.GONE)
                        imageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                imageView.context,
                                R.drawable.ic_file
                            )
                        )
                        // Returning false lets Glide continue with the target's failure handling,
                        // which shows errorPlaceholder in place of the ic_file drawable set just
                        // above.
                        return false
                    }

                    override fun onResourceReady(
                        resource: GifDrawable?, model: Any?,
                        target: Target<GifDrawable>?, dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressBar.setVisibility(View.GONE)
                        imageView.setImageDrawable(resource)
                        // Returning false means Glide also hands the GIF to the target after this
                        // listener has already set it.
                        return false
                    }
                })
                .into(imageView).clearOnDetach()
        } else {
            val options = RequestOptions()
            options.fitCenter()
            options.dontAnimate()
            options.placeholder(placeholder)
            options.error(errorPlaceholder)
            options.diskCacheStrategy(
                DiskCacheStrategy.AUTOMATIC
            )


            imageView.getGlideRequester()
                .load(uri)
                .signature(StorageSDKFileSource.storageSDKIOSource(actualPath).storageSdkKey())
                .apply(options)
                .listener(object : RequestListener<Drawable> {

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressBar.setVisibility(View.GONE)
                        imageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                imageView.context,
                                R.drawable.ic_file
                            )
                        )
                        // Returning true stops Glide from touching the target, so ic_file stays
                        // instead of errorPlaceholder.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressBar.setVisibility(View.GONE)
                        imageView.setImageDrawable(resource)
                        // Returning true means the target never receives the drawable, so the
                        // setImageDrawable above is what displays it.
                        return true
                    }
                })

                .into(imageView).clearOnDetach()
        }
    }

    /**
     * Centre-cropped image from uri.first with a 10% thumbnail pass and a path-based signature.
     * Placeholder and error drawables are applied only when placeholder is non-null, so an
     * errorPlaceholder passed without a placeholder has no effect.
     */
    @SuppressLint("CheckResult")
    fun setImage(
        imageView: ImageView,
        uri: Pair<Uri, StorageSDKFileSource>,
        errorPlaceholder: Drawable? = null,
        placeholder: Drawable? = null
    ) {
        val options = RequestOptions().centerCrop()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        placeholder?.let {
            options.placeholder(it)
                .error(errorPlaceholder)
        }
        imageView.getGlideRequester()
            .load(uri.first)
            .apply(options)
            .signature(uri.second.storageSdkKey())
            .thumbnail(0.1f)
            .into(imageView).clearOnDetach()
    }


    /**
     * Loads an AudioCover for path, keyed by the path of source. The view is made visible only
     * when a cover arrives and is set to GONE when none can be loaded. Both callbacks return true,
     * so the target itself never receives the result or the error state.
     */
    @SuppressLint("CheckResult")
    fun setImageWithPathAsSource(
        imageView: ImageView,
        path: String,
        source: StorageSDKFileSource
    ) {
        val options = RequestOptions().centerCrop()
            .dontAnimate()
        imageView.getGlideRequester()
            .load(AudioCover(path, imageView.context))
            .apply(options)
            .thumbnail(0.1f)
            .signature(source.storageSdkKey())
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .listener(object : RequestListener<Drawable> {

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    imageView.setVisibility(View.GONE)
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: com.bumptech.glide.load.DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    imageView.setVisibility(View.VISIBLE)
                    imageView.setImageDrawable(resource)
                    return true
                }
            })
            .into(imageView).clearOnDetach()
    }

    /**
     * Forces the view to a square of the file_thumbnail dimension, with the pixel value truncated
     * to Int (for example, 56.7 becomes 56). The view must already have layoutParams, and
     * reassigning them asks for a new layout pass.
     */
    fun setImageParams(imageView: ImageView) {
        val imageSize = imageView.layoutParams
        imageSize.height =
            imageView.context.resources.getDimension(R.dimen.file_thumbnail)
                .toInt()
        imageSize.width =
            imageView.context.resources.getDimension(R.dimen.file_thumbnail)
                .toInt()
        imageView.layoutParams = imageSize
    }

    fun setImageVisibility(
        imageThumbnail: ImageView,
        imageView: ImageView,
        flagThumnail: Boolean
    ) {
        // Exactly one of the two views is shown. The hidden one is GONE, so it takes no space in
        // the layout.
        if (flagThumnail) {
            imageThumbnail.visibility = View.VISIBLE
            imageView.visibility = View.GONE
        } else {
            imageThumbnail.visibility = View.GONE
            imageView.visibility = View.VISIBLE
        }
    }

    /**
     * Loads the cover of a local file through AudioCover, showing ic_file_music while loading and
     * on failure. The signature wraps path as a java IO source, so the result is keyed by path
     * like the storage-SDK loaders.
     */
    fun loadInternalAudioCover(
        path: String,
        imageView: ImageView
    ) {
        val options = RequestOptions()
            .centerCrop()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(
                ContextCompat.getDrawable(
                    imageView.context,
                    R.drawable.ic_file_music
                )
            )
            .error(
                ContextCompat.getDrawable(
                    imageView.context,
                    R.drawable.ic_file_music
                )
            )
            .signature(
                StorageSDKFileSource.javaIOSource(path).storageSdkKey()
            )
        imageView.getGlideRequester().load(
            AudioCover(
                path,
                imageView.context
            )
        )
            .apply(options)
            .thumbnail(0.1f)
            .into(imageView).clearOnDetach()
    }


    /**
     * Loads any model Glide accepts as a fit-centred bitmap. image must not be null: the !! while
     * building the options throws a NullPointerException before any request is made.
     */
    fun loadAudioCover(
        imageSource: Any,
        image: ImageView?
    ) {

        val options = RequestOptions()
            .fitCenter()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(ContextCompat.getDrawable(image?.context!!, R.drawable.ic_file_music))
            .error(ContextCompat.getDrawable(image.context, R.drawable.ic_file_music))
        image
            .getGlideRequester().asBitmap()
            .load(imageSource)
            .apply(options)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: com.bumptech.glide.load.DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    image.setImageBitmap(resource)
                    // Returning true keeps Glide from also delivering the bitmap to the target,
                    // since the view is set directly here.
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true skips the error drawable, so the view keeps the ic_file_music
                    // placeholder it already shows.
                    return true
                }

            })
            .into(image).clearOnDetach()
    }

    /**
     * Works like loadAudioCover, but the image is centre-cropped and the preview is set to GONE
     * when loading fails. Passing cache = false switches the disk strategy to NONE, so the result
     * is neither read from nor written to the disk cache.
     */
    fun loadImagePreview(
        imageSource: Any,
        imagePreview: ImageView,
        cache: Boolean = true
    ) {
        var options = RequestOptions()
            .centerCrop()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(ContextCompat.getDrawable(imagePreview.context, R.drawable.ic_file_music))
            .error(ContextCompat.getDrawable(imagePreview.context, R.drawable.ic_file_music))

        if (!cache) {
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE)
        }

        imagePreview
            .getGlideRequester().asBitmap()
            .load(imageSource)
            .apply(options)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: com.bumptech.glide.load.DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    imagePreview.setImageBitmap(resource)
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    imagePreview.setVisibility(View.GONE)
                    return true
                }
            })
            .into(imagePreview).clearOnDetach()
    }

    fun loadGif(
        gifResId: Int,
        imageView: ImageView
    ) {
        // gifResId is a drawable resource id; no options are applied, so Glide's defaults decide
        // scaling and caching.
        imageView.getGlideRequester().asGif().load(gifResId)
            .into(imageView)
            .clearOnDetach()
    }

    /**
     * Builds a fit-centred bitmap request with music-icon placeholder and error drawables, but
     * does not start it; the caller must add a target, for example with into, to run it. albumArt
     * must be non-null, since its context is read with !!.
     */
    fun loadAlbumArt(
        imageSource: Any,
        albumArt: ImageView?
    ): GlideRequest<Bitmap> {
        val options = RequestOptions()
            .fitCenter()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(ContextCompat.getDrawable(albumArt?.context!!, R.drawable.ic_file_music))
            .error(ContextCompat.getDrawable(albumArt?.context!!, R.drawable.ic_file_music))
        return albumArt.getGlideRequester().asBitmap()
            .load(imageSource)
            .apply(options)
    }

    /**
     * Loads an AudioMusicPlayerCover model centre-cropped, with a thumbnail pass at half the
     * target size. It shows ic_image_placeholder while loading and ic_file on error.
     */
    fun loadImageUri(imageView: ImageView, audioMusicPlayerCover: AudioMusicPlayerCover) {
        val options = RequestOptions()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.ic_image_placeholder)
            .error(R.drawable.ic_file)
        imageView.getGlideRequester()
            .load(audioMusicPlayerCover)
            .thumbnail(0.5f)
            .apply(options)
            .into(imageView).clearOnDetach()

    }
}
