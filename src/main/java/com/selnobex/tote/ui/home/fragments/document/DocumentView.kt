/*
 * Contract a documents screen implements: toggling progress and the nothing-found state, setting
 * the toolbar title, showing a plain list of file entries, and taking either a local-storage
 * paginated provider or a LiveData of paged UsbDocuments with a layout type.
 */
package com.selnobex.tote.ui.home.fragments.document

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

import com.selnobex.tote.dbinterface.documents.UsbDocuments
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.ui.base.MvvmView
import com.selnobex.tote.utils.file.FileUtils

interface DocumentView : MvvmView {

    fun showProgress(show: Boolean)

    fun setToolbarTitle()

    fun showNothingFound(show: Boolean)

    fun showDocuments(documents: List<FileUtils.FileEntry>)

    fun attachDocumentProvider(storageType: PHONE_STORAGE_TYPE, documentDataProviderForLocalStorage: DocumentDataProviderForLocalStorage)

    fun provideDocumentListBuilderFromTote(pagedListBuilder: LiveData<PagedList<UsbDocuments>>, layoutType: Int)

    fun isVisibleToUser(): Boolean
}
