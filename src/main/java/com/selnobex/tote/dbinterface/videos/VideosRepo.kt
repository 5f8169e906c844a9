/*
 * Repository contract for UsbVideo entries that adds single-path and folder lookups, updates, and
 * asynchronous count and emptiness checks to the inherited DbRepositories operations.
 */
package com.selnobex.tote.dbinterface.videos

import com.selnobex.tote.dbinterface.DbRepositories
import io.reactivex.Observable
import io.reactivex.Single

interface VideosRepo : DbRepositories<UsbVideo>{

    fun getVideo(strippedFilePath: String): UsbVideo?
    fun getVideosPath(path: String): List<UsbVideo>
    fun getVideoWhereParentPath(loadDirectory: String): List<UsbVideo>?
    fun updateVideo(image: UsbVideo)
    fun recordsCount(): Single<Int>
    fun isUsbVideosRepoEmpty(): Observable<Boolean>

}
