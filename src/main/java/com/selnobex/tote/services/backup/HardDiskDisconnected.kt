package com.selnobex.tote.services.backup

/**
 * Exception for hard disk disconnected
 */
class HardDiskDisconnected : Exception()
