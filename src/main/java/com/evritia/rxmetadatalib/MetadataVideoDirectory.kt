/*
 * Defines a metadata-extractor Directory that holds a video's height, width and duration under
 * local tag ids 1 to 3. getTagNameMap supplies display names for those ids. The descriptor set in
 * init turns stored values into text: height and width get a " Pixels" suffix, duration is
 * returned as stored with no unit added, and any other tag gives an empty string.
 */
package com.evritia.rxmetadatalib

import com.drew.metadata.Directory
import com.drew.metadata.TagDescriptor

class MetadataVideoDirectory : Directory(){
    companion object {
        const val TAG_VIDEO_HEIGHT: Int = 1
        const val TAG_VIDEO_WIDTH: Int = 2
        const val TAG_VIDEO_DURATION = 3
    }

    val tagNames = HashMap<Int, String>().apply {
        put(TAG_VIDEO_HEIGHT, "Video Height")
        put(TAG_VIDEO_WIDTH, "Video Width")
        put(TAG_VIDEO_DURATION, "Duration")
    }

    override fun getTagNameMap(): HashMap<Int, String> {
        return tagNames
    }

    init {
        setDescriptor(object : TagDescriptor<MetadataVideoDirectory>(this) {
            override fun getDescription(tagType: Int): String {
                return when(tagType){
                    // For example, a stored height of "720" is described as "720 Pixels".
                    TAG_VIDEO_HEIGHT -> getString(TAG_VIDEO_HEIGHT) + " Pixels"
                    TAG_VIDEO_WIDTH -> getString(TAG_VIDEO_WIDTH) + " Pixels"
                    TAG_VIDEO_DURATION -> getString(TAG_VIDEO_DURATION)
                    else -> ""
                }
            }
        })
    }

    override fun getName(): String {
        return "RxLib Meta Video"
    }

}
