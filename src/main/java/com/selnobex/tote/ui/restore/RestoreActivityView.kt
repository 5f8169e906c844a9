/*
 * Lists what a restore screen's view handles: updating options, toasts, an empty state and a
 * fetched restore location.
 */
package com.selnobex.tote.ui.restore

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.base.MvvmView

interface RestoreActivityView : MvvmView {
    fun updateViews(otherAvailableOptions: HashMap<String, String>, currentDevice: Pair<String, String?>, backupFolder: StorageSDKFileSource)

    fun showToast(message: String?)

    fun showEmptyState(showAlert: Boolean)

    fun restoreLocationFetched()


}
