/*
 * Injectable view model for the report screen, adding nothing to BaseViewModel.
 */
package com.selnobex.tote.ui.reportproblem

import com.selnobex.tote.ui.base.BaseViewModel
import javax.inject.Inject

class ReportAProblemViewModel @Inject constructor() :
    BaseViewModel<ReportAProblemView>()
