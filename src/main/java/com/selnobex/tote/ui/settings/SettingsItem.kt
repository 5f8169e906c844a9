/*
 * Common type for every settings row, and SettingsAdapter picks view types by its concrete class.
 */
package com.selnobex.tote.ui.settings

interface SettingsItem
