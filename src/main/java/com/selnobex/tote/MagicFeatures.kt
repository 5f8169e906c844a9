/*
 * Fixed set of unlockable features, each with its own five-digit code.
 */
package com.selnobex.tote

enum class MagicFeatures(val feature: Feature) {
    BACKUP_FEATURE(Feature(11111, "BACKUP_FEATURE")),
    FEATURE_X(Feature(22222, "FEATURE_X")),
    FEATURE_Y(Feature(33333, "FEATURE_Y")),
    FEATURE_Z(Feature(44444, "FEATURE_Z"))
}
