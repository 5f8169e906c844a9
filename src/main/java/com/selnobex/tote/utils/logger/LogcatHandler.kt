/*
 * A Handler that copies this app's logcat output into a feedback report file for a Service. start
 * posts a message carrying the service start id. handleMessage then reads logcat on the looper's
 * thread until stop is called or the stream ends, and writes each line that contains the app's
 * process id. When reading ends, the handler stops the service for that start id.
 */
package com.selnobex.tote.utils.logger

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.crashlytics.android.Crashlytics
import com.selnobex.tote.utils.file.FileUtils
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter

class LogcatHandler(private val mService: Service, looper: Looper) : Handler(looper) {

    private var started: Boolean = false
    /**
     * stop may run on a different thread from the read loop, so the flag is volatile to make the
     * loop see the change.
     */
    @Volatile
    private var stopped: Boolean = false
    private var writer: FileWriter? = null
    private var file: File? = null

    /**
     * If the report file cannot be opened, writer stays null and the safe calls skip every later
     * write.
     */
    init {
        started = false
        stopped = false
        try {
            file = FileUtils.getFeedbackReportFile(mService.applicationContext)
            writer = FileWriter(file, true)
        } catch (e: Exception) {
            Timber.e(e)
            Crashlytics.log(e.message)
        }

    }

    fun start(startId: Int) {
        val message = obtainMessage()
        message.arg1 = startId
        started = true
        sendMessage(message)
    }

    fun stop() {
        stopped = true
        writer?.close()
    }

    override fun handleMessage(msg: Message) {
        var process: Process? = null
        var bufferedReader: BufferedReader? = null
        try {
            process = Runtime.getRuntime().exec(arrayOf("logcat", "-v", "threadtime"))
            bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            var line: String? = null
            // readLine blocks, so stop only takes effect once the next line arrives.
            while (!stopped && started && bufferedReader.readLine().also { line = it } != null) {
                if (line!!.contains(getProcessId(mService.applicationContext)))
                    line?.let { writeToFile(it) }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            started = false
            process?.destroy()
            try {
                bufferedReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // This runs in the finally block, so the service is stopped for this start id whether
            // reading ended normally or by an error.
            mService.stopSelf(msg.arg1)
        }
    }

    private fun writeToFile(line: String) {
        try {
            // Start over with a device header when the report is empty or grew too large
            if ((file?.length() ?: 0L) > 1000000 || file?.length() == 0L) {
                // Opening a PrintWriter on the file truncates it to zero length, and the
                // append-mode writer then writes the header at the new end.
                file?.let { PrintWriter(it).close() }
                writer?.append("App version : ")?.append("01.00.00.20.19")?.append("\n")
                writer?.append("Manufacturer: ")?.append(Build.MANUFACTURER)?.append("\n")
                writer?.append("Model: ")?.append(Build.MODEL)?.append("\n")
                writer?.append("OS version : ")?.append(Build.VERSION.RELEASE)?.append("\n")
            }
            writer?.append(line)?.append("\n")
            writer?.flush()
        } catch (e: Exception) {
            if (e is FileNotFoundException) {
                Timber.e("==FileNotFoundException")
                file = FileUtils.getFeedbackReportFile(mService.applicationContext)
            }
            e.printStackTrace()
        }
    }

    companion object {
        private val processId = Integer.toString(android.os.Process.myPid())

        private fun getProcessId(context: Context): String {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val pids =
                activityManager.runningAppProcesses.filter {
                    it.processName.equals(
                        context.packageName,
                        ignoreCase = true
                    )
                }.map { it.pid }
            // Uses the pid of the first running process whose name matches the package name,
            // ignoring case. If no process matches, it falls back to this process's own pid.
            return pids.firstOrNull()?.toString() ?: processId
        }
    }
}
