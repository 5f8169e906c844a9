/*
 * Progress callbacks for each content type within one operation: started, progress with the count
 * of files backed up out of the total, and complete.
 */
package com.selnobex.tote.services.backup

import com.selnobex.tote.utils.backup.ContentTypes

interface BackupProgressCallbacks {
  fun onBackupComplete(contentType: ContentTypes, operationId: String)
  fun onBackupProgress(contentType: ContentTypes, operationId: String, filesBackedUp: Int, totalFilesToBackup: Int): Boolean
  fun onBackupStarted(contentType: ContentTypes, operationId: String)
}
