/*
 * Holds the single orientation key string.
 */
package com.selnobex.tote.analytics.telemetry

object ROTATE_KEYS {
    const val ORIENTATION = "orientation"
}
