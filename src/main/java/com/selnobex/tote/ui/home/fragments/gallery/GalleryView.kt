/*
 * Defines what a gallery screen exposes to its view model: the current grouping and lifecycle
 * owner, a visibility check, toolbar, progress and empty-state toggles, and a hook for receiving a
 * paginated data provider. That hook also takes an optional index source, storage type, date and
 * year bounds.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import androidx.lifecycle.LifecycleOwner
import com.selnobex.tote.dbinterface.images.ImagesRepo
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.ui.base.MvvmView
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel.GalleryGroupBy

interface GalleryView : MvvmView {
    val groupBy: GalleryGroupBy
    val owner: LifecycleOwner
    fun isVisibleToUser(): Boolean
    fun setToolbarTitle()
    fun showProgress(show: Boolean)
    /**
     * totePreviewIndexDataSource, phoneStorageType and date may be null. Callers may omit the
     * years list, which defaults to null.
     */
    fun attachToteGalleryDataProvider(
        galleryDataProvider: PaginatedDataProvider,
        totePreviewIndexDataSource: ImagesRepo? = null,
        phoneStorageType: PHONE_STORAGE_TYPE? = null,
        date: Long?,
        listOfUpperBoundAndLowerBoundYears : List<Pair<Long,Long>> ?= null
    )

    fun showNothingFound(show: Boolean)

}
