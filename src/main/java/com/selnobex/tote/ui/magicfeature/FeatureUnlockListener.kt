/*
 * Callback the feature list uses when a user switches an unlocked feature off.
 */
package com.selnobex.tote.ui.magicfeature

import com.selnobex.tote.MagicFeatures

interface FeatureUnlockListener {
  fun disableFeature(magicFeatures: MagicFeatures)
}
