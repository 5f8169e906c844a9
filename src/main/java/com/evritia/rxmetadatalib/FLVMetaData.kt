/*
 * Holds FLV properties as an RxMetaInfo result; numeric fields default to 0.0, text fields to
 * null.
 */
package com.evritia.rxmetadatalib

data class FLVMetaData(
    val duration: String? = null,
    val width: Double = 0.0,
    val height: Double = 0.0,
    val audioDataRate: Double = 0.0,
    val videoDataRate: Double = 0.0,
    val fileSize: Double = 0.0,
    val createdDate: String? = null,
    val mimeType: String? = null,
    val frameRate: Double = 0.0

) : RxMetaInfo()
