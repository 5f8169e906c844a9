/*
 * RxMetaInfo result with no fields, so it carries no metadata.
 */
package com.evritia.rxmetadatalib

class NoMeta : RxMetaInfo()
