/*
 * Marker view contract for the OTG screen; it declares no members.
 */
package com.selnobex.tote.ui.otg

import com.selnobex.tote.ui.base.MvvmView

interface OtgMvvmView : MvvmView
