/*
 * Callbacks that a backup process reports to. Completion and errors carry the operation id and the
 * destination folder, status updates carry a status map keyed by content type, and
 * setBackupProcessController hands over a controller that can request a stop.
 */
package com.selnobex.tote.services.backup

import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.backup.ContentTypes

interface BackupCallbacks {
  fun onBackupComplete(operationId: String, backupDestinationFolder: String)
  fun onStatusChanged(status: HashMap<ContentTypes, BackupStatusForContent>, operationId: String)
  fun onBackupError(error: Throwable, operationId: String, backupDestinationFolder: String)
  fun setBackupProcessController(controller: BackupProcessController)
}
