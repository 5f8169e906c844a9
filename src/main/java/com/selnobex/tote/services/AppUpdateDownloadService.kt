/*
 * Downloads an update package in the background, checks its MD5 hash and then opens the system
 * installer for it. A caller builds the start intent with getDownloadService, and onStartCommand
 * reads its filename, URL and hash extras, shows a notification and runs downloadFile on an
 * AsyncTask worker thread. The shared httpClient wraps each response body in ProgressResponseBody,
 * whose listener updates the notification and posts AppUpdateProgress events on the EventBus. The
 * isDownloadInProgress flag is set before the worker starts and cleared after the hash check, on
 * cancel and in onDestroy, so a start that arrives while it is set only shows a toast.
 */
package com.selnobex.tote.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider

import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.injection.module.AppModule
import com.selnobex.tote.repository.AppUpdateRepository
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.network.OkHttp3CookieHandler

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import javax.inject.Inject

import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

import org.greenrobot.eventbus.EventBus

class AppUpdateDownloadService : Service() {
    companion object {
        private var DOWNLOAD_NOTIFICATION_ID = 1128
        private var DOWNLOAD_FILENAME = "download_filename"
        private var DOWNLOAD_URL = "download_url"
        private var DOWNLOAD_MD5_CHECK = "download_md5_check"
        /**
         * Builds the intent that starts this service; onStartCommand reads the three values back
         * under the same keys, so the keys used here and there must match.
         */
        fun getDownloadService(
                context: Context, filename: String,
                url: String, md5Hash: String
        ): Intent {
            val intent = Intent(context, AppUpdateDownloadService::class.java)
            intent.putExtra(DOWNLOAD_FILENAME, filename)
            intent.putExtra(DOWNLOAD_URL, url)
            intent.putExtra(DOWNLOAD_MD5_CHECK, md5Hash)
            return intent

        }
    }

    /**
     * Progress event for the EventBus: progress is a percentage from 0 to 100, and cancelDownload
     * posts -1 with completed set to true to signal failure.
     */
    data class AppUpdateProgress(val progress: Int, val completed: Boolean = false)

    @Inject
    lateinit var notificationProvider: NotificationProvider
    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    private lateinit var eventBus: EventBus
    private lateinit var downlaodUrl: String
    private lateinit var filename: String
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var isDownloadInProgress: Boolean = false
    private lateinit var fileHash: String
    private var downloadCall: Call? = null

    /**
     * Posts only when a subscriber is registered for AppUpdateProgress, so events sent while no
     * screen listens are dropped rather than queued.
     */
    private fun postProgress(updateProgress: AppUpdateProgress) {
        if (eventBus.hasSubscriberForEvent(AppUpdateProgress::class.java)) {
            eventBus.post(updateProgress)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isDownloadInProgress = false
    }


    override fun onCreate() {
        super.onCreate()

        // Fills notificationProvider, which is lateinit; onCreate runs before onStartCommand, so
        // the provider is ready when the first notification is built.
        DaggerComponentManager.getAppComponent()!!.inject(this)

    }

    override fun onBind(intent: Intent?): Nothing? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The bus is assigned on every start, before the first postProgress call below, because
        // postProgress reads it.
        eventBus = AppModule(application).provideEventBus()
        // A second start while a download runs keeps the current download and only warns the user.
        if (this.isDownloadInProgress) {
            showToast(getString(R.string.message_app_already_downloaded))
            return Service.START_STICKY
        }

        if (intent == null) {
            val message = getString(R.string.message_update_download_failed)
            showToast(message)
            this.stopForeground(true)
            return Service.START_STICKY
        }
        // Set before the worker starts so that a start arriving during the download is turned away
        // by the check above.
        this.isDownloadInProgress = true
        downlaodUrl = intent.getStringExtra(DOWNLOAD_URL)
        filename = intent.getStringExtra(DOWNLOAD_FILENAME)
        fileHash = intent.getStringExtra(DOWNLOAD_MD5_CHECK)

        notificationBuilder =
                notificationProvider.getNotificationBuilder(
                        getString(R.string.message_app_update),
                        getString(R.string.message_download_in_progress),
                        notificationManager = notificationManager
                )
        notificationProvider.showNotification(DOWNLOAD_NOTIFICATION_ID, notificationBuilder, notificationManager)

        postProgress(
                AppUpdateProgress(0, false)
        )

        val message = getString(R.string.message_downloading_update)
        showToast(message)

        // The blocking network call and the file writes run on AsyncTask's thread pool; only
        // IOException is caught here, and it is reported through cancelDownload.
        AsyncTask.execute {
            try {
                this.downloadFile()
            } catch (e: IOException) {
                e.printStackTrace()
                cancelDownload(getString(R.string.message_update_download_failed))
            }
        }

        return Service.START_STICKY
    }

    private fun downloadFile() {
        // The folder is created if needed, and any earlier file with the same name is deleted so
        // the download starts from an empty file.
        val downloadFolder = AppUpdateRepository.getDownloadLocationAsFile(this)
        if (!downloadFolder.exists())
            downloadFolder.mkdirs()
        val outputFile = File(downloadFolder, filename)
        if (outputFile.exists()) {
            outputFile.delete()
        }
        var request = Request.Builder().url(downlaodUrl).build()

        // Three cookies are bound to the download URL and sent through a client derived from
        // httpClient, so the progress interceptor stays in place.
        val cookieHandler = OkHttp3CookieHandler()
        cookieHandler.setCookie(
            url = downlaodUrl, name = AppConstants.KEY_PERMANENT_LOCAL_COOKIE,
            value = AppConstants.VALUE_PERMANENT_LOCAL_COOKIE
        )
        cookieHandler.setCookie(
            url = downlaodUrl, name = AppConstants.KEY_USER_SELECTED_LOCAL_COOKIE,
            value = AppConstants.VALUE_USER_SELECTED_LOCAL_COOKIE
        )
        cookieHandler.setCookie(
            url = downlaodUrl,
            name = AppConstants.KEY_STC_EDGESCAPE, value = AppConstants.VALUE_STC_EDGESCAPE
        )
        val cookieClient =
            httpClient.newBuilder().cookieJar(cookieHandler.cookieJar()).build()

        downloadCall = cookieClient.newCall(request)
        // execute blocks this worker thread until the response headers arrive; the body is
        // streamed into the file below.
        val longInfo = downloadCall?.execute()

        if (downloadCall?.isCanceled() == true && downloadCall?.isExecuted() == false) {
            return
        }
        // A non-successful HTTP status closes the response and takes the failure path with a null
        // message, so no toast is shown.
        if (longInfo?.isSuccessful == false) {
            longInfo?.close()
            cancelDownload(null)
            return
        }

        val fos = FileOutputStream(outputFile)
        try {
            val inputStream: InputStream? = longInfo?.body()?.byteStream()
            if (inputStream != null) {
                // Copies the body in 1 KB chunks; reading through ProgressResponseBody is what
                // drives progressListener while bytes arrive.
                val buffer = ByteArray(1024)
                var length: Int
                while ((inputStream.read(buffer)).also { length = it } != -1) {
                    fos.write(buffer, 0, length)
                }
            }
        } finally {
            // Closing both in finally releases the file and the connection even when a read or
            // write throws, and that IOException then reaches the catch in onStartCommand.
            fos.close()
            longInfo?.close()
        }
        // Both hashes are lowercased before comparison, so an expected hash passed as upper-case
        // hex still matches.
        val hashFile = FileUtils.checkMD5(outputFile.path).toLowerCase()
        stopForeground(true)
        this.isDownloadInProgress = false
        // Only a matching hash opens the installer; a mismatch leaves the file on disk and shows
        // only a toast.
        if (fileHash.toLowerCase() == hashFile) {
            val message = getString(R.string.message_update_downloaded)
            showToast(message)
            showCompletedProgressNotification(outputFile)
        } else {
            val message = getString(R.string.mesage_update_curropted)
            showToast(message)
        }
    }

    /**
     * Shared failure path: posts progress -1 with completed set, cancels the call if one exists,
     * shows the message when it is not null and clears the flag so a new start is accepted.
     */
    private fun cancelDownload(message: String?) {
        postProgress(AppUpdateProgress(-1, true))
        downloadCall?.cancel()
        if (message != null) {
            showToast(message)
        }
        stopForeground(true)
        isDownloadInProgress = false
    }

    /**
     * This is called from the worker thread, so the toast is posted to the main looper, where it
     * can be shown.
     */
    private fun showToast(message: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(this@AppUpdateDownloadService, message, Toast.LENGTH_SHORT)
                    .show()
        }
    }

    interface ProgressListener {
        fun update(bytesRead: Long, contentLength: Long, done: Boolean)
    }


    private val progressListener: ProgressListener = object : ProgressListener {
        override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
            // Multiplying before dividing keeps the Long math from truncating to 0; for example,
            // 512 of 2048 bytes gives 100 * 512 / 2048 = 25.
            val progress = (100 * bytesRead / contentLength).toInt()
            if (progress == prevProgress) return
            showProgressNotification(progress)
            postProgress(AppUpdateProgress(progress, done))
        }
    }
    var prevProgress: Int = 0
    /**
     * The network interceptor replaces each response body with a ProgressResponseBody that reports
     * to progressListener as the body is read, and downloadFile builds its cookie client from this
     * client.
     */
    val httpClient: OkHttpClient = OkHttpClient.Builder().addNetworkInterceptor { chain: Interceptor.Chain ->
            val response = chain.proceed(chain.request())
            response.newBuilder().body(ProgressResponseBody(response.body(), progressListener)).build()
        }.build()

    private fun showProgressNotification(progress: Int) {
        this.notificationProvider.updateProgress(
                progress, DOWNLOAD_NOTIFICATION_ID,
                notificationBuilder = notificationBuilder, notificationManager = notificationManager
        )
    }

    private fun showCompletedProgressNotification(updateFile: File) {
        // From API 24 (N) on, the installer is opened with ACTION_INSTALL_PACKAGE and a
        // FileProvider content URI, because file URIs shared with other apps are refused there;
        // older versions use ACTION_VIEW with a file URI.
        val action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent.ACTION_INSTALL_PACKAGE
        } else {
            Intent.ACTION_VIEW
        }
        val intent = Intent(action).apply {
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The package name is passed as the authority, so the manifest's FileProvider must
                // declare that same authority.
                FileProvider.getUriForFile(this@AppUpdateDownloadService, packageName, updateFile)
            } else {
                Uri.fromFile(updateFile)
            }

            setDataAndType(uri, "application/vnd.android.package-archive")
            // NEW_TASK is required when an activity is started from a service, and the read grant
            // lets the installer open the content URI.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // Closes open system dialogs, such as the notification shade, so the installer that starts
        // next is not hidden behind them.
        sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        startActivity(intent)
        // FLAG_IMMUTABLE exists only from API 23, hence the version check; the same install intent
        // is put in the completion notification so the user can open the installer again from it.
        val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, pendingFlags)

        this.notificationProvider.showProcessCompletionMessage(
                getString(R.string.message_app_update_downloaded),
                DOWNLOAD_NOTIFICATION_ID,
                pendingIntent,


                notificationBuilder, notificationManager
        )
    }
}
