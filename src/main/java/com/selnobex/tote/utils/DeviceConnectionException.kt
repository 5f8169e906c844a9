package com.selnobex.tote.utils

/**
 * Exception which is used to transmit the error code with message.
 */
class DeviceConnectionException(message: String, val errorCode: DeviceConnectionErrorCodes) : Exception(message)
