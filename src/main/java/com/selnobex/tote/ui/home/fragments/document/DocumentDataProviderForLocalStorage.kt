package com.selnobex.tote.ui.home.fragments.document

import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.ui.home.fragments.gallery.PaginatedDataProvider
import com.selnobex.tote.utils.file.FileUtils

/**
 * Local phone storage is read page by page. offset and limit select one page for the given storage
 * type.
 */
interface DocumentDataProviderForLocalStorage : PaginatedDataProvider {
    /**
     * Gives the data in callback.
     *
     * @param callback gives the data
     */
    fun loadData(callback: PaginatedDataProvider.Callback<FileUtils.FileEntry>, storageType: PHONE_STORAGE_TYPE, offset: Int, limit: Int)
}
