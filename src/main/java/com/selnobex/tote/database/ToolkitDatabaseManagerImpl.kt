/*
 * Implements ToolkitDatabase by delegation: indexing launches FoldersTreeService, and the two
 * clear calls forward to the operation queue and database status objects passed in.
 */
package com.selnobex.tote.database

import android.content.Context
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.FoldersTreeService
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue

class ToolkitDatabaseManagerImpl(
    private val context: Context,
    private val dbStatus: DatabaseStatus,
    private val dbUpDateOperationQueue: DbUpdateOperationQueue,
    private val prefsUtils: PrefsUtils
) : ToolkitDatabase {

    override fun startFileSystemIndexing() {
        // Does nothing while the service is running; otherwise the database instance and
        // fetched-entry prefs are cleared before the service is started.
        if (!FoldersTreeService.isStarted) {
            AppDatabase.clearInstance()
            prefsUtils.clearDbFetchedEntries()
            val intent = FoldersTreeService.prepareIntentForFolderTreeService(context)
            context.startService(intent)
        }
    }

    override fun clearDbOperationQueue() {
        dbUpDateOperationQueue.clearQueue()
    }

    override fun clearDbStatusVolumes() {
        dbStatus.clearVolumes()
    }

}
