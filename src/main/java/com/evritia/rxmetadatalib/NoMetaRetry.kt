/*
 * RxMetaInfo result holding one java.io.File, with value equality from the data class.
 */
package com.evritia.rxmetadatalib

import java.io.File

data class NoMetaRetry(val file: File) : RxMetaInfo()
