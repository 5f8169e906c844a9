/*
 * Wraps a possibly null metadata-extractor Metadata as an RxMetaInfo result.
 */
package com.evritia.rxmetadatalib

import com.drew.metadata.Metadata

data class DrewMetaInfo(val metadata: Metadata?) : RxMetaInfo() {
    fun getMetadataInfo() = metadata
}
