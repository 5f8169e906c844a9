/*
 * Implements AnalyticsManager by forwarding every event to TelemetryClient. Construction
 * initialises the client once with a fixed configuration map and the stored client ID. After that,
 * each post method fetches the client through the instance getter and sends a TelemetryEvent built
 * from the event's payload. Because the getter resets the enabled property on every access, a
 * change to the user's data-sharing choice applies from the next event on, with no
 * re-initialisation.
 */
package com.selnobex.tote.analytics.telemetry

import android.content.Context

import com.selnobex.telemetry.client.Environment
import com.selnobex.telemetry.client.TelemetryClient
import com.selnobex.telemetry.model.TelemetryEvent
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.analytics.telemetry.events.CardInfoEvent
import com.selnobex.tote.analytics.telemetry.events.DeviceRotateEvent
import com.selnobex.tote.analytics.telemetry.events.FileOperationEvent
import com.selnobex.tote.analytics.telemetry.events.LynxActivityEvent
import com.selnobex.tote.analytics.telemetry.events.LynxClientInfoEvent
import com.selnobex.tote.analytics.telemetry.events.ToteBackupFileSummaryEvent
import com.selnobex.tote.analytics.telemetry.events.ToteBackupSummaryEvent
import com.selnobex.tote.analytics.telemetry.events.ToteDeviceInfoEvent
import com.selnobex.tote.analytics.telemetry.events.ToteRegistrationEvent
import com.selnobex.tote.analytics.telemetry.events.ToteRestoreSummaryEvent
import com.selnobex.tote.utils.PrefsUtils

import java.util.UUID

class TelemetryManager(val context: Context, private val prefsUtils: PrefsUtils) : AnalyticsManager {
    /**
     * Runs at construction, so the client is initialised before any post method can reach the
     * instance getter. UUID.fromString throws IllegalArgumentException if the stored clientId is
     * not in UUID form, which makes construction fail.
     */
    init {
        val map = LinkedHashMap<String, String>()
        val environment = Environment.DOGFOOD.toString()
        map["com.selnobex.telemetry.client.environment"] = environment
        map["com.selnobex.telemetry.client.sendOverCellular"] = true.toString()
        // toMap hands the client a read-only copy of the configuration.
        TelemetryClient.init(context, UUID.fromString(prefsUtils.clientId), "Tote", map.toMap())
    }

    /**
     * A getter with no backing field, evaluated on every post call rather than cached.
     */
    private val instance: TelemetryClient
        // The client sends only while the user shares usage data, as the setting is now.
        get() = TelemetryClient.getInstance().apply { properties.setProperty("com.selnobex.telemetry.client.enabled", prefsUtils.userAgreedToShareData.toString()) }

    /**
     * Each of the eleven overrides wraps event.buildPayload() in a TelemetryEvent and sends it
     * through a freshly fetched instance.
     */
    override fun postClickInformation(event: ButtonClickEvent) {
        instance.sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postToteRestoreSummaryEvent(event: ToteRestoreSummaryEvent) {
        instance.sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postLynxRotateInfoEvent(event: DeviceRotateEvent) {
        instance.sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postFileOperationEvent(event: FileOperationEvent) {
        instance.sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postCardInfoEvent(event: CardInfoEvent) {
        instance.sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postToteBackupFileSummaryEvent(event: ToteBackupFileSummaryEvent) {
        instance.sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postToteBackupSummaryEvent(event: ToteBackupSummaryEvent) {
        instance.sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postLynxClientInfoEvent(event: LynxClientInfoEvent) {
        instance.sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postToteDeviceInfoEvent(event: ToteDeviceInfoEvent) {
        instance.sendEvent(TelemetryEvent(event.buildPayload()))
    }

    override fun postRegistrationEvent(event: ToteRegistrationEvent) {
        instance.sendEvent(TelemetryEvent(event.buildPayload()))
    }

    /**
     * A new event type follows this same pattern: a method in AnalyticsManager and a matching
     * override here.
     */
    override fun postLynxActivityEvent(event: LynxActivityEvent) {
        instance.sendEvent(TelemetryEvent(event.buildPayload()))
    }
}
