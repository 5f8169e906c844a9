package com.selnobex.tote.services

import com.selnobex.tote.AppConstants
import com.selnobex.tote.BaseApplication
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app starts its log capture, which opens the feedback report file and ends when the log stream does. */
@RunWith(RobolectricTestRunner::class)
class LogServiceTest {
    @Test
    fun theAppsLogCaptureOpensTheFeedbackReportAndStopsWhenTheLogEnds() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.startLogService()
        val intent = shadowOf(app).nextStartedService
        assertEquals(LogService::class.java.name, intent.component!!.className)
        val service = Robolectric.buildService(LogService::class.java, intent).create().startCommand(0, 1).get()

        // This host has no logcat to read: the capture ends at once and the service stops itself.
        for (i in 0 until 100) { if (shadowOf(service).isStoppedBySelf) break; Thread.sleep(50) }
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(File(app.externalCacheDir, AppConstants.LOG_FILE_NAME).isFile)
    }
}
