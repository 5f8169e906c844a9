/*
 * Turns a numeric code into a MagicFeatures entry and stores lock state through PrefsUtils.
 * unlockFeature looks up the entry, persists the unlock and returns its Feature, or null for an
 * unknown code, with nothing stored.
 */
package com.selnobex.tote

import com.selnobex.tote.utils.PrefsUtils

import javax.inject.Inject

import kotlin.Pair

class MagicCodeFeatureUnlocker @Inject constructor(private val prefsUtils: PrefsUtils) {

    private fun getAllFeaturesWithStatus(): List<Pair<MagicFeatures, Boolean>> {
        val values = MagicFeatures.values()
        // The Boolean is the locked state, so true means still locked.
        return values.map { Pair(it, isFeatureLocked(it.feature)) }
    }

    private fun canUnlockFeatureWithCode(code: Int): MagicFeatures? {
        // First matching entry wins; with the shown codes, 22222 yields FEATURE_X and 12345 yields
        // null.
        val codeMatchedFeature = MagicFeatures.values().firstOrNull { it.feature.code == code }
        return codeMatchedFeature
    }

    fun unlockFeature(code: Int): Feature? {
        val feature = canUnlockFeatureWithCode(code)
        if (feature != null) {
            prefsUtils.unlockCode(feature.feature)
            return feature.feature
        }
        return null
    }

    private fun isFeatureLocked(feature: Feature) = prefsUtils.isFeatureLocked(feature)

    fun lockFeature(feature: Feature) = prefsUtils.lockFeature(feature)

}
