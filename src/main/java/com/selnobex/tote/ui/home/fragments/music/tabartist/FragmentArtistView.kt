/*
 * Declares the view type for the tabartist screen, adding no members beyond MvvmView.
 */
package com.selnobex.tote.ui.home.fragments.music.tabartist

import com.selnobex.tote.ui.base.MvvmView

interface FragmentArtistView : MvvmView
