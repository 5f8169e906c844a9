/*
 * Extends the shared DbRepositories contract for UsbOther with lookups by parent path and path
 * prefix, record counting and an emptiness check; OthersRepository implements it.
 */
package com.selnobex.tote.dbinterface.others

import com.selnobex.tote.dbinterface.DbRepositories
import io.reactivex.Observable
import io.reactivex.Single

interface OthersRepo:DbRepositories<UsbOther> {
    fun getOtherFileWithParentPath(loadDirectory: String): List<UsbOther>
    fun getOtherFileWithPath(path: String): List<UsbOther>
    fun getOtherFolderWithPath(path: String): List<UsbOther>
    fun recordsCount(): Single<Int>
    fun isUsbOthersRepoEmpty(): Observable<Boolean>
    fun getOtherFile(filePath: String): UsbOther?
}
