/*
 * Key strings for operation name, source and destination.
 */
package com.selnobex.tote.analytics.telemetry

object FILE_OPERATION_KEYS {
    const val OPERATION_NAME = "operation_name"
    const val FILE_SOURCE = "file_source"
    const val FILE_DESTINATION = "file_destination"
}
