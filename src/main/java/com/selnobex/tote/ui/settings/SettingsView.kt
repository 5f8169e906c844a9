/*
 * Contract for the settings screen: showing the app-update state, reporting feature-code results,
 * showing toasts, and a user-manual dialog whose optional file pair defaults to null.
 */
package com.selnobex.tote.ui.settings

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.Feature
import com.selnobex.tote.ui.base.MvvmView

interface SettingsView : MvvmView {
    fun showAppUpdateState(state: Int)

    fun featureUnlocked(feature: Feature)

    fun noFeatureForCode(input: String)

    fun showToast(msg: String)

    fun showDialogForUserManual(dialogType: Int, userManualFile: Pair<StorageSDKFile?, StorageSDKFileSource>? = null)
}
