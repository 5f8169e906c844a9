/*
 * Telemetry event for a widget click, sending the given activity id and widget name.
 */
package com.selnobex.tote.analytics.telemetry.events

data class ButtonClickEvent (
    val activity_id: Long,
    val widget_name : String
): MyTelemetryEvent(){
    override fun buildEventSpecificPayload(): Map<String, Any?> {
        return mapOf("activity_id" to activity_id,"widget_name" to widget_name)
    }
}
