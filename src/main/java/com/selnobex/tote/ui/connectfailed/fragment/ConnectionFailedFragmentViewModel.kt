/*
 * Injectable view model for a connection-failed page, adding no behaviour.
 */
package com.selnobex.tote.ui.connectfailed.fragment

import com.selnobex.tote.ui.base.BaseViewModel
import javax.inject.Inject

class ConnectionFailedFragmentViewModel @Inject constructor() : BaseViewModel<ConnectionFailedFragmentView>()
