package com.selnobex.tote.utils

/**
 * Error codes which are transmitted with a [DeviceConnectionException].
 */
enum class DeviceConnectionErrorCodes {
    /**
     * Carried in DeviceConnectionException.errorCode so callers can branch without parsing the
     * message.
     */
    PERMISSION_ERROR,
    UNKNOWN_ERROR,
    DEVICE_NOT_SUPPORTED
}
