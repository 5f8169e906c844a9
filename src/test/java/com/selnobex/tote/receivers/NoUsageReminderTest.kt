/*
 * Checks that the package-replaced broadcast schedules the no-usage reminder through WorkManager,
 * and that cancelNoUsageScheduledWorkManager cancels it. WorkManager is set up by creating its
 * initializer from the manifest's provider entry. The broadcast is delivered by idling the main
 * looper. states() then polls the work under the reminder's tag until it settles.
 */
package com.selnobex.tote.receivers

import android.app.job.JobScheduler
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerInitializer
import com.selnobex.tote.AppConstants
import com.selnobex.tote.services.schedulers.cancelNoUsageScheduledWorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app, replaced by an update, schedules the no-usage reminder with WorkManager; cancelling drops it. */
@RunWith(RobolectricTestRunner::class)
class NoUsageReminderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theAppReplacedSchedulesTheReminderAndCancellingDropsIt() {
        // WorkManager's initialiser, installed as the system installs the manifest's providers
        Robolectric.buildContentProvider(WorkManagerInitializer::class.java)
            .create(app.packageManager.resolveContentProvider("${app.packageName}.workmanager-init", 0))
        // setPackage limits the broadcast to the app's own receivers.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one piece of work under the tag, enqueued.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), states())
        // its job, 90 days off, names a service of the app's manifest, as the platform requires
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        // 89 days in milliseconds (7,689,600,000) is the floor, leaving a day's margin below the
        // 90-day delay.
        assertTrue(job.minLatencyMillis > 89L * 24 * 3600 * 1000)
        // getServiceInfo throws for a service missing from the manifest; the service found must
        // also be enabled.
        assertTrue(app.packageManager.getServiceInfo(job.service, 0).enabled)

        cancelNoUsageScheduledWorkManager()
        assertEquals(listOf(WorkInfo.State.CANCELLED), states())
    }

    /**
     * Polls up to 100 times, 50 ms apart, until the tag has work and none of it is BLOCKED. It
     * then waits 200 ms and reads the states once more, returning an empty list if they never
     * settle.
     */
    private fun states(): List<WorkInfo.State> {
        for (i in 0 until 100) {
            val infos = WorkManager.getInstance(app).getWorkInfosByTag(AppConstants.NO_USAGE_NOTIFICATION).get()
            shadowOf(Looper.getMainLooper()).idle()
            if (infos.isNotEmpty() && infos.none { it.state == WorkInfo.State.BLOCKED }) {
                Thread.sleep(200)
                return WorkManager.getInstance(app).getWorkInfosByTag(AppConstants.NO_USAGE_NOTIFICATION).get().map { it.state }
            }
            Thread.sleep(50)
        }
        return emptyList()
    }
}
