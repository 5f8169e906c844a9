/*
 * Holds the title, title color and message text for a dialog.
 */
package com.selnobex.tote.ui.home

data class DialogAttributes(
    var title: String = "",
    var titleColor: Int = 0,
    var message: String = ""
)
