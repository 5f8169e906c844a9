/*
 * Requests gallery items from a supplied ImagesRepo, either by limit and offset with an optional
 * date or between upperBound and lowerBound, with results returned through a paginated callback.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import com.selnobex.tote.dbinterface.images.ImagesRepo
import com.selnobex.tote.model.GalleryItem

interface GalleryDataProviderForTote:
    PaginatedDataProvider {
    fun loadData(
        limit: Int,
        offset: Int,
        callback: PaginatedDataProvider.Callback<GalleryItem>,
        toteFilesRepository: ImagesRepo,
        date: Long?
    )

    fun loadData(
        imageRepo: ImagesRepo,
        callback: PaginatedDataProvider.Callback<GalleryItem>,
        limit:Int,
        upperBound:Long,
        lowerBound:Long
    )
}
