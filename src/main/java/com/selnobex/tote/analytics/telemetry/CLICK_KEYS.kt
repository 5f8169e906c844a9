/*
 * Holds the single widget-name key string.
 */
package com.selnobex.tote.analytics.telemetry

object CLICK_KEYS {
    const val WIDGET_NAME = "widget_name"
}
