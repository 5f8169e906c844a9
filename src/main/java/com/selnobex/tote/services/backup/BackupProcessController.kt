/*
 * A BackupCallbacks implementation receives this single-method controller through
 * setBackupProcessController, so it can ask for the backup service to stop.
 */
package com.selnobex.tote.services.backup

interface BackupProcessController {
  fun stopBackupServiceIsRequested()
}
