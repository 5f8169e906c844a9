/*
 * Defines the audio repository contract on top of DbRepositories, mirroring many AudioDao reads.
 * It also adds a default getPaginatedData that chooses one of four ordered paging factories.
 * Callers pass a sort type and order, and the implementation must supply the four ordered factory
 * methods that this default dispatches to.
 */
package com.selnobex.tote.dbinterface.audios

import androidx.paging.DataSource

import com.selnobex.tote.AppConstants
import com.selnobex.tote.dbinterface.DbRepositories

import io.reactivex.Observable
import io.reactivex.Single

interface AudioRepo : DbRepositories<UsbAudio> {

    fun findAudio(strippedFilePath: String): UsbAudio?

    fun recordsCount(): Single<Int>

    fun updateAudio(realmFile: UsbAudio)

    fun getDataFromRange(offset: Int, limit: Int, musicSortingOrder: Int, musicSortingType: Int): Single<List<UsbAudio>>

    /**
     * The parameters here come as type then order, the reverse of getDataFromRange. Any order
     * other than descending counts as ascending, and any type other than file name counts as
     * duration. For example, file name with descending gives getPaginatedDataOrderedByNameInDesc,
     * while an unknown type with an unknown order gives getPaginatedDataOrderedByDurationInAsc.
     */
    fun getPaginatedData(musicSortingType: Int, musicSortingOrder: Int): DataSource.Factory<Int, UsbAudio> {
        return if (musicSortingOrder != AppConstants.SORTING_ORDER_DESCENDING) {
            if (musicSortingType == AppConstants.SORTING_TYPE_FILE_NAME)
                getPaginatedDataOrderedByNameInAsc()
            else
                getPaginatedDataOrderedByDurationInAsc()
        } else {
            if (musicSortingType == AppConstants.SORTING_TYPE_FILE_NAME)
                getPaginatedDataOrderedByNameInDesc()
            else
                getPaginatedDataOrderedByDurationInDesc()
        }
    }

    fun getPaginatedDataOrderedByNameInAsc(): DataSource.Factory<Int, UsbAudio>

    fun getPaginatedDataOrderedByNameInDesc(): DataSource.Factory<Int, UsbAudio>

    fun getPaginatedDataOrderedByDurationInAsc(): DataSource.Factory<Int, UsbAudio>

    fun getPaginatedDataOrderedByDurationInDesc(): DataSource.Factory<Int, UsbAudio>

    fun getAudiosGroupedByAlbumName(): DataSource.Factory<Int, UsbAudioGroupedByAlbum>

    fun getAudiosGroupedByArtistName(): DataSource.Factory<Int, UsbAudioGroupedByArtist>

    fun getAudiosGroupedByGenre(): DataSource.Factory<Int, UsbAudioGroupedByGenre>

    fun getAudiosWhereAlbumName(albumName: String): Single<List<UsbAudio>>

    fun getAudiosWhereArtistName(artistName: String): Single<List<UsbAudio>>

    fun getAudiosWhereGenre(genre: String): Single<List<UsbAudio>>

    fun getAudioWhereParent(loadDirectory: String): List<UsbAudio>?

     fun getAudioWhere(path: String): List<UsbAudio>

     fun isUsbAudioRepoEmpty(): Observable<Boolean>
}
