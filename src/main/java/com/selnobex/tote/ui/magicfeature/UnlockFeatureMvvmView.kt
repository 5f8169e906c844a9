/*
 * View contract for the feature screen, adding nothing to MvvmView.
 */
package com.selnobex.tote.ui.magicfeature

import com.selnobex.tote.ui.base.MvvmView

interface UnlockFeatureMvvmView : MvvmView
