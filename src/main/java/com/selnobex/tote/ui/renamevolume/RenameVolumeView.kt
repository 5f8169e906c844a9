/*
 * Callbacks through which the rename view model drives the screen: messages, progress, errors, the
 * volume list and closing.
 */
package com.selnobex.tote.ui.renamevolume

import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.ui.base.MvvmView

interface RenameVolumeView : MvvmView {
    fun showToast(message: String?)
    fun finishActivity()
    fun showProgress(show: Boolean = true)
    fun showError(error : String)
    fun showVolumes(volumes : List<StorageSDKVolume>)
}
