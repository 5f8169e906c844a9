/*
 * Contract for image storage on top of DbRepositories<UsbImage>. Directory and path lookups return
 * lists synchronously, while gallery paging, year grouping, emptiness and count checks return
 * RxJava types.
 */
package com.selnobex.tote.dbinterface.images

import com.selnobex.tote.dbinterface.DbRepositories
import com.selnobex.tote.dbinterface.UsbType
import com.selnobex.tote.model.GalleryItem
import com.selnobex.tote.ui.home.fragments.gallery.PaginatedDataProvider
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.Pair
import java.util.Locale

interface ImagesRepo : DbRepositories<UsbImage> {

    fun getImagesWhereParent(loadDirectory:String):List<UsbImage>

    fun getImagesWhere(path:String): List<UsbImage>

    fun getImage(strippedFilePath: String): UsbImage?

    fun getGalleryData(limit: Int, offset: Int) : Single<List<UsbType>>

    fun getGalleryDataWhereModifiedDateIsLessThnOrEqualTo(date: Long) : Single<List<UsbType>>

    fun updateImage(image: UsbImage)

    /**
     * Bounds covering the stored items' years, meant to be passed as upperBound and lowerBound to
     * getItemsGroupedByYear.
     */
    fun getListOfUpperBoundAndLowerBoundYears(): List<Pair<Long, Long>>

    fun getItemsGroupedByYear(
        limit: Int,
        locale: Locale,
        callback: PaginatedDataProvider.Callback<GalleryItem>,
        upperBound: Long,
        lowerBound: Long
    ): Single<List<GalleryItem>>

    fun isUsbImageRepoEmpty(): Observable<Boolean>

    fun recordsCount(): Single<Int>
}
