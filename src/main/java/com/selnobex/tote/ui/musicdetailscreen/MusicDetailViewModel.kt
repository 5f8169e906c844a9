/*
 * View model for this screen; it adds nothing to BaseViewModel.
 */
package com.selnobex.tote.ui.musicdetailscreen

import com.selnobex.tote.ui.base.BaseViewModel
import javax.inject.Inject

class MusicDetailViewModel @Inject constructor() : BaseViewModel<MusicDetailView>() {
}
