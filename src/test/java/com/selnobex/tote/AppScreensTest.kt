/*
 * Boots the app under Robolectric with its own Application and runs three checks. The first
 * creates and resumes every activity the manifest declares. The second confirms that a back press
 * on the splash screen leaves nothing started once its timer has run. The third inflates every
 * layout the generated data-binding mapper knows and requires each of its view fields in at least
 * one orientation. The first two tests seed the sticky battery broadcast and the telephony state
 * before any screen starts, and the Dagger component is read by reflection to fill a repository
 * ahead of launch.
 */
package com.selnobex.tote

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.telephony.TelephonyManager
import android.util.SparseIntArray
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.injection.component.DaggerEmpowerDriveAppComponent
import com.selnobex.tote.model.GalleryItem
import com.selnobex.tote.repository.ImageRepository
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity
import com.selnobex.tote.ui.musicdetailscreen.MusicDetailActivity
import com.selnobex.tote.ui.splash.SplashActivity
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.INTENT_AUDIO_LIST
import com.selnobex.tote.utils.musicutil.INTENT_MUSIC_TOOLBAR_TITLE
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The app under its own Application: every screen of the manifest and every binding of the mapper. */
@RunWith(RobolectricTestRunner::class)
class AppScreensTest {
    /**
     * Robolectric's Application for the current test method; the intents, the package info and the
     * inflater below all come from it.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun eachActivityOfTheManifestIsCreatedAndResumed() {
        // The phone's sticky battery broadcast, which the splash screen reads.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80))
        // A phone without a SIM names no operator.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimOperatorName("")
        // What the callers hand over: the carousel's selection in the image repository, the album's songs.
        @Suppress("UNCHECKED_CAST")
        val images = DaggerEmpowerDriveAppComponent::class.java.getDeclaredField("imageRepositoryProvider")
            .apply { isAccessible = true }.get(DaggerComponentManager.appComponent) as Provider<ImageRepository>
        // Filled before any activity is built, so any activity that reads this repository during
        // setup finds exactly one selected item.
        images.get().setSelectedImages(listOf(GalleryItem(false, "/sdcard/DCIM/a.jpg", "a.jpg", 10, 0)))
        // Extras by activity class: the two activities here get them, and every other activity
        // gets a bare explicit intent, because the map lookup returns null and the ?.invoke is
        // skipped.
        val extras = mapOf<Class<*>, Intent.() -> Unit>(
            MusicDetailActivity::class.java to {
                putExtra(INTENT_MUSIC_TOOLBAR_TITLE, "Album")
                putParcelableArrayListExtra(INTENT_AUDIO_LIST, arrayListOf(Audio(songName = "song")))
            },
            ImageCarouselActivity::class.java to { putExtras(ImageCarouselActivity.getIntent(app, 0)) })
        // GET_ACTIVITIES fills activities from the manifest Robolectric parsed; the !! fails the
        // test at once if the package declares none.
        val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        for (info in activities) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.name) as Class<out Activity>
            val intent = Intent(app, type).apply { extras[type]?.invoke(this) }
            // setup() drives create, start, postCreate, resume and visible in order, so a crash in
            // any of these steps fails the test for that activity.
            val controller = Robolectric.buildActivity(type, intent).setup()
            // Runs the tasks the activity posted to the main looper during setup, so deferred work
            // also runs before the check.
            ShadowLooper.idleMainLooper()
            // The activity's name is the assertion message, so a failure says which manifest entry
            // broke.
            assertNotNull(info.name, controller.get().window.decorView)
        }
    }

    @Test
    fun backOnTheSplashScreenOpensNoNextScreen() {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80))
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimOperatorName("")
        // The splash's one-second wait, on a clock the test moves.
        val clock = TestScheduler()
        // Every user of RxJava's computation scheduler in the process gets the test clock, so
        // timers started by the splash fire only when advanceTimeBy moves it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
            // Back within the wait: the splash closes, as the system closes a finished activity.
            splash.get().onBackPressed()
            // The full teardown runs before the clock moves, so the two-second advance passes the
            // one-second wait only after the splash is destroyed; a screen started then would
            // still appear in nextStartedActivity.
            splash.pause().stop().destroy()
            clock.advanceTimeBy(2, TimeUnit.SECONDS)
            ShadowLooper.idleMainLooper()
            // nextStartedActivity takes from the application's record of started intents; null
            // means neither the back press nor the expired timer launched anything.
            assertNull(shadowOf(app).nextStartedActivity)
        } finally {
            // Restored in finally, so the test clock doesn't leak into later tests even when an
            // assertion fails.
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    @Test
    fun eachBindingInflatesItsLayoutWithItsViews() {
        // A static field of the generated mapper, hence get(null); its keys are the layout
        // resource ids inflated below.
        val lookup = com.selnobex.tote.DataBinderMapperImpl::class.java.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP")
            .apply { isAccessible = true }.get(null) as SparseIntArray
        // Pins the number of binding layouts; adding or removing a data-binding layout changes it,
        // and this count must then be changed with it.
        assertEquals(88, lookup.size())
        // A view that only one variant holds (land or port) is found in that variant.
        val found = mutableMapOf<String, Boolean>()
        // Each layout is inflated once per orientation. A field counts as found if either pass
        // sets it, so a view that exists only in land or only in port still passes.
        for (qualifiers in listOf("port", "land")) {
            // The leading + adds the qualifier to the current configuration instead of replacing
            // it.
            RuntimeEnvironment.setQualifiers("+$qualifiers")
            // Rebuilt after each qualifier change so resources resolve under the new
            // configuration, with the app theme for themed attributes.
            val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme))
            for (i in 0 until lookup.size()) {
                val layout = lookup.keyAt(i)
                val name = app.resources.getResourceEntryName(layout)
                // Inflated standalone, with no parent and no attaching; a null result fails the
                // next assertion with the layout's entry name.
                val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
                assertNotNull(name, binding)
                // Only public fields that hold a View or a nested ViewDataBinding are checked.
                for (field in binding.javaClass.fields) {
                    if (View::class.java.isAssignableFrom(field.type) || ViewDataBinding::class.java.isAssignableFrom(field.type)) {
                        val key = "$name: ${field.name}"
                        // ORed with the earlier value, so once a key is true it stays true; found
                        // in port and then null in land keeps it true.
                        found[key] = found[key] == true || field.get(binding) != null
                    }
                }
            }
        }
        // Comparing against an empty list makes a failure print every layout and field that
        // neither orientation filled.
        assertEquals(emptyList<String>(), found.filterValues { !it }.keys.toList())
    }
}
