/*
 * Injectable view model for FragmentGenreView, with no members of its own.
 */
package com.selnobex.tote.ui.home.fragments.music.tabgenre

import com.selnobex.tote.ui.base.BaseViewModel

import javax.inject.Inject

class FragmentGenreViewModel @Inject constructor() : BaseViewModel<FragmentGenreView>() {

}
