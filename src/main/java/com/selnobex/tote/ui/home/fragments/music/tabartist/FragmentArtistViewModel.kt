/*
 * View model tied to FragmentArtistView, with an injectable no-argument constructor and no members
 * of its own.
 */
package com.selnobex.tote.ui.home.fragments.music.tabartist

import com.selnobex.tote.ui.base.BaseViewModel

import javax.inject.Inject

class FragmentArtistViewModel @Inject constructor() :
        BaseViewModel<FragmentArtistView>()
