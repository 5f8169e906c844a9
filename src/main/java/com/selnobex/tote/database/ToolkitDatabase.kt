/*
 * Operations that start file-system indexing and clear the database operation queue and volume
 * status.
 */
package com.selnobex.tote.database

interface ToolkitDatabase {
    fun startFileSystemIndexing()
    fun clearDbOperationQueue()
    fun clearDbStatusVolumes()
}
