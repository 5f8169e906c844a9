/*
 * Runs a LogcatHandler on its own background HandlerThread from the time the service is created
 * until it is destroyed.
 */
package com.selnobex.tote.services

import android.app.Service
import android.content.Intent
import android.os.HandlerThread
import android.os.IBinder

import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.utils.logger.LogcatHandler

import javax.inject.Inject

class LogService : Service() {

	@Inject lateinit var externalDriveManager: ExternalDriveManager

	private var mLogcatHandler: LogcatHandler? = null

	override fun onCreate() {
		// Must run first so externalDriveManager is set; it throws if no app component exists yet.
		DaggerComponentManager.getAppComponent()!!.inject(this)
		val thread = HandlerThread("ServiceStartArguments", -1)
		thread.start()
		mLogcatHandler = LogcatHandler(mService = this, looper = thread.looper)
	}

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		// Each start request passes its startId on to the handler.
		mLogcatHandler?.start(startId)
		// START_STICKY asks the system to recreate the service after killing it.
		return Service.START_STICKY
	}

	override fun onBind(intent: Intent?): IBinder? = null

	override fun onDestroy() {
		mLogcatHandler!!.stop()
	}

	override fun onTaskRemoved(rootIntent: Intent?) {
		super.onTaskRemoved(rootIntent)
		// Removing the app's task stops the service, which leads to onDestroy stopping the
		// handler.
		stopSelf()
	}
}
