/*
 * Metadata result holding the tag-to-value map returned by the native readers.
 */
package com.evritia.rxmetadatalib

data class RxNdkMetadata(val hashMap: HashMap<String, String>) : RxMetaInfo()
