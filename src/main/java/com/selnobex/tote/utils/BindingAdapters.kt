/*
 * Binds custom layout attributes to view setup through data binding, with each adapter a static
 * function that the generated binding code calls when a bound value changes. Image attributes hand
 * paths, Uris and placeholders to ThumbnailUtilsTote. The file-source adapter first resolves a
 * Uri, either from the local path or through a MediaServerManager callback. The remaining adapters
 * set visibility, fonts, elevation, input errors and button backgrounds, and the object keeps no
 * state of its own.
 */
package com.selnobex.tote.utils

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.BindingAdapter
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.textfield.TextInputLayout
import com.galmefen.storage_sdk.MediaServerManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.BuildConfig
import com.selnobex.tote.R
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.glide.AudioMusicPlayerCover
import com.selnobex.tote.utils.glide.ThumbnailUtilsTote
import java.io.File
import timber.log.Timber

object BindingAdapters {

    /**
     * False maps to GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
     */
    @BindingAdapter("visibility")
    @JvmStatic
    fun setVisibility(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Handles android:src bound to a String on an ImageView: the path and the view's context are
     * wrapped in an AudioMusicPlayerCover, which becomes the model passed to
     * ThumbnailUtilsTote.loadImageUri.
     */
    @BindingAdapter("android:src")
    @JvmStatic
    fun setImageViewUri(imageView: ImageView, path: String) {
        ThumbnailUtilsTote.loadImageUri(
                imageView,
                AudioMusicPlayerCover(path, imageView.context)
        )

    }

    /**
     * With requireAll set, data binding uses this adapter only when a PhotoView sets all five
     * attributes; the Uri, path, progress bar and both placeholders go unchanged to
     * ThumbnailUtilsTote.setImage.
     */
    @JvmStatic
    @BindingAdapter(
            *[
                "actualPath",
                "uri",
                "errorPlaceholder",
                "placeholder",
                "progressBar"
            ],
            requireAll = true
    )
    fun setZoomImageViewUri(
            imageView: PhotoView,
            actualPath: String,
            uri: Uri,
            errorPlaceholder: Drawable,
            placeholder: Drawable,
            progressBar: ProgressBar,
    ) {
        ThumbnailUtilsTote.setImage(
                imageView, uri, progressBar, errorPlaceholder, placeholder, actualPath
        )
    }

    /**
     * All four attributes are required, and the source's path chooses the route: when
     * FileUtils.isSDCardPath accepts it, a file Uri is built on the spot, otherwise
     * MediaServerManager resolves a Uri using the application id and returns it to the callback
     * below.
     */
    @JvmStatic
    @BindingAdapter(
            *[
                "fileSource",
                "errorPlaceholder",
                "placeholder",
                "progressBar"
            ],
            requireAll = true
    )
    fun setZoomImageViewFile(
            imageView: PhotoView,
            fileSource: StorageSDKFileSource,
            errorPlaceholder: Drawable,
            placeholder: Drawable,
            progressBar: ProgressBar,
    ) {
        if (FileUtils.isSDCardPath(fileSource)) {
            val uri: Uri = Uri.fromFile(File(fileSource.path))
            Timber.e("File Uri: $uri")
            ThumbnailUtilsTote.setImage(
                    imageView, uri, progressBar, errorPlaceholder, placeholder, fileSource.path
            )
            Timber.e("File Uri: $uri")
        } else {
            MediaServerManager.uriFromSource(
                    fileSource,
                    imageView.getContext(),
                    BuildConfig.APPLICATION_ID,
                    object : MediaServerManager.StorageSDKMediaManagerUri {
                        override fun onResult(result: Uri?) {
                            // A null Uri is dropped, so this adapter makes no setImage call and
                            // the view keeps whatever it showed before.
                            if (result != null) {
                                // The catch keeps any exception thrown by setImage inside the
                                // callback, where it is only logged.
                                try {
                                    ThumbnailUtilsTote.setImage(
                                            imageView,
                                            result,
                                            progressBar,
                                            errorPlaceholder,
                                            placeholder,
                                            fileSource.path
                                    );

                                } catch (e: Exception) {
                                    Timber.e(e)
                                }
                            }

                        }
                    }
            )
        }
    }

    /**
     * The typeface comes from the FontCache instance for this context, looked up by fontName.
     */
    @JvmStatic
    @BindingAdapter("bind:font")
    fun setFont(textView: TextView, fontName: String) {
        textView.typeface = FontCache.getInstance(textView.context).get(fontName, textView.context)
    }

    @BindingAdapter("bind:shadow")
    @JvmStatic
    fun bindShadow(view: View, elevation: Float) {
        ViewCompat.setElevation(view, elevation)
    }

    @BindingAdapter("bind:drawable")
    @JvmStatic
    fun bindDrawable(imageView: ImageView, drawable: Drawable) {
        imageView.setImageDrawable(drawable)
    }

    /**
     * A blank or empty errorText clears the error by passing null, so a single bound String both
     * shows and hides the message.
     */
    @BindingAdapter("bind:errorText")
    @JvmStatic
    fun bindError(view: TextInputLayout, errorText: String) {
        if (!errorText.isBlank() && !errorText.isEmpty()) {
            view.setError(errorText)
        } else {
            view.setError(null)
        }
    }

    /**
     * ContextCompat.getDrawable turns the color resources into drawables: an enabled state gets
     * turtle_green and a disabled one gets grayish.
     */
    @BindingAdapter("bind:positiveColorDrawable")
    @JvmStatic
    fun setPositiveBackground(appCompatButton: AppCompatButton, isClickEnable: Boolean) {
        val disabledBackground = ContextCompat.getDrawable(
            appCompatButton.context, R.color.grayish
        )
        val background =
            if (isClickEnable) ContextCompat.getDrawable(
                appCompatButton.context, R.color.turtle_green
            ) else disabledBackground
        appCompatButton.background = background
    }

    @BindingAdapter("bind:negativeColorDrawable")
    @JvmStatic
    fun setNegativeBackground(appCompatButton: AppCompatButton, isClickEnable: Boolean) {
        val disabledBackground = ContextCompat.getDrawable(
            appCompatButton.context, R.color.grayish
        )
        val background =
            if (isClickEnable) ContextCompat.getDrawable(
                appCompatButton.context, R.color.grayish
            ) else disabledBackground
        appCompatButton.background = background
    }
}
