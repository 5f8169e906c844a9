/*
 * Data for the app-update row, whose progress and availability fields are rewritten while it is
 * being bound.
 */
package com.selnobex.tote.ui.settings

class AppUpdateSettingsItem(
    val title: Int,
    var currentVersion: String,
    var isUpdateAvailable: Boolean,
    var showProgress: Boolean = false,
) : SettingsItem
