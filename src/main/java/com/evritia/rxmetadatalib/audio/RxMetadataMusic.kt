/*
 * Reads audio metadata as an RxJava Single, trying the JAudioTagger-based reader first and asking
 * ExoPlayer only when that reader reports no metadata. Two emitter helpers drop results once the
 * subscriber has disposed.
 */
package com.evritia.rxmetadatalib.audio

import android.content.Context
import com.evritia.exiv2jni.ParagonFile
import com.evritia.rxmetadatalib.ExoPlayerMetaUtils
import com.evritia.rxmetadatalib.JAudioMeta
import com.evritia.rxmetadatalib.NoMeta
import com.evritia.rxmetadatalib.NoMetaParagonRetry
import com.evritia.rxmetadatalib.RxMetaInfo
import com.evritia.rxmetadatalib.SupportedFormats
import com.evritia.rxmetadatalib.audio.jaudiotagger.audio.AudioFileIO
import com.evritia.rxmetadatalib.obsMainSubsIO
import com.evritia.rxmetadatalib.obsMainSubsMain
import io.reactivex.Single
import io.reactivex.SingleEmitter

object RxMetadataMusic {
    /**
     * The retriever argument only seeds the chain and the JAudioTagger read runs for every call;
     * its result decides whether ExoPlayer is queried with the file's URI.
     */
    fun fetchMetadataForAudio(paragonFile: ParagonFile, context: Context, retriever: SupportedFormats.MetaRetriever): Single<RxMetaInfo> = Single.just(retriever)
        .flatMap {
            return@flatMap fetchFromJAudioTagger(paragonFile).obsMainSubsIO()
        }.flatMap {
            when (it) {
                is NoMeta, is NoMetaParagonRetry -> ExoPlayerMetaUtils.fetchUsingExoPlayer(paragonFile.getFileUri(), context).obsMainSubsMain()
                else -> Single.just(it)
            }
        }


    /**
     * Starting from Single.just(Unit) defers the read until subscription and turns a thrown
     * exception into an error signal; a null read becomes NoMeta.
     */
    internal fun fetchFromJAudioTagger(paragonFile: ParagonFile): Single<RxMetaInfo> = Single.just(Unit).map {
        AudioFileIO.read(paragonFile)?.let(::JAudioMeta) ?: NoMeta()
    }

}

/**
 * Emitting after disposal is skipped, and Unit is returned instead.
 */
inline fun <T> SingleEmitter<T>.safeSuccess(result: T) = if (!isDisposed) onSuccess(result) else Unit

inline infix fun <T> SingleEmitter<T>.safeError(exception: Exception) = if (!isDisposed) onError(exception) else Unit
