/*
 * View contract for the playback bar's MVVM binding, declaring no methods of its own.
 */
package com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol

import com.selnobex.tote.ui.base.MvvmView

interface FragmentPlaybackControlView: MvvmView
