/*
 * Key strings for card name and card status.
 */
package com.selnobex.tote.analytics.telemetry

object CARD_INFO_KEYS {
    const val CARD_NAME = "card_name"
    const val CARD_STATUS = "card_status"
}
