/*
 * Media kinds; ParagonFile.getFileType reports AUDIO as 2 and IMAGE_VIDEO as 1.
 */
package com.evritia.exiv2jni

enum class ParagonFileType {
    AUDIO,
    IMAGE_VIDEO
}
