/*
 * Pairs a Locale with the label shown for it in the language list.
 */
package com.selnobex.tote.ui.settings.language

import java.util.Locale

data class LanguageItem(var locale: Locale, var languageLabel: String)
