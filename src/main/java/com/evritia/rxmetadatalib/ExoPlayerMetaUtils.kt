/*
 * Reads a media URI's duration and video size by preparing an ExoPlayer and waiting for loading to
 * stop, then delivers the result through an RxJava Single. fetchUsingExoPlayer reuses or builds
 * the shared player, fetchMetaInternal builds a matching MediaSource, attaches a one-shot listener
 * and calls prepare, and readMetaInfoFromExoplayer turns the player's state into a Metadata
 * holding one MetadataVideoDirectory. The player and currentSource are shared state in the object,
 * so a fetch started later replaces currentSource and makes a still pending earlier fetch end with
 * MetaNotSupportedException.
 */
package com.evritia.rxmetadatalib

import android.content.Context
import android.net.Uri
import android.util.Log
import com.drew.metadata.Metadata
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.offline.FilteringManifestParser
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.evritia.rxmetadatalib.audio.safeError
import com.evritia.rxmetadatalib.audio.safeSuccess
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.Collections
import java.util.concurrent.TimeUnit

object ExoPlayerMetaUtils {
    /**
     * Built by the first fetch and reused by every later one, so all requests share one player.
     */
    var exoPlayer: SimpleExoPlayer? = null
    /**
     * The source most recently handed to prepare; the listener compares against it to tell whether
     * its own request is still current.
     */
    private var currentSource: MediaSource? = null

    /**
     * Runs once, when loading first stops. A negative duration means no length is known, so
     * NoMeta is emitted in place of a directory.
     */
    fun readMetaInfoFromExoplayer(
        uri: String,
        emitter: SingleEmitter<RxMetaInfo>,
        exoPlayer: SimpleExoPlayer
    ) {
        try {
            if (exoPlayer.duration < 0) {
                emitter.safeSuccess(NoMeta())
            } else {
                val metadata = Metadata()
                val metadataVideoDirectory = MetadataVideoDirectory()
                // Written before the tracks are inspected, so the duration is present even when no
                // video track is selected.
                setDurationToMetadata(exoPlayer.duration, metadataVideoDirectory)
                Log.d("Duration", exoPlayer.duration.toString())
                // The safe cast skips null slots and selections that are not ExoTrackSelection.
                val currentTrackSelections: TrackSelectionArray = exoPlayer.currentTrackSelections
                for (ts: TrackSelection? in currentTrackSelections.all) {
                    (ts as? ExoTrackSelection)?.let {
                        it.selectedFormat.metadata?.let { metadata ->
                            for (i in 0..metadata.length() - 1) {
                                metadata[i]?.let {
                                    Log.d("Tag entry type", it.javaClass.name)
                                }

                            }
                        }
                        it.selectedFormat?.let { format ->

                            format.sampleMimeType?.let { mime ->
                                if (mime.startsWith("video"))
                                    setVideoWidthHeight(
                                        format.width.toString(),
                                        format.height.toString(),
                                        metadataVideoDirectory
                                    )
                            }
                            Log.d("Selected format", ts.toString())
                        }
                    }
                }
                metadata.addDirectory(metadataVideoDirectory)
                emitter.safeSuccess(DrewMetaInfo(metadata))
            }
        } catch (e: Exception) {
            // Any exception, including one thrown by player getters, becomes
            // MetaNotSupportedException carrying the URI; the cause is not passed on.
            emitter.safeError(MetaNotSupportedException(uri))
        }
    }

    private fun setVideoWidthHeight(
        width: String,
        height: String,
        metadataVideoDirectory: MetadataVideoDirectory
    ) {
        // tag 2 holds the width, tag 1 the height
        metadataVideoDirectory.setString(MetadataVideoDirectory.TAG_VIDEO_WIDTH, width)
        metadataVideoDirectory.setString(MetadataVideoDirectory.TAG_VIDEO_HEIGHT, height)
    }

    /**
     * Nothing runs until subscription; the Single then ends from the listener in
     * fetchMetaInternal, or with an error here if setup throws, such as for an unsupported content
     * type.
     */
    fun fetchUsingExoPlayer(uri: String, context: Context): Single<RxMetaInfo> =
        Single.create<RxMetaInfo> { emitter ->
            try {

                exoPlayer?.let { player ->
                    fetchMetaInternal(uri, player, context, emitter)
                } ?: kotlin.run {
                    val bandwidthMeter = DefaultBandwidthMeter()
                    val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
                    val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
                    val loadControl = DefaultLoadControl()
                    val renderersFactory = DefaultRenderersFactory(
                        context, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
                    )
                    // Stored in the shared field so later fetches skip this builder.
                    exoPlayer = SimpleExoPlayer.Builder(context, renderersFactory)
                        .setTrackSelector(trackSelector).setLoadControl(loadControl)
                        .setBandwidthMeter(bandwidthMeter).build()
                    fetchMetaInternal(uri, exoPlayer, context, emitter)
                }

            } catch (e: Exception) {
                emitter.safeError(MetaNotSupportedException(uri))
            }
        }

    @Suppress("DEPRECATION")
    private fun fetchMetaInternal(
        uri: String,
        player: SimpleExoPlayer?,
        context: Context,
        emitter: SingleEmitter<RxMetaInfo>
    ) {
        val userAgent = Util.getUserAgent(context, "Android")
        val mediaSource = buildMediaSource(uri, context, userAgent)

        // Reacts only to the first change to not loading, because it removes itself at that point.
        val listener = object : Player.EventListener {
            override fun onLoadingChanged(isLoading: Boolean) {
                super.onLoadingChanged(isLoading)
                if (!isLoading) {
                    player?.let {
                        it.removeListener(this)
                        // If another fetch has prepared a different source in the meantime, this
                        // request fails.
                        if (currentSource === mediaSource) readMetaInfoFromExoplayer(uri, emitter, it)
                        else emitter.safeError(MetaNotSupportedException(uri))

                    }
                }
            }
        }
        // Registers on the shared field rather than on player; from both call sites they are the
        // same instance at this point.
        exoPlayer?.addListener(listener)
        // Disposing the Single detaches the listener only; the preparation already under way
        // continues.
        emitter.setCancellable { player?.removeListener(listener) }
        // Set before prepare so the listener's identity check matches this request's source.
        currentSource = mediaSource

        exoPlayer?.prepare(mediaSource)
    }

    /**
     * Picks a factory from the content type inferred from the URI alone (DASH, SmoothStreaming,
     * HLS or progressive); any other type throws IllegalStateException.
     */
    private fun buildMediaSource(uri: String, context: Context, userAgent: String): MediaSource {
        val type = Util.inferContentType(
            Uri.parse(uri), null
        )
        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
        @Suppress("DEPRECATION") return when (type) {
            C.TYPE_DASH -> DashMediaSource.Factory(
                dataSourceFactory
            ).setManifestParser(
                FilteringManifestParser(DashManifestParser(), Collections.emptyList())
            ).createMediaSource(Uri.parse(uri))
            C.TYPE_SS -> SsMediaSource.Factory(
                dataSourceFactory
            ).setManifestParser(
                FilteringManifestParser(SsManifestParser(), Collections.emptyList())
            ).createMediaSource(Uri.parse(uri))
            C.TYPE_HLS -> HlsMediaSource.Factory(
                dataSourceFactory
            ).setPlaylistParserFactory(
                DefaultHlsPlaylistParserFactory()
            ).createMediaSource(Uri.parse(uri))
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(
                dataSourceFactory
            ).createMediaSource(Uri.parse(uri))
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    /**
     * Each field is the total in that unit minus what the larger units already cover: 3,725,000 ms
     * gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, so "01:02:05"; hours do not
     * wrap, so 100 hours prints "100:00:00".
     */
    private fun setDurationToMetadata(durationMillis: Long, metadata: MetadataVideoDirectory) {
        try {
            val hms: String = String.format(
                "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(durationMillis),
                TimeUnit.MILLISECONDS.toMinutes(durationMillis) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(durationMillis)
                ),
                TimeUnit.MILLISECONDS.toSeconds(durationMillis) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(durationMillis)
                )
            )
            // tag 3 holds the formatted duration
            metadata.setString(MetadataVideoDirectory.TAG_VIDEO_DURATION, hms)
        } catch (e: Exception) {
            // On failure the directory just lacks a duration tag, and the caller still emits the
            // metadata.
            e.printStackTrace()
        }
    }
}
