/*
 * Marks the report screen as an MvvmView with no extra callbacks.
 */
package com.selnobex.tote.ui.reportproblem

import com.selnobex.tote.ui.base.MvvmView

interface ReportAProblemView : MvvmView
