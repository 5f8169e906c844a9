/*
 * Immutable firmware row holding an Int title, a version string and an upgrade-required flag.
 */
package com.selnobex.tote.ui.settings

class FirmwareUpgradeItem(
    val title: Int,
    val currentVersion: String,
    val isUpgradeRequired: Boolean
) : SettingsItem
