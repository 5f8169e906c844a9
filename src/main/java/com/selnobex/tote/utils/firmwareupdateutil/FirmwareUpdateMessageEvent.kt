/*
 * Wraps one string message, with one predefined download-start value.
 */
package com.selnobex.tote.utils.firmwareupdateutil

data class FirmwareUpdateMessageEvent(val data: String) {
    companion object {
        val FIRMWARE_DOWNLOAD_START =  "FIRMWARE_DOWNLOAD_START"
    }
}
