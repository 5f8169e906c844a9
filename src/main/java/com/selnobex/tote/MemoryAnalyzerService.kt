/*
 * Runs as a foreground service that shows device memory figures in an ongoing notification and
 * refreshes them in a loop until the service is destroyed. onCreate injects dependencies, gets the
 * ActivityManager, starts the polling chain and posts an "initiating..." notification. Each poll
 * result rebuilds the notification text under the same ID and then starts the next poll. The
 * volatile destroyed flag, set in onDestroy, is the only thing that ends the loop.
 */
package com.selnobex.tote

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.services.NotificationProvider
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.onBackground

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.functions.BiConsumer

import javax.inject.Inject

class MemoryAnalyzerService : Service() {
    /**
     * Returning null refuses binding, so the service can only be started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * startForeground and every refresh use this same ID.
     */
    private val NOTIFICATIN_ID = 438934

    @Inject
    lateinit var notificationProvider: NotificationProvider

    @Inject
    lateinit var notificationManager: NotificationManager

    private lateinit var memoryManager: ActivityManager

    /**
     * Holds the first non-zero available-memory reading in MiB, which is shown beside each later
     * reading.
     */
    var initialMemory = 0

    /**
     * Written in onDestroy and read in the subscriber callback; volatile makes the write visible
     * to whichever thread runs that callback.
     */
    @Volatile
    private var destroyed = false

    override fun onDestroy() {
        destroyed = true
        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()
        DaggerComponentManager.getAppComponent()!!.inject(this)
        // memoryManager must be assigned before getAndUpdateMemory, because the Single's body
        // reads it.
        memoryManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        getAndUpdateMemory()
        val builder = notificationProvider.getNotificationBuilder(
            "Memory Stats", "initiating...", clickPendingIntent = null, notificationManager = notificationManager, autoCancel = false, ongoing = true, setDefaults = false
        )
        startForeground(NOTIFICATIN_ID, builder.build())
    }

    // Polls the memory stats every two seconds and refreshes the foreground notification
    @SuppressLint("CheckResult")
    private fun getAndUpdateMemory() {
        val singleSource = Single.create { emitter: SingleEmitter<ActivityManager.MemoryInfo> ->
            val memoryInfo= (application as BaseApplication).getAvailableMemory(memoryManager)
            // The reading is taken before this pause, so each shown value is about two seconds old
            // when it arrives.
            Thread.sleep(2000)
            emitter.safeOnSuccess(memoryInfo)
        }
        singleSource.onBackground().subscribe(BiConsumer { memoryInfo, error ->
            if (destroyed) return@BiConsumer
            memoryInfo?.let {
                // Integer division turns bytes into whole MiB, for example 3,221,225,472 /
                // 1,048,576 = 3072.
                val availMem = it.availMem / 1048576
                // A reading that truncates to 0 MiB leaves initialMemory at 0, so a later reading
                // is captured instead.
                if (initialMemory == 0)
                    initialMemory = availMem.toInt()
                val memoryText = "Available Memory ${availMem}/${it.totalMem / 1048576} \n" +
                        "Low Memory ? ${it.lowMemory} \n" +
                        "Thres ${it.threshold / 1048576} " +
                        "initial mem $initialMemory"
                val builder = notificationProvider.getNotificationBuilder(
                    "Memory Stats", memoryText, clickPendingIntent = null, notificationManager = notificationManager, autoCancel = false, ongoing = true, setDefaults = false
                )
                notificationProvider.showNotification(NOTIFICATIN_ID, builder, notificationManager)
            }

            // Every result, including an error where memoryInfo is null, starts a new Single. This way
            // polling continues until the service is destroyed.
            getAndUpdateMemory()
        })
    }

}
