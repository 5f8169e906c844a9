/*
 * Builds content-provider selections that pick media rows by whether their data column matches a
 * path prefix, and leaves the column name, the entity type and the fetching itself to subclasses.
 * A public call picks a pattern and a like or not-like selection by storage type, then hands them
 * to the subclass's abstract getDataWith. The subclass calls back into the protected getDataWith,
 * which builds the sort clause from this instance's sort fields and forwards to the
 * PhoneDataProvider. Every query on the instance shares those fields, so the paged getDataFrom has
 * to run before a chosen order applies; until then the defaults hold.
 */
package com.selnobex.tote.dbinterface.phone

import android.net.Uri

import com.selnobex.tote.AppConstants
import com.selnobex.tote.utils.generateYearStartTimeEndTimePairs

import me.everything.providers.core.Entity

abstract class AbstractContractWithContentProvider<T : Entity>(private val mediaProvider: PhoneDataProvider) {

    /**
     * Sort state persists across calls: only the paged getDataFrom sets it, and every later
     * query on this instance orders by whatever it last set, except the year lookups, which
     * order by date modified.
     */
    private var sortingOrder: Int = AppConstants.SORTING_ORDER_DESCENDING
    private var sortingType: Int = AppConstants.SORTING_TYPE_FILE_DATE_MODIFIED

    /**
     * The trailing % turns the root into a LIKE prefix pattern. It is bound to the single ? in
     * getQuery's selection, so any path starting with the root matches.
     */
    private val matchingPhonePath = AppConstants.PATH_TO_PHONE_ROOT + "%"
    private val matchingSavedToPath = AppConstants.PATH_TO_SAVE_TO_FOLDER + "%"

    /**
     * The upper bound is exclusive and the lower bound inclusive. Integer division drops the
     * sub-second part, so 1_700_000_999 ms becomes 1_700_000 s. The query always starts at offset
     * 0 and sorts by whatever the paged getDataFrom last set.
     */
    fun getItemsFromYear(storageType: PHONE_STORAGE_TYPE, limit: Int, upperBound: Long, lowerBound: Long): List<T> {
        // date_added is stored in seconds, the bounds are in milliseconds
        val builder = StringBuilder(getQuery(storageType))
                .append(" AND ")
                .append("date_added <${upperBound / 1000} AND date_added>=${lowerBound / 1000} ")

        return getDataWith(
                selectionQuery = builder.toString(),
                selectionArgs = arrayOf(
                        getMatchingPath(storageType)
                ),
                offset = 0, limit = limit
        )
    }

    fun getAvailableYears(storageType: PHONE_STORAGE_TYPE): List<Pair<Long, Long>>? {
        // Null when nothing matches; both lookups sort on date modified, whatever the current
        // sortingType.
        val savedSortingType = sortingType
        // The sort type is swapped before both lookups and restored in finally, so an early null
        // return or a throw still leaves the caller's sort type in place. sortingOrder is left
        // alone because the lookups pass their own direction through orderBy.
        sortingType = AppConstants.SORTING_TYPE_FILE_DATE_MODIFIED
        try {
            val latestItem = getLatestItem(getQuery(storageType), arrayOf(getMatchingPath(storageType))) ?: return null
            val oldestItem = getOldestItem(getQuery(storageType), arrayOf(getMatchingPath(storageType))) ?: return null
            // The latest date is passed first and the oldest second.
            return generateYearStartTimeEndTimePairs(getModifiedDate(latestItem), getModifiedDate(oldestItem))
        } finally {
            sortingType = savedSortingType
        }
    }
        
    /**
     * The fields are set before the query because the subclass's fetch reads them back when it
     * builds the sort clause. The new order then stays in force for every later call on this
     * instance.
     */
    fun getDataFrom(storageType: PHONE_STORAGE_TYPE,
                    offset: Int, limit: Int,
                    sortingType: Int = AppConstants.SORTING_TYPE_FILE_DATE_MODIFIED,
                    sortingOrder: Int = AppConstants.SORTING_ORDER_DESCENDING): List<T> {
        
        this.sortingOrder = sortingOrder
        this.sortingType = sortingType
        
        return getDataWith(
                selectionQuery = getQuery(storageType),
                selectionArgs = arrayOf(
                        getMatchingPath(storageType)
                ),
                offset = offset, limit = limit
        )
    }
    
    /**
     * This overload leaves the sort fields as they are. The date reaches the subclass unconverted,
     * unlike getItemsFromYear, which divides its bounds by 1000.
     */
    fun getDataFrom(storageType: PHONE_STORAGE_TYPE, date: Long): List<T> {
        return getDataWith(
                selectionQuery = getQuery(storageType),
                selectionArgs = arrayOf(
                        getMatchingPath(storageType)
                ),
                date = date
        )
    }

    /**
     * SDCARD reuses the phone pattern; getQuery negates it for that type, so it selects rows
     * outside the phone root.
     */
    private fun getMatchingPath(storageType: PHONE_STORAGE_TYPE): String {
        return when(storageType) {
            PHONE_STORAGE_TYPE.STORAGE_TYPE_PHONE     -> matchingPhonePath
            PHONE_STORAGE_TYPE.STORAGE_TYPE_SAVED_FILES -> matchingSavedToPath
            PHONE_STORAGE_TYPE.STORAGE_TYPE_SDCARD    -> matchingPhonePath
        }
    }

    private fun getQuery(storageType: PHONE_STORAGE_TYPE): String {
        return when(storageType) {
            PHONE_STORAGE_TYPE.STORAGE_TYPE_PHONE      -> "${getDataColumn()} like ?"
            PHONE_STORAGE_TYPE.STORAGE_TYPE_SAVED_FILES -> "${getDataColumn()} like ?"
            PHONE_STORAGE_TYPE.STORAGE_TYPE_SDCARD     -> "${getDataColumn()} not like ?"
        }
    }

    abstract fun getModifiedDate(item: T): Long
    abstract fun getLatestItem(selectionQuery: String,
                               selectionArgs: Array<String>): T?
    abstract fun getOldestItem(selectionQuery: String,
                               selectionArgs: Array<String>): T?
    
    protected abstract fun getDataColumn(): String
    protected abstract fun getDataWith(selectionQuery: String,
                                       selectionArgs: Array<String>,
                                       offset: Int, limit: Int): List<T>

    protected abstract fun getDataWith(selectionQuery: String,
                                       selectionArgs: Array<String>,
                                       date: Long? = null): List<T>

    /**
     * Both columns must be strictly below the value, so 500 gives "date_added < 500 AND
     * date_modified < 500". The value is written into the SQL text rather than bound as an
     * argument.
     */
    protected fun buildDateConstraint(date: Long): String {
        val dateAdded = "date_added < $date"
        val dateModified = "date_modified < $date"
        return "$dateAdded AND $dateModified"
    }
 
    /**
     * encodedQuery replaces any query already on the uri; offset 40 and limit 20 give
     * "limit=40,20".
     */
    protected fun buildUri(uri: Uri, offset: Int,
                           limit: Int): Uri {
        
        return uri.buildUpon()
                .encodedQuery("limit=$offset,$limit")
                .build()
    }
    
    /**
     * The sort clause is the column, then the direction, then an optional limit: name ascending
     * with limit 5 gives "_display_name ASC  LIMIT 5". A non-null orderBy replaces only the
     * direction, so callers can append extra text such as "DESC LIMIT 1" after the column.
     */
    protected fun getDataWith(selectionQuery: String,
                              selectionArgs: Array<String>,
                              uri: Uri,
                              classType: Class<T>,
                              orderBy: String? = null,
                              limit: Int? = null): List<T> = getDataFromMediaProvider(
            
            uri = uri,
            selection = selectionQuery,
            selectionArgs = selectionArgs,
            sortBy = getColumnAccordingToSortingType() + " "
                    + (orderBy ?: getOrderAccordingToSortingOrder()) + " "
                    + (if (limit == null) "" else " LIMIT $limit"),
            classType = classType).list
        
        
     /**
      * Unknown sort types fall back to date_modified.
      */
     private fun getColumnAccordingToSortingType(): String {
        return when (sortingType) {
            AppConstants.SORTING_TYPE_FILE_DATE_MODIFIED -> "date_modified"
            AppConstants.SORTING_TYPE_FILE_NAME          -> "_display_name"
            AppConstants.SORTING_TYPE_FILE_SIZE          -> "_size"
            AppConstants.SORTING_TYPE_FILE_KIND          -> "mime_type"
            else -> "date_modified"
        }
    }
    
    /**
     * Any value other than ascending, including unknown ones, yields DESC.
     */
    private fun getOrderAccordingToSortingOrder(): String {
        return if (sortingOrder == AppConstants.SORTING_ORDER_ASCENDING) "ASC" else "DESC"
    }

    private fun getDataFromMediaProvider(uri: Uri,
                                         selection: String,
                                         selectionArgs: Array<String>,
                                         sortBy: String,
                                         classType: Class<T>) =
            
        mediaProvider.getData(
                uri = uri,
                selection = selection,
                selectionArgs = selectionArgs,
                sortBy = sortBy,
                classType = classType)
}
