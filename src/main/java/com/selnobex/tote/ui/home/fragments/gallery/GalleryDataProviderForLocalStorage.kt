/*
 * Requests pages of gallery items from phone storage, with separate image and video offsets and an
 * optional date, or bounded by upperBound and lowerBound, with results returned through a
 * paginated callback.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.model.GalleryItem

interface GalleryDataProviderForLocalStorage:
    PaginatedDataProvider {
    fun loadData(
        limit: Int,
        imagesOffset: Int,
        videosOffset: Int,
        callback: PaginatedDataProvider.Callback<GalleryItem>,
        phoneStorageType: PHONE_STORAGE_TYPE,
        date:Long?
    )

    fun loadYearData(
        phoneStorageType: PHONE_STORAGE_TYPE,
        callback: PaginatedDataProvider.Callback<GalleryItem>,
        limit: Int,
        upperBound:Long,
        lowerBound:Long
    )
}
