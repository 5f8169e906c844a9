/*
 * Metadata result that carries its metadata as one string in metaJson.
 */
package com.evritia.rxmetadatalib

data class RxNdkString(val metaJson:String):RxMetaInfo()
