/*
 * RxMetaInfo result holding one ParagonFile, with value equality from the data class.
 */
package com.evritia.rxmetadatalib

import com.evritia.exiv2jni.ParagonFile

data class NoMetaParagonRetry(val file: ParagonFile) : RxMetaInfo()
