/*
 * Holds one Open-with row: a label and icon, plus either a ResolveInfo for an installed app or an
 * install URL.
 */
package com.selnobex.tote.ui.home.adapters

import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable

data class OpenWithModel(var name : String,
                         var icon : Drawable,
                         var resInfo : ResolveInfo? = null,
                         var installUrl : String? = null,
)
