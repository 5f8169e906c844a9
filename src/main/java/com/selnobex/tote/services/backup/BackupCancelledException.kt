/*
 * Plain Exception subclass whose only data is the message passed to it.
 */
package com.selnobex.tote.services.backup

class BackupCancelledException(message: String) : Exception(message)
