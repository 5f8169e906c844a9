package com.selnobex.tote.services

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import com.selnobex.tote.AppConstants
import com.selnobex.tote.BaseApplication
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

/** The app starts its log capture, which writes the app's own log lines (logcat's, with its pid) to the feedback report file. */
@RunWith(RobolectricTestRunner::class)
class LogServiceTest {
    @Test
    fun theAppsLogCaptureWritesItsOwnLogLinesToTheFeedbackReport() {
        // The app's process is the JVM, whose log the stand-in logcat prints with the JVM's pid.
        val pid = ProcessHandle.current().pid().toInt()
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        ShadowProcess.setPid(pid)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(RunningAppProcessInfo(app.packageName, pid, null)))
        val report = File(app.externalCacheDir, AppConstants.LOG_FILE_NAME)
        report.writeText("old\n".repeat(250001)) // a report past its size limit starts over
        app.startLogService()
        val intent = shadowOf(app).nextStartedService
        assertEquals(LogService::class.java.name, intent.component!!.className)
        val service = Robolectric.buildService(LogService::class.java, intent).create().startCommand(0, 1)

        // The Application's own line, as logcat shows it: time, the app's pid (process and main thread), level, tag.
        val line = Regex("""\d\d-\d\d \d\d:\d\d:\d\d\.\d{3} +$pid +$pid I MultiDex: Installing application""")
        for (i in 0 until 200) { if (report.readLines().any { line.matches(it) }) break; Thread.sleep(50) }
        val lines = report.readLines()
        assertTrue(lines.any { line.matches(it) })
        assertEquals(listOf("App version", "Manufacturer", "Model", "OS version"), lines.take(4).map { it.substringBefore(":").trim() })
        assertFalse(lines.contains("old"))
        service.destroy()
    }
}
