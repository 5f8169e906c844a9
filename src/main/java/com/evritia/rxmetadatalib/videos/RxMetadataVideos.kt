/*
 * Fetches video metadata for a URI as a Single. FLV input is read by FLVMetadataReader and turned
 * into a MetadataVideoDirectory holding duration, width and height. Any other retriever is
 * delegated to ExoPlayerMetaUtils. The two paths use different scheduling helpers: obsMainSubsIO
 * for FLV and obsMainSubsMain for ExoPlayer.
 */
package com.evritia.rxmetadatalib.videos

import android.content.Context
import com.drew.metadata.Metadata
import com.evritia.rxmetadatalib.DrewMetaInfo
import com.evritia.rxmetadatalib.ExoPlayerMetaUtils
import com.evritia.rxmetadatalib.MetadataVideoDirectory
import com.evritia.rxmetadatalib.NoMeta
import com.evritia.rxmetadatalib.RxMetaInfo
import com.evritia.rxmetadatalib.SupportedFormats
import com.evritia.rxmetadatalib.obsMainSubsIO
import com.evritia.rxmetadatalib.obsMainSubsMain
import io.reactivex.Single

object RxMetadataVideos {

    fun fetchMetadataForVideo(
            uri: String,
            context: Context,
            retriever: SupportedFormats.MetaRetriever
    ): Single<RxMetaInfo> {

        //  FLV uses its own metadata reader, everything else goes through ExoPlayer
        return Single.just(retriever)
                .flatMap {
                    if (it == SupportedFormats.MetaRetriever.FLV_METADATA_RETRIEVER) {
                        fetchMetaForFLV(uri).obsMainSubsIO()
                    } else ExoPlayerMetaUtils.fetchUsingExoPlayer(uri, context).obsMainSubsMain()
                }
    }

    private fun fetchMetaForFLV(uri: String): Single<RxMetaInfo> {
        // map delays the read until subscription. When the reader returns null metadata, the
        // Single emits NoMeta instead of failing.
        return Single.just(Unit).map {

            val metadata = FLVMetadataReader(uri, true).metadata

            metadata?.run {
                val metaInfo = Metadata()
                MetadataVideoDirectory().apply {
                    // Duration is stored as given, while width and height are converted to
                    // strings.
                    setString(MetadataVideoDirectory.TAG_VIDEO_DURATION, this@run.duration)
                    setString(MetadataVideoDirectory.TAG_VIDEO_WIDTH, this@run.width.toString())
                    setString(MetadataVideoDirectory.TAG_VIDEO_HEIGHT, this@run.height.toString())
                    metaInfo.addDirectory(this)
                }
                DrewMetaInfo(metaInfo)
            } ?: let { NoMeta() }
        }
    }

}
