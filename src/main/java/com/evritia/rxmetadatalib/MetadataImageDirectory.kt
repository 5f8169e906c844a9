/*
 * Defines a metadata-extractor Directory that holds an image's height, width and make under local
 * tag ids 1 to 3. getTagNameMap supplies display names for those ids. The descriptor set in init
 * turns stored values into text: height and width get a " Pixels" suffix, make is returned as
 * stored, and any other tag gives an empty string.
 */
package com.evritia.rxmetadatalib

import com.drew.metadata.Directory
import com.drew.metadata.TagDescriptor

class MetadataImageDirectory : Directory(){
    companion object {
        const val TAG_IMAGE_HEIGHT: Int = 1
        const val TAG_IMAGE_WIDTH: Int = 2
        const val TAG_IMAGE_MAKE: Int = 3
    }

    val tagNames = HashMap<Int, String>().apply {
        put(TAG_IMAGE_HEIGHT, "Image Height")
        put(TAG_IMAGE_WIDTH, "Image Width")
        put(TAG_IMAGE_MAKE, "Make")
    }

    override fun getTagNameMap(): HashMap<Int, String> {
        return tagNames
    }

    init {
        setDescriptor(object : TagDescriptor<MetadataImageDirectory>(this) {
            override fun getDescription(tagType: Int): String {
                return when(tagType){
                    // For example, a stored height of "1080" is described as "1080 Pixels".
                    TAG_IMAGE_HEIGHT -> getString(TAG_IMAGE_HEIGHT) + " Pixels"
                    TAG_IMAGE_WIDTH -> getString(TAG_IMAGE_WIDTH) + " Pixels"
                    TAG_IMAGE_MAKE -> getString(TAG_IMAGE_MAKE)
                    else -> ""
                }
            }
        })
    }

    override fun getName(): String {
        return "RxLib Meta Image"
    }

}
