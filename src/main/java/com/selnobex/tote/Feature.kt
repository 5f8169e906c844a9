/*
 * Pairs a numeric unlock code with a feature name; equality compares both.
 */
package com.selnobex.tote

data class Feature(val code: Int, val featureName: String)
