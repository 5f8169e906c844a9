/*
 * Plain settings row with an Int title and flags for the navigation icon and the divider.
 */
package com.selnobex.tote.ui.settings

class RegularSettingsItem(
    var title: Int,
    val showNavigationIcon: Boolean,
    val showDivider: Boolean
) : SettingsItem
