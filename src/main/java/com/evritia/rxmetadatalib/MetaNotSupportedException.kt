/*
 * Exception whose message names the format for which metadata fetching is unsupported.
 */
package com.evritia.rxmetadatalib

class MetaNotSupportedException(private val format: String) : Exception() {
    override val message: String?
        get() = "Meta fetching not supported for format $format"
}
