package com.selnobex.tote.utils.glide

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

import java.io.InputStream

/**
 * The app's Glide module: it adds the loaders for album art, which Glide can't read on its own.
 * GeneratedAppGlideModuleImpl hands it to Glide, and GlideApp gives out the GlideRequests.
 */
@GlideModule
class ToteAppGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(AudioCover::class.java, InputStream::class.java, AudioCoverLoader.Factory())
        registry.prepend(
            AudioMusicPlayerCover::class.java, InputStream::class.java, AudioMusicPlayerCoverLoader.Factory()
        )
        // ThumbnailUtilsTote loads a drive audio file as the Pair of its media server URI and its
        // source.
        registry.prepend(Pair::class.java, InputStream::class.java, DriveAudioCoverLoader.Factory(context))
    }
}
