/*
 * Marker view interface for the media sorting screen that adds nothing to MvvmView.
 */
package com.selnobex.tote.ui.settings.mediaSorting

import com.selnobex.tote.ui.base.MvvmView

interface MediaSortingView : MvvmView
