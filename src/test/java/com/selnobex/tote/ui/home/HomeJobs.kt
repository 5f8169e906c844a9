package com.selnobex.tote.ui.home

import android.Manifest
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selnobex.tote.utils.Constant
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration
import stubs.phone.PhoneStores

/** Shared setup of the Home tests: the phone as the user has it, Home started over it. */
object HomeJobs {
    val app get() = RuntimeEnvironment.getApplication()

    /** The phone's own storage, emptied, with the host's part (battery, SIM, permissions given). */
    fun phone(): File {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80))
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimOperatorName("")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The app keeps the phone's root from its first start; the platform answers the same one.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(File(Constant.LOCAL_ROOT_PATH).toPath())
        return File(Constant.LOCAL_ROOT_PATH).apply { deleteRecursively(); mkdirs() }
    }

    /** An object of the app's graph, as the app's own screens get it injected. */
    @Suppress("UNCHECKED_CAST")
    fun <T> injected(field: String): T = (com.selnobex.tote.injection.component.DaggerEmpowerDriveAppComponent::class.java
        .getDeclaredField(field).apply { isAccessible = true }
        .get(com.selnobex.tote.injection.DaggerComponentManager.appComponent) as javax.inject.Provider<T>).get()

    fun startHome(phone: File): ActivityController<HomeActivity> {
        PhoneStores.register(app, phone)
        return Robolectric.buildActivity(HomeActivity::class.java).setup().also { screen = it.get().window.decorView }
    }

    /**
     * The drive (one volume, ALPHA, filled by [onDrive]; the phone filled by [onPhone]) attached as the
     * app does it, and Home started on it, for a returning user (terms, drive known, Home's overlay seen).
     */
    fun startHomeOnDrive(parent: File, onPhone: (File) -> Unit = {}, onDrive: (File) -> Unit): HomeActivity {
        com.selnobex.tote.jobs.HostRig.phone()
        val phone = phone().also(onPhone)
        onDrive(File(com.selnobex.tote.jobs.HostRig.drive(parent, "NA1B2C3D", "ALPHA"), "ALPHA"))
        with(com.selnobex.tote.jobs.HostRig.prefs) {
            isTermsAccepted = true
            addSerialNumberToSerialNumberList("NA1B2C3D")
            isOnboardingMediaSortingDone = true
            isOnboardingBackupDone = true
        }
        PhoneStores.register(app, phone)
        com.selnobex.tote.jobs.HostRig.attach()
        return com.selnobex.tote.jobs.HostRig.start(HomeActivity::class.java, Intent(app, HomeActivity::class.java)
            .putExtra(Constant.INTENT_KEY_LOAD_SOURCE, Constant.TOTE_MEMORY)).get().also { screen = it.window.decorView }
    }

    /** Waits, as the user does, until the drive's scan has ended (its index kept for each volume). */
    fun driveIndexed() {
        val status = com.selnobex.tote.jobs.HostRig.provided<com.selnobex.tote.totecontentprovider.DatabaseStatus>("provideDatabaseStatusProvider")
        org.junit.Assert.assertTrue(settle { status.isNewDbPreparedForAllVolumes() && !status.isProcessingAnyVolume() })
    }

    /** The screen drawn on each step, as the phone draws frames (the pager's page scroll runs in draw). */
    var screen: View? = null
    private val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888))

    /** Runs the main looper while the app's background work lands, until [done] holds (10 s at most). */
    fun settle(done: () -> Boolean = { false }): Boolean {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            screen?.draw(frame)
            deliverStartedServices()
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    /** Services the app starts, run as the system runs them: created once, each start handed on. */
    val services = mutableMapOf<String, org.robolectric.android.controller.ServiceController<out android.app.Service>>()

    fun deliverStartedServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component == null) continue
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out android.app.Service>
            services.getOrPut(type.name) { Robolectric.buildService(type).create() }.withIntent(intent).startCommand(0, 1)
        }
    }

    /** Waits until [actual] gives [expected], then checks it. */
    fun <T> expect(expected: T, actual: () -> T) {
        settle { actual() == expected }
        org.junit.Assert.assertEquals(expected, actual())
    }

    /** The texts of the shown views with this id, in screen order. */
    fun texts(root: View, id: Int): List<String> = shown(root).filter { it.id == id }.map { (it as TextView).text.toString() }

    fun shown(v: View): List<View> =
        if (v.visibility != View.VISIBLE) emptyList()
        else listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) } else emptyList()

    /** Taps the shown row (or cell) that holds this text. */
    fun tap(root: View, text: String) {
        val view = shown(root).first { it is TextView && it.text.toString() == text }
        var row: View = view
        while (!row.hasOnClickListeners() && row.parent is View) row = row.parent as View
        row.performClick()
    }
}
