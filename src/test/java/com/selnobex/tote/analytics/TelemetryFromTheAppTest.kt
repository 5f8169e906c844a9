/*
 * Starts a local HTTPS server that hands the telemetry path to a collector. The test then turns
 * the share-usage switch on and off on its screen, runs the batch send task, and counts the
 * collected events for that switch's click. The click posted while sharing was off must be
 * dropped, and the one posted while it was on must arrive, so the expected count is one.
 */
package com.selnobex.tote.analytics

import android.Manifest
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.CompoundButton
import com.selnobex.telemetry.task.BatchSendEventsTask
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.ui.shareUsageData.ShareUsageDataActivity
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubHttpsServer
import stubs.TelemetryServer

/** The app's events reach the telemetry server only while the user shares usage data. */
@RunWith(RobolectricTestRunner::class)
class TelemetryFromTheAppTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Keeps the batches the server receives; batches() reads them after each send.
     */
    private val collector = TelemetryServer()
    private lateinit var server: StubHttpsServer

    @Before
    fun start() {
        // The path is registered before the server starts serving.
        server = StubHttpsServer().handle(TelemetryServer.PATH, collector).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theShareSwitchsClickIsSentOnlyWhileSharingIsOn() {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val screen = Robolectric.buildActivity(ShareUsageDataActivity::class.java).setup().get()
        // Runs the work posted during setup before the switch is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val switch = screen.findViewById<CompoundButton>(R.id.switch_share_usage_data)
        switch.performClick() // on: its click is posted while sharing is still off
        shadowOf(Looper.getMainLooper()).idle()
        // The first click must have turned sharing on before the second click, or the expected
        // count of one no longer holds.
        assertEquals(true, PrefsUtils(PreferenceManager.getDefaultSharedPreferences(app)).userAgreedToShareData)
        switch.performClick() // off: its click is posted while sharing is on
        shadowOf(Looper.getMainLooper()).idle()

        // the schedule's batch run, every five minutes in the app
        val id = TelemetryActivityConstants.shareUsageDataActivityCheckboxClickedId
        var sent = 0
        // At most 50 tries, 100 ms apart, about five seconds in all, since the event may not be
        // stored yet when the first batch runs.
        for (i in 0 until 50) {
            // Each try runs the task on a new single-thread executor and waits on get(), so an
            // exception from the task fails the test here.
            Executors.newSingleThreadExecutor().run { submit(BatchSendEventsTask()).get(); shutdown() }
            // batches() returns everything received so far, so the sum covers all tries; an event
            // counts only if both its activity id and its widget name match the pair.
            sent = collector.batches().sumOf { b -> b.path("payload").count { it.path("activity_id").asLong() == id.first && it.path("widget_name").asText() == id.second } }
            // Stops at the first nonzero count, so a matching event that arrives later is not
            // counted.
            if (sent > 0) break
            Thread.sleep(100)
        }
        assertEquals(1, sent)
    }
}
