/*
 * Starts the stub vendor servers on a fresh temp folder before each test and closes them after.
 * Each test drives the app's own registration call and update check through objects taken from the
 * app's Dagger component by reflection. The servers keep what they receive and serve what the test
 * writes in that folder. So the registration test reads the stored registrations back from disk,
 * and the update tests write the update files before asking whether an update is offered.
 */
package com.selnobex.tote

import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.injection.component.DaggerEmpowerDriveAppComponent
import com.selnobex.tote.network.ApiService
import com.selnobex.tote.repository.AppUpdateRepository
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.makeDeviceRegistrationCall
import java.io.File
import javax.inject.Provider
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInServers

/** The app's calls to the vendor's servers (the stand-ins of stubs/), through the app's own code. */
@RunWith(RobolectricTestRunner::class)
class VendorServersTest {
    /**
     * A new temp folder for each test, deleted after it, so registrations and update files don't
     * carry over between tests.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var servers: AutoCloseable

    @Before
    fun startServers() {
        servers = StandInServers.start(folder.root)
    }

    @After
    fun stopServers() {
        // Closed after every test, pass or fail, so the next test starts its own servers.
        servers.close()
    }

    /** What the app's Dagger component provides under that field. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> provided(field: String): T = (DaggerEmpowerDriveAppComponent::class.java.getDeclaredField(field)
        .apply { isAccessible = true }.get(DaggerComponentManager.appComponent) as Provider<T>).get()

    @Test
    fun registrationIsAcceptedAndKeptAndAMalformedEmailRefused() {
        // Looked up by the exact generated field name; any other name throws NoSuchFieldException.
        val api = provided<ApiService>("provideApiService\$app_empowerdriveReleaseProvider")
        // blockingGet waits for the call's single Boolean; true means the server accepted the
        // registration.
        assertTrue(makeDeviceRegistrationCall(api, "Ann", "Lee", "ann@example.org", "NA1B2C3D", "STGV1000400", "1").blockingGet())
        // Differs from the accepted call only in the address, which lacks an @, and in the serial
        // number.
        assertFalse(makeDeviceRegistrationCall(api, "Ann", "Lee", "ann.example.org", "NA1B2C3E", "STGV1000400", "1").blockingGet())
        val kept = File(folder.root, "registrations/registrations.txt").readLines()
        // Exactly one stored line: the refused registration wrote nothing.
        assertEquals(1, kept.size)
        // The stored email is URL-encoded, with @ written as %40.
        assertTrue(kept[0], kept[0].contains("sn=NA1B2C3D") && kept[0].contains("email=ann%40example.org"))
    }

    /** The app's update check against a list made from an update for versions [oldVersion, newVersion). */
    private fun updateOffered(oldVersion: String, newVersion: String): Pair<Boolean, AppUpdateRepository> {
        // mkdirs does nothing if the folder already exists.
        val dir = File(folder.root, "app-update").apply { mkdirs() }
        // 5000 bytes of a counting pattern, a known file whose length and MD5 the download is
        // checked against.
        File(dir, "tote-update.apk").writeBytes(ByteArray(5000) { it.toByte() })
        File(dir, "update.properties").writeText("old-Version=$oldVersion\nnew-Version=$newVersion\n")
        val repository = provided<AppUpdateRepository>("appUpdateRepositoryProvider")
        // Returns the repository as well, so the caller can read the update model the check
        // cached.
        return repository.isAppUpdateAvailable().blockingGet() to repository
    }

    @Test
    fun anUpdateIsOfferedWhenTheAppsVersionLiesInTheListsRangeAndItsDownloadHasTheListedMd5() {
        val (offered, repository) = updateOffered("01.00.00.00", "01.00.00.21")
        assertTrue(offered)
        // Filled by the update check; the !! fails if the check kept no entry from the list.
        val dict = repository.updateModelCache!!.dict!!
        val download = File(folder.root, dict.fileName)
        // Fetched with the repository's own OkHttp client from the URL in the list and saved under
        // the listed file name.
        download.writeBytes(repository.httpClient.newCall(Request.Builder().url(dict.downloadUrl).build()).execute().body()!!.bytes())
        assertEquals(5000L, download.length())
        // The MD5 the app's FileUtils computes over the download must equal the hash in the list.
        assertEquals(dict.hash, FileUtils.checkMD5(download.path))
    }

    @Test
    fun noUpdateIsOfferedOutsideTheListsRange() {
        assertFalse(updateOffered("01.00.00.21", "01.00.00.30").first)
    }
}
