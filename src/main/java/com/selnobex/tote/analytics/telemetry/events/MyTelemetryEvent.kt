/*
 * Base class for telemetry events: a subclass supplies its own fields, and buildPayload copies
 * them, adds the current time in milliseconds and logs the result at warning level.
 */
package com.selnobex.tote.analytics.telemetry.events

import com.selnobex.tote.analytics.AnalyticsEvent

import timber.log.Timber

abstract class MyTelemetryEvent : AnalyticsEvent {

    abstract fun buildEventSpecificPayload(): Map<String, Any?>

    private fun addCommonInforamationToPayload(eventSpecificPayload: Map<String, Any?>): Map<String, Any?> {
        val payloadProps = eventSpecificPayload.toMutableMap()

        // This is set after the copy, so it replaces any "timestamp" key a subclass supplied.
        payloadProps["timestamp"] = System.currentTimeMillis()

        Timber.w("MyTelemetryEvent.addCommonInforamationToPayload payload=$payloadProps")

        return payloadProps
    }

    fun buildPayload(): Map<String, Any?> = addCommonInforamationToPayload(buildEventSpecificPayload())

}
