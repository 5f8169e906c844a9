/*
 * Header row in the settings list, carrying only its text title.
 */
package com.selnobex.tote.ui.settings

class HeaderSettingsItem(val title: String) : SettingsItem
