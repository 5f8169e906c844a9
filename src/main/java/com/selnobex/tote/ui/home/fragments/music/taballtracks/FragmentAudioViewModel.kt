/*
 * Injectable view model adding nothing to BaseViewModel beyond binding it to FragmentAudioView.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks

import com.selnobex.tote.ui.base.BaseViewModel

import javax.inject.Inject

class FragmentAudioViewModel @Inject constructor() : BaseViewModel<FragmentAudioView>()
