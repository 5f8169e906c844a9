/*
 * View contract for one connection-failed page; it adds no methods.
 */
package com.selnobex.tote.ui.connectfailed.fragment

import com.selnobex.tote.ui.base.MvvmView

interface ConnectionFailedFragmentView : MvvmView
