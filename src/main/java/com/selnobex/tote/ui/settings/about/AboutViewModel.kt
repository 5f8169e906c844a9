/*
 * Empty view model, built by injection, that fills AboutActivity's view model type.
 */
package com.selnobex.tote.ui.settings.about

import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.ui.base.MvvmView
import javax.inject.Inject

class AboutViewModel @Inject constructor() : BaseViewModel<MvvmView>()
