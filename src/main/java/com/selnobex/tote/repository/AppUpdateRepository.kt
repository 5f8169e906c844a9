/*
 * Decides whether an app update applies and starts its download. isAppUpdateAvailable fetches the
 * update JSON over OkHttp when connected, parses it with Gson into AppUpdateModel and stores it in
 * updateModelCache; later calls answer from that cache. downloadUpdate reads file name, URL and
 * hash from the same cache and hands them to AppUpdateDownloadService, so it does nothing until a
 * check has filled the cache.
 */
package com.selnobex.tote.repository

import android.content.Context
import android.content.res.Resources
import android.os.Environment
import android.widget.Toast
import com.google.gson.Gson
import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.model.AppUpdateModel
import com.selnobex.tote.services.AppUpdateDownloadService
import com.selnobex.tote.services.backup.onErrorIfNotDisposed
import com.selnobex.tote.services.backup.onSuccessIfNotDisposed
import com.selnobex.tote.utils.NetworkUtils
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.network.OkHttp3CookieHandler
import io.reactivex.Single
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppUpdateRepository @Inject constructor(
        @ApplicationContext private val context: Context) {

    @Inject
    lateinit var httpClient: OkHttpClient
    @Inject
    lateinit var networkUtils: NetworkUtils
    @Inject
    lateinit var resources: Resources

    private val APP_UPDATE_URL = "https://updates.example/support/software/app_update.json"

    private val gson = Gson()
    /**
     * Set only by a successful fetch and never cleared here, so once filled no further network
     * fetch happens.
     */
    var updateModelCache: AppUpdateModel? = null
        private set

    fun isAppUpdateAvailable(): Single<Boolean> {
        return if (updateModelCache == null) {
            // Offline returns false without touching the cache, so the next call tries the network
            // again.
            if (!networkUtils.isConnected()) {
                Single.just(false)
            } else fetchAppUpdateJSON()
                    .map {
                        // Storing inside map means the cache is set only when the JSON parsed, and
                        // before the version check reads it.
                        updateModelCache = it
                        return@map it
                    }.map {
                        checkIfUpdateRequiredFromCache()
                    }
        } else Single.just(checkIfUpdateRequiredFromCache())
    }

    // An update is required when the current version lies in [oldVersion, newVersion)
    private fun checkIfUpdateRequiredFromCache(): Boolean {
        // Keeps the first 11 characters of the fixed string as the version to compare.
        val currentVersion = "01.00.00.20.19".subSequence(0, 11).toString()

        var oldVersion = ""
        var newVersion = ""
        updateModelCache?.dict?.run {
            oldVersion = this.oldVersion
            newVersion = this.newVersion
        }

        // Strings compare lexicographically, which matches numeric order only while every part
        // keeps the same zero-padded width; e.g. current "01.00.05" with old "01.00.03" and new
        // "01.00.07" gives true, but with new "01.00.05" gives false because newVersion itself is
        // excluded.
        return currentVersion >= oldVersion && currentVersion < newVersion
    }

    private fun fetchAppUpdateJSON(): Single<AppUpdateModel> {
        val httpBuilder = httpClient.newBuilder()
        val cookieHandler = OkHttp3CookieHandler()
        // Three cookies are placed in the jar for the update URL so they travel with the request.
        cookieHandler.setCookie(APP_UPDATE_URL, AppConstants.KEY_PERMANENT_LOCAL_COOKIE, AppConstants.VALUE_PERMANENT_LOCAL_COOKIE)
        cookieHandler.setCookie(APP_UPDATE_URL, AppConstants.KEY_USER_SELECTED_LOCAL_COOKIE, AppConstants.VALUE_USER_SELECTED_LOCAL_COOKIE)
        cookieHandler.setCookie(APP_UPDATE_URL, AppConstants.KEY_STC_EDGESCAPE, AppConstants.VALUE_STC_EDGESCAPE)
        httpBuilder.cookieJar(cookieHandler.cookieJar())
        // The cookie-carrying client replaces the injected one, so each later fetch builds on this
        // client.
        httpClient = httpBuilder.build()

        val request = Request.Builder()
                .url(APP_UPDATE_URL)
                .build()

        // Single.create wraps OkHttp's asynchronous enqueue; callbacks run on OkHttp's dispatcher
        // threads, so observers see results there unless they switch schedulers.
        return Single.create { emitter ->
            httpClient.newCall(request).enqueue(object : Callback {

                override fun onFailure(call: Call?, e: IOException) {
                    // After disposal the error is only logged.
                    if (!emitter.isDisposed) {
                        emitter.safeOnError(e)
                    } else {
                        Timber.e(e)
                    }
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call?, response: Response?) {
                    // string() reads the whole body; a missing response or body becomes an
                    // IllegalStateException.
                    val content = response?.body()?.string()
                    if (content == null) {
                        emitter.safeOnError(IllegalStateException("Response is null for app update"))
                    } else {
                        // Malformed JSON turns into an error on the Single instead of escaping the
                        // callback.
                        try {
                            val updateModel = gson.fromJson(content, AppUpdateModel::class.java)
                            emitter.onSuccessIfNotDisposed(updateModel)
                        } catch (exception: Exception) {
                            emitter.onErrorIfNotDisposed(exception)
                        }
                    }
                }
            })
        }
    }

    fun downloadUpdate() {
        // Offline, a short toast is shown and no service starts.
        if (networkUtils.isConnected()) {
            updateModelCache?.dict?.run {
                downloadUpdateFile(
                        this.fileName,
                        this.downloadUrl,
                        this.hash)
            }
        } else {
            Toast.makeText(context, resources.getString(R.string.message_no_internet), Toast.LENGTH_SHORT).show()
        }
    }

    private fun downloadUpdateFile(filename: String, downloadUrl: String, md5Hash: String) {
        val service = AppUpdateDownloadService.getDownloadService(
                context = context,
                filename = filename,
                url = downloadUrl,
                md5Hash = md5Hash)
        // The download runs in the service; this call returns at once.
        context.startService(service)
    }

    companion object {
        fun getNewDownloadLocation(filename: String): String {
            return "/seagate-tote/$filename"
        }

        /**
         * Resolves the fixed folder inside the app's external Downloads directory.
         */
        fun getDownloadLocationAsFile(context: Context): File =
            File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "/seagate-tote/")
    }
}
