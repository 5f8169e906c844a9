/*
 * Defines the contract for sending analytics: eleven post methods, each taking one concrete event
 * class from the telemetry events package. Callers build the event, and the implementation decides
 * how to deliver it. TelemetryManager, below, implements every method in the same way.
 */
package com.selnobex.tote.analytics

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

interface AnalyticsManager {
    /**
     * Each method takes exactly one event type, so a new event type needs a new method here and in
     * every implementation.
     */
    fun postClickInformation(event: ButtonClickEvent)
    fun postToteRestoreSummaryEvent(event: ToteRestoreSummaryEvent)
    fun postLynxRotateInfoEvent(event: DeviceRotateEvent)
    fun postFileOperationEvent(event: FileOperationEvent)
    fun postCardInfoEvent(event: CardInfoEvent)
    fun postToteBackupFileSummaryEvent(event: ToteBackupFileSummaryEvent)
    fun postToteBackupSummaryEvent(event: ToteBackupSummaryEvent)
    fun postLynxClientInfoEvent(event: LynxClientInfoEvent)
    fun postToteDeviceInfoEvent(event: ToteDeviceInfoEvent)
    fun postRegistrationEvent(event: ToteRegistrationEvent)
    fun postLynxActivityEvent(event: LynxActivityEvent)
}
