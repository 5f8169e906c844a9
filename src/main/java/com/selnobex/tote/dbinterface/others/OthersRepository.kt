/*
 * Implements OthersRepo on top of OthersDao, mostly forwarding each call unchanged. For prefix
 * searches it turns a plain path into a LIKE pattern by appending % before calling the DAO.
 * Methods that return plain values run their query on the calling thread. The Single-returning
 * methods defer the DAO work until subscription, except getCount and isUsbOthersRepoEmpty, which
 * query as soon as they are called.
 */
package com.selnobex.tote.dbinterface.others

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.sqlite.db.SimpleSQLiteQuery
import com.selnobex.tote.dbinterface.SumAndCount
import com.selnobex.tote.utils.backup.toSingle
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class OthersRepository @Inject constructor(private val othersDao: OthersDao) : OthersRepo {
    override fun getCountWhere(parentPath: String): Int {
        return othersDao.countWhere(parentPath)
    }

    override fun loadAllEntriesWithoutMetadata() = othersDao.loadAllEntriesWithoutMetadata()

    override fun deleteFileEntriesWhichSatisfies(sqlStatement: SimpleSQLiteQuery): Int {
        return othersDao.deleteEntriesWhichSatisfies(sqlStatement)
    }

    override fun deleteEntryWhereParentPathIs(parentPath: String) {
        othersDao.deleteEntryWhereParentPathIs(parentPath)
    }

    override fun getOtherFileWithParentPath(loadDirectory: String):  List<UsbOther> =
            othersDao.getOtherFilesWithParent(loadDirectory)

    override fun deleteEntry(entry: UsbOther) {
        // The DAO delete takes a list, so the single entry is wrapped in one.
        othersDao.deleteEntries(arrayListOf(entry))
    }

    /**
     * Example: path /usb/docs matches /usb/docs/a.txt but also /usb/docs2/b.txt, because no
     * separator is added before the %; only file rows are returned.
     */
    override fun getOtherFileWithPath(path: String) =
            othersDao.getFilesStartingWith("$path%")

    override fun getOtherFolderWithPath(path: String) =
            othersDao.getFoldersStartingWith("$path%")

    override fun loadLiveData(): LiveData<List<UsbOther>> = othersDao.loadLiveData()

    override fun loadLiveCount() = othersDao.loadLiveCount()

    override fun getItemsWherePathStartsWith(
        strippedPath: String
    ): List<UsbOther>? {
        return othersDao.getFilesFoldersWherePathStartsWith("$strippedPath%")
    }

    override fun getItemsWhereParentPath(parentPath: String): List<UsbOther>? {
        return othersDao.getOtherFilesWithParent(parentPath)
    }

    override fun getItemsWhereParentPath(parentPath: String, limit: Int, offset: Int): List<UsbOther>? {
        return othersDao.getOtherFilesWithParent(parentPath, limit, offset)
    }

    override fun getItemAtPath(strippedPath: String): UsbOther? {
        return othersDao.getFileFolderAt(strippedPath)
    }

    override fun deleteEntryWherePathStartsFrom(filePath: String) {
        // Deletes file rows under the prefix only; folder rows are left because the DAO query
        // filters on isDir = 0.
        othersDao.deleteByFilePath("$filePath%")
    }

    override fun deleteEntryWherePathIs(filePath: String): Int {
        return othersDao.deleteWhereFullPath(filePath)
    }

    override fun getOtherFile(filePath: String): UsbOther? {
        return othersDao.findOtherFile(filePath)
    }

    @SuppressLint("CheckResult")
    override fun recordsCount(): Single<Int> {
        return Single.create {
            it.safeOnSuccess(othersDao.count())
        }
    }

    override fun isUsbOthersRepoEmpty(): Observable<Boolean> {
        // Observable.just takes an already computed value, so loadAll runs when this method is
        // called, not on subscription. It only sees file rows, so a table holding only folders
        // reports true.
        return Observable.just(othersDao.loadAll().isEmpty())
    }

    /**
     * Nothing is inserted until subscription. When clearAfterInsertion is set, the caller's list
     * is emptied after a successful insert. A failing insert errors the Single before any clearing
     * happens.
     */
    override fun insertAll(data: MutableList<UsbOther>, clearAfterInsertion: Boolean): Single<Boolean> {
        return Single.just(Unit)
            .map {
                othersDao.insertAll(data)
            }.map {
                if (clearAfterInsertion)
                    data.clear()
            }.map {
                true
            }
    }

    override fun loadData(path: String, offset: Int, limit: Int): Single<List<UsbOther>> {
        return Single.just(Unit)
                .map {
                    // Example: path /usb/a matches /usb/a itself and /usb/a/x/y but not /usb/ab,
                    // because the slash comes before the wildcard.
                    othersDao.loadData("$path/%", path,offset, limit).toList()
                }
    }

    override fun getSumAndCountForNonHiddenItems(): SumAndCount {
        return othersDao.getTotalNumberOfNonHiddenItems()
    }

    override fun getSumAndCountForHiddenItems(): SumAndCount {
        return othersDao.getTotalNumberOfHiddenItems()
    }

    override fun loadAllData(): Single<List<UsbOther>> {
        return Single.fromCallable {
            othersDao.loadAll()
        }
    }

    override fun getCount(): Single<Int> {
        return othersDao.count().toSingle()
    }

}
