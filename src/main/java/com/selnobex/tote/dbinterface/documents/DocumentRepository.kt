/*
 * Implements DocumentRepo and the shared repository contract over an injected DocumentsDao, mostly
 * by forwarding each call to one DAO query. Several overloads share a query: getItemAtPath goes
 * through findDocument, getItemsWherePathStartsWith goes through getDocumentsAt, and both parent
 * lookups hit getDocumentsWithParent. The Rx wrappers differ in when the query runs. With
 * fromCallable, create and the map chains it runs on subscription, while with just and toSingle it
 * runs at call time on the caller's thread.
 */
package com.selnobex.tote.dbinterface.documents

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.sqlite.db.SimpleSQLiteQuery
import com.selnobex.tote.AppConstants
import com.selnobex.tote.dbinterface.SumAndCount
import com.selnobex.tote.utils.backup.toSingle
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class DocumentRepository @Inject constructor(private val documentsDao: DocumentsDao) :
    DocumentRepo {

    override fun loadLiveData(): LiveData<List<UsbDocuments>> {
        return documentsDao.loadLiveData()
    }

    override fun loadLiveCount(): LiveData<Int> {
        return documentsDao.loadLiveCount()
    }

    override fun deleteEntry(document: UsbDocuments) {
        // The DAO's @Delete takes an ArrayList, so the single entity is wrapped in a one-element
        // list.
        documentsDao.deleteEntries(arrayListOf(document))
    }

    override fun isUsbDocumentRepoEmpty(): Observable<Boolean> {
        // Observable.just evaluates its argument immediately, so the whole table is loaded on the
        // calling thread when this method is called, not when subscribed; an empty table emits
        // true.
        return Observable.just(documentsDao.loadAll().isEmpty())
    }

    override fun getItemAtPath(strippedPath: String): UsbDocuments? {
        return findDocument(strippedPath)
    }

    override fun getItemsWhereParentPath(parentPath: String): List<UsbDocuments>? {
        return documentsDao.getDocumentsWithParent(parentPath)
    }

    override fun getItemsWhereParentPath(
        parentPath: String,
        limit: Int,
        offset: Int
    ): List<UsbDocuments>? {
        return documentsDao.getDocumentsWithParent(parentPath, limit, offset)
    }

    override fun getItemsWherePathStartsWith(strippedPath: String): List<UsbDocuments>? {
        return getDocumentsAt(strippedPath)
    }

    override fun getDocumentsAt(path: String): List<UsbDocuments> {
        // Appending % makes this a prefix match with no separator, so a path of /a matches /a and
        // /a/b and also /ab.
        return documentsDao.getDocumentsStartingWith("$path%")
    }

    override fun deleteEntryWherePathStartsFrom(filePath: String) {
        // Same prefix rule as getDocumentsAt: every row whose fullPath begins with filePath is
        // removed, including filePath itself.
        documentsDao.deleteByFilePath("$filePath%")
    }

    override fun deleteEntryWherePathIs(filePath: String): Int {
        // Exact-match delete; the returned Int is the number of rows removed, 0 when no row has
        // this path.
        return documentsDao.deleteWhereFullPath(filePath)
    }

    override fun findDocument(filePath: String): UsbDocuments? {
        return documentsDao.findDocument(filePath)
    }

    override fun getDocumentsWhereParent(loadDirectory: String): List<UsbDocuments>? {
        return documentsDao.getDocumentsWithParent(loadDirectory)
    }

    override fun recordsCount(): Single<Int> {
        return Single.create<Int> {
            // The count query runs only when the Single is subscribed.
            it.safeOnSuccess(documentsDao.count())
        }
    }

    override fun insertAll(
        data: MutableList<UsbDocuments>,
        clearAfterInsertion: Boolean
    ): Single<Boolean> {
        // Starting from Single.just(Unit) moves the insert into map, so nothing is written until
        // subscription. Clearing runs only after insertAll returns, because clearing first would
        // insert an empty list. If the insert throws, the error skips the clear and the caller's
        // list is left intact; otherwise it is emptied in place.
        return Single.just(Unit).run {
            map {
                documentsDao.insertAll(data)
            }.map {
                if (clearAfterInsertion)
                    data.clear()
            }.map { true }
        }
    }

    override fun loadAllData(): Single<List<UsbDocuments>> {
        return Single.fromCallable {
            documentsDao.loadAll()
        }
    }

    override fun loadData(path: String, offset: Int, limit: Int): Single<List<UsbDocuments>> {
        return Single.just(Unit).run {
            map {
                // The pattern path/% matches only entries below a separator, and the second
                // argument matches the entry itself, so /a yields /a and /a/b but not /ab.
                documentsDao.loadData("$path/%", path, offset, limit).toList()
            }
        }
    }

    override fun getCount(): Single<Int> {
        return documentsDao.count().toSingle()
    }


    override fun getCountWhere(parentPath: String): Int {
        return documentsDao.countWhere(parentPath)
    }

    override fun getSumAndCountForNonHiddenItems(): SumAndCount =
        documentsDao.getTotalNumberOfNonHiddenItems()

    override fun getSumAndCountForHiddenItems(): SumAndCount =
        documentsDao.getTotalNumberOfHiddenItems()

    /**Returns a DocumentsDao attribute that gives data in paginated form.
     * @param sortingType should be any of[AppConstants.DOCUMENT_SORTING_TYPE_FILE_NAME],[AppConstants.DOCUMENT_SORTING_TYPE_FILE_DATE_MODIFIED]
     * [AppConstants.DOCUMENT_SORTING_TYPE_FILE_SIZE],[AppConstants.DOCUMENT_SORTING_TYPE_FILE_TYPE]
     * @param sortingOrder should be any of [AppConstants.SORTING_ORDER_DESCENDING],[AppConstants.SORTING_ORDER_ASCENDING]
     * */
    override fun getPaginatedDataSortedBy(
        sortingType: Int,
        sortingOrder: Int
    ): DataSource.Factory<Int, UsbDocuments> {
        // Any sortingOrder other than SORTING_ORDER_DESCENDING is treated as ascending, and an
        // unrecognised sortingType falls back to name order; for example, DESCENDING with an
        // unknown type returns getPaginatedDataOrderedByNameInDesc.
        return if (sortingOrder == AppConstants.SORTING_ORDER_DESCENDING) {
            if (sortingType == AppConstants.DOCUMENT_SORTING_TYPE_FILE_NAME) {
                documentsDao.getPaginatedDataOrderedByNameInDesc()
            } else if (sortingType == AppConstants.DOCUMENT_SORTING_TYPE_FILE_DATE_MODIFIED) {
                documentsDao.getPaginatedDataOrderedByLastModifiedInDesc()
            } else if (sortingType == AppConstants.DOCUMENT_SORTING_TYPE_FILE_SIZE) {
                documentsDao.getPaginatedDataOrderedBySizeInDesc()
            } else if (sortingType == AppConstants.DOCUMENT_SORTING_TYPE_FILE_TYPE) {
                documentsDao.getPaginatedDataOrderedByFileTypeInDesc()
            } else {
                documentsDao.getPaginatedDataOrderedByNameInDesc()
            }
        } else {
            if (sortingType == AppConstants.DOCUMENT_SORTING_TYPE_FILE_NAME) {
                documentsDao.getPaginatedDataOrderedByNameInAsc()
            } else if (sortingType == AppConstants.DOCUMENT_SORTING_TYPE_FILE_DATE_MODIFIED) {
                documentsDao.getPaginatedDataOrderedByLastModifiedInAsc()
            } else if (sortingType == AppConstants.DOCUMENT_SORTING_TYPE_FILE_SIZE) {
                documentsDao.getPaginatedDataOrderedBySizeInAsc()
            } else if (sortingType == AppConstants.DOCUMENT_SORTING_TYPE_FILE_TYPE) {
                documentsDao.getPaginatedDataOrderedByFileTypeInAsc()
            } else {
                documentsDao.getPaginatedDataOrderedByNameInAsc()
            }
        }
    }

    override fun loadAllEntriesWithoutMetadata(): Single<List<UsbDocuments>> {
        return documentsDao.loadAllEntriesWithoutMetadata()
    }

    override fun deleteFileEntriesWhichSatisfies(sqlStatement: SimpleSQLiteQuery): Int {
        return documentsDao.deleteEntriesWhichSatisfies(sqlStatement)
    }

    override fun deleteEntryWhereParentPathIs(parentPath: String) {
        documentsDao.deleteWhereParentPathIs(parentPath)

    }


}
