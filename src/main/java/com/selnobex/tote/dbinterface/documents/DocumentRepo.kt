/*
 * Declares the document-specific queries added to the shared DbRepositories contract for
 * UsbDocuments: an emptiness check, counts, lookup by exact path, parent or path prefix, and a
 * sortable paged source.
 */
package com.selnobex.tote.dbinterface.documents

import androidx.paging.DataSource
import com.selnobex.tote.dbinterface.DbRepositories
import io.reactivex.Observable
import io.reactivex.Single

interface DocumentRepo : DbRepositories<UsbDocuments> {
    fun isUsbDocumentRepoEmpty(): Observable<Boolean>
    fun recordsCount(): Single<Int>
    fun findDocument(filePath: String): UsbDocuments?
    fun getDocumentsWhereParent(loadDirectory: String): List<UsbDocuments>?
    fun getPaginatedDataSortedBy(sortingType: Int, sortingOrder: Int): DataSource.Factory<Int, UsbDocuments>
    fun getDocumentsAt(path: String): List<UsbDocuments>
}
