package com.selnobex.tote.ui.backup

import com.selnobex.tote.ui.base.MvvmView
import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.backup.ContentTypes
import java.util.HashMap

/**
 * With full respect, posting this note describing what this interface does - it is providing
 * methods that should get called from the viewmodel. This is needed because the viewmodel needs
 * to communicate with the user interface which is purely a View component
 */

interface BackupMvvmView : MvvmView {

    fun showQueuedOperations()

    fun failedToAddBackupInOperationQueue(error: Throwable)

    fun showBackupIsPresentInQueue()

    fun backupCompleted()

    fun enableBackupButton()

    fun cancelOperationUiUpdate()

    fun showIfBackupInProgress()

    /**
     * Receives the backup status for each content type whenever the selected types change.
     */
    fun onBackupContentTypeChanged(contents: HashMap<ContentTypes, BackupStatusForContent>)

    /**
     * The title, message and action text all come from the caller.
     */
    fun showDialog(title: String, message: String, action: String)

    fun finishActivity()

    fun showToast(browsingCannotBeEnabled: String)
}
