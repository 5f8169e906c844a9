/*
 * View model that records, through the injected prefUtils, that the user has accepted the terms.
 */
package com.selnobex.tote.ui.permissions

import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.utils.PrefsUtils

import javax.inject.Inject

class PermissionsViewModel @Inject constructor() : BaseViewModel<PermissionsView>() {

    /**
     * Injected by field after construction, so it must not be used before injection has run.
     */
    @Inject
    lateinit var prefUtils: PrefsUtils

    fun setTermsAccepted() {
        prefUtils.isTermsAccepted = true
    }

}
