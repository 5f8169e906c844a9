/*
 * Marker view contract for the album tab, with no members of its own.
 */
package com.selnobex.tote.ui.home.fragments.music.tabalbum

import com.selnobex.tote.ui.base.MvvmView

interface FragmentAlbumView : MvvmView
