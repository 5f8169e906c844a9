/*
 * Injectable view model for the album tab, adding nothing to its base.
 */
package com.selnobex.tote.ui.home.fragments.music.tabalbum

import com.selnobex.tote.ui.base.BaseViewModel
import javax.inject.Inject

class FragmentAlbumViewModel @Inject constructor() : BaseViewModel<FragmentAlbumView>()
