/*
 * Injectable view model for the media sorting screen with no dependencies or logic of its own.
 */
package com.selnobex.tote.ui.settings.mediaSorting

import com.selnobex.tote.ui.base.BaseViewModel
import javax.inject.Inject

class MediaSortingViewModel @Inject constructor() : BaseViewModel<MediaSortingView>()
