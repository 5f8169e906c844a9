/*
 * View model for the OTG screen, with no state or logic of its own.
 */
package com.selnobex.tote.ui.otg

import com.selnobex.tote.ui.base.BaseViewModel

import javax.inject.Inject

class OtgViewModel @Inject constructor() : BaseViewModel<OtgMvvmView>()
