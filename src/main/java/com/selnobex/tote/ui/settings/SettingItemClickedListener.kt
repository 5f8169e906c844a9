/*
 * Tap callbacks for regular, app-update and firmware-upgrade rows; only regular taps also carry
 * the adapter position.
 */
package com.selnobex.tote.ui.settings

interface SettingItemClickedListener {
    fun onRegularSettingsItemClicked(adapterPosition: Int, settingsItem: SettingsItem)

    fun onAppUpdateItemClicked(settingsItem: SettingsItem)

    fun onFirmwareUpgradeItemClicked(settingsItem: SettingsItem)
}
