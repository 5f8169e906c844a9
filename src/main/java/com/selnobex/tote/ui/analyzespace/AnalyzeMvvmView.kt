/*
 * Defines the view callbacks for analyzing space: a processing indicator, data counts, volume size
 * statistics and closing the screen.
 */
package com.selnobex.tote.ui.analyzespace

import com.selnobex.tote.ui.base.MvvmView

interface AnalyzeMvvmView : MvvmView {

    fun showProcessing(show: Boolean)

    fun handleCount(dataCount: AnalyzeViewModel.VolumeDataCounts)

    fun volumeStats(sizeTotal: Long, sizeFree: Long, sizeUsed: Long)

    fun stopActivity()
}
