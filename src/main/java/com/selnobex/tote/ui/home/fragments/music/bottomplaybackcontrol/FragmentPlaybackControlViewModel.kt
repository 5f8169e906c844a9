/*
 * Empty view model for the playback bar; event handling and state live in the fragment.
 */
package com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol

import com.selnobex.tote.ui.base.BaseViewModel
import javax.inject.Inject

class  FragmentPlaybackControlViewModel @Inject constructor(): BaseViewModel<FragmentPlaybackControlView>() {
}
