/*
 * Lets the view model ask the connection-failed screen to close.
 */
package com.selnobex.tote.ui.connectfailed

import com.selnobex.tote.ui.base.MvvmView

interface ConnectionFailedView : MvvmView{
    fun finishActivity()
}
