/*
 * Lets the view model tell the screen which language row to preselect.
 */
package com.selnobex.tote.ui.settings.language

import com.selnobex.tote.ui.base.MvvmView

interface LanguageView : MvvmView {
    fun initialiseAdapter(defaultLangIndex: Int)
}
