/*
 * RxMetaInfo result holding a video's name, thumbnail bytes, resolution and bitrate, each
 * nullable.
 */
package com.evritia.rxmetadatalib

data class MetadataVideo(
    val name: String?,
    val thumbnail: ByteArray?,
    val resolution: String?,
    val bitrate: String?
) : RxMetaInfo()
