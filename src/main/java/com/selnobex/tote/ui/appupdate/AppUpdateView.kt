/*
 * View callbacks that the update view model drives for progress, version info, the downloading
 * state and toast messages.
 */
package com.selnobex.tote.ui.appupdate

import com.selnobex.tote.ui.base.MvvmView

interface AppUpdateView : MvvmView {

    fun showProgress(show: Boolean = true)

    fun showAppVersionInfo(versionInfo: String, updateAvailable: Boolean = false, whatsNew: List<String>? = null)

    fun showDownloading()

    fun showMessage(messageId: Int)
}
