/*
 * Empty view model that only ties the firmware dialog to its view type.
 */
package com.selnobex.tote.ui.firmwareupdate.dialog

import com.selnobex.tote.ui.base.BaseViewModel
import javax.inject.Inject

class DialogFirmwareUpdateViewModel @Inject constructor() : BaseViewModel<DialogFirmwareUpdateView>()
