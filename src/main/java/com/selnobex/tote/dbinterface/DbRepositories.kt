/*
 * Declares the repository contract for one UsbType table, with reads as Rx Singles, observation as
 * LiveData and lookups and deletes by path as direct calls. The two default methods build raw
 * DELETE statements as text and send them through deleteFileEntriesWhichSatisfies, which is the
 * only way they touch the database.
 */
package com.selnobex.tote.dbinterface

import androidx.lifecycle.LiveData
import androidx.sqlite.db.SimpleSQLiteQuery
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.getPathWithoutVolume
import io.reactivex.Single

interface DbRepositories<T : UsbType> {
    fun getCount(): Single<Int>
    fun loadAllData(): Single<List<T>>

    fun loadAllEntriesWithoutMetadata(): Single<List<T>>

    fun loadData(path: String, offset: Int, limit: Int): Single<List<T>>
    fun getItemAtPath(strippedPath: String): T?
    fun getItemsWherePathStartsWith(strippedPath: String): List<T>?
    fun getItemsWhereParentPath(parentPath: String): List<T>?
    fun getItemsWhereParentPath(parentPath: String, limit: Int, offset: Int): List<T>?

    fun loadLiveData(): LiveData<List<T>>

    fun loadLiveCount(): LiveData<Int>

    fun insertAll(data: MutableList<T>, clearAfterInsertion: Boolean = true): Single<Boolean>

    fun deleteFileEntriesWhichSatisfies(sqlStatement: SimpleSQLiteQuery): Int

    fun deleteEntryWherePathIs(filePath: String):Int

    fun getSumAndCountForHiddenItems(): SumAndCount

    fun getSumAndCountForNonHiddenItems(): SumAndCount

    fun deleteEntryWhereParentPathIs(parentPath: String)

    fun deleteEntryWherePathStartsFrom(filePath: String)

    fun deleteEntry(entry: T)

    fun getCountWhere(parentPath: String): Int

    /**
     * The table name is appended as is; the result is whatever count
     * deleteFileEntriesWhichSatisfies returns.
     */
    fun deleteAllRecords(tableName:String):Int{
        var query = "DELETE from "
        query += tableName
        return deleteFileEntriesWhichSatisfies(SimpleSQLiteQuery(query))
    }

    // Deletes entries outside the given directories: expanded ones keep everything below
    // their path, the others keep only their own entry
    fun deleteFileEntriesWhichAreNotPresentIn(tableName:String, directories: List<Pair<StorageSDKFileSource, Boolean>>): Int {
        // An empty list deletes nothing and returns 0 without running a query.
        if(directories.isEmpty()){
            return 0
        }
        val query = StringBuilder()
        query.append("DELETE from ${tableName} WHERE ${PATH} not in (")
        val nonExpandList = directories.filter {
            !it.second
        }
        val expandList = directories.filter { it.second }
        // Each expanded directory adds a subquery matching its path as a prefix, joined by union:
        // /a and /b give "SELECT fullPath ... like '/a%' union SELECT fullPath ... like '/b%'".
        for (idx in expandList.indices){
            val directory = expandList[idx]
            if (directory.second) {
                query.append(" SELECT fullPath from ${tableName} where fullPath " + " like '"+directory.first.getPathWithoutVolume().escapeSpecialChars()+"%' ")
                if (idx != expandList.size - 1) {
                    query.append(" union ")
                }
            }
        }

        val fullpaths = StringBuilder()
        fullpaths.append("( ")

        // Paths of directories that are not expanded become a list of quoted literals: /x and /y
        // give "( '/x', '/y' )".
        for (idx in nonExpandList.indices){
            fullpaths.append("'${nonExpandList[idx].first.getPathWithoutVolume().escapeSpecialChars()}'")

            if(idx != nonExpandList.size - 1){
                fullpaths.append(", ")
            }
        }

        // A row is deleted only when its path is in neither set; with /a expanded and /x not, /a/f
        // and /x stay, while /x/f and /z go.
        query.append(" ) AND ${PATH} not in ${fullpaths.append(" )")}")
        return deleteFileEntriesWhichSatisfies(SimpleSQLiteQuery(query.toString()))
    }

    /**
     * Doubles single quotes so that they stay inside the SQL literal: it's becomes it''s.
     */
    private fun String.escapeSpecialChars():String{
        return replace("'","''")
    }
}
