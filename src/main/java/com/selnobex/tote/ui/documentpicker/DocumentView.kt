/*
 * Callbacks through which DocumentPickerViewModel passes device lists, connection state,
 * permission results, messages and summed storage sizes to the screen.
 */
package com.selnobex.tote.ui.documentpicker

import com.galmefen.storage_sdk.StorageSDKDevice
import com.selnobex.tote.ui.base.MvvmView

interface DocumentView : MvvmView {
    fun grantedPermissions()

    fun devicesList(list: List<StorageSDKDevice>)

    fun disconnectedDevicesList(disconnectedList: List<StorageSDKDevice>)

    fun removeToteFromNavigation()

    fun showToast(id: Int, time: Int)
    fun showToast(string: String?, time: Int)

    fun setIsConnecting()

    fun showStats(totalSize: Long, freeSize: Long, sizeUsed: Long)

}
