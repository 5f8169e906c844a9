/*
 * Callback for each page of loaded data or its load error.
 */
package com.selnobex.tote.ui.home.fragments.gallery

interface PaginatedDataProvider {
    interface Callback<T> {
        fun onDataLoaded(list: List<T>)
        fun onDataLoadFailed(error: Throwable)
    }
}
