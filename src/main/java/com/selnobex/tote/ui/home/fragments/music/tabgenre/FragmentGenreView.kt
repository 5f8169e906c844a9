/*
 * Declares the genre tab's view contract, adding nothing beyond MvvmView.
 */
package com.selnobex.tote.ui.home.fragments.music.tabgenre

import com.selnobex.tote.ui.base.MvvmView

interface FragmentGenreView : MvvmView {

}
