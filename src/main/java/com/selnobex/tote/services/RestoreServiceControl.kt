/*
 * Exposes a single operation for cancelling a restore in progress.
 */
package com.selnobex.tote.services

interface RestoreServiceControl {
    fun cancelRestore()
}
