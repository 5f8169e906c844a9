/*
 * Tests the drive's indexing end to end under Robolectric. A folder tree is plugged in as a drive
 * through HostRig and attached, then database preparation is started. Robolectric only records
 * service starts, so each service the app asks for is built and started by hand. The first test
 * waits for the volume's database file under the drive's .TOOLKIT_REALM_DUMP folder, then browses
 * that index through PreviewIndexRepository after the drive is ejected. The second reads the media
 * tags straight from that SQLite file. Two smaller tests check VolumeQueueManager's turn-taking
 * and DocumentRepository's deletion count on an in-memory Room database.
 */
package com.selnobex.tote.jobs

import androidx.room.Room
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.dbinterface.documents.DocumentRepository
import com.selnobex.tote.dbinterface.documents.UsbDocuments
import com.selnobex.tote.jobs.HostRig.prefs
import com.selnobex.tote.services.VolumeQueueManager
import com.selnobex.tote.totecontentprovider.VolumeListener
import com.selnobex.tote.repository.PreviewIndexRepository
import com.selnobex.tote.services.MetadataService
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.FoldersTreeService
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import java.io.File
import org.jaudiotagger.audio.AudioFileIO
import org.junit.After
import org.junit.Assert.assertEquals
import io.reactivex.schedulers.Schedulers
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.start.Example

/** The drive indexed into its per-volume database, its media's metadata filled, kept on the drive, previewed offline. */
@RunWith(RobolectricTestRunner::class)
class IndexDriveJobTest {
    /**
     * A fresh temporary folder per test holds the drive's files, so no two tests share a drive
     * tree.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Ejects a drive still attached and ends any started screens.
     */
    @After
    fun cleanUp() = HostRig.cleanUp()

    @Test
    fun theDrivesVolumesAreIndexedAndTheirDatabasesKeptOnTheDrive() {
        HostRig.phone()
        // The serial here is the one added to the preferences' serial list and later found in the
        // database file's name.
        val drive = HostRig.drive(tmp.root, "NA1B2C3D", "WORK")
        File(drive, "WORK/docs").mkdirs()
        File(drive, "WORK/docs/a.txt").writeText("hello")
        prefs.addSerialNumberToSerialNumberList("NA1B2C3D")
        prefs.isMediaAggregationAllowed = true
        val manager = HostRig.attach()
        // The preparation asks Android to start FoldersTreeService; its intent is taken from the
        // application's shadow next.
        manager.handleDatabasePreparation()
        // Android creates the service the app starts.
        val started = shadowOf(HostRig.app).nextStartedService
        // startCommand(0, 1) means no flags and start id 1.
        Robolectric.buildService(FoldersTreeService::class.java, started).create().startCommand(0, 1)
        val kept = File(drive, "WORK/.TOOLKIT_REALM_DUMP")
        val status = HostRig.provided<DatabaseStatus>("provideDatabaseStatusProvider")
        // All three conditions must hold at once: every volume has its new database, none is still
        // processing, and the file tote_file_tree__<serial>_<volume> is in the volume's dump
        // folder.
        HostRig.waitFor("the volume's database kept on the drive") { status.isNewDbPreparedForAllVolumes() && !status.isProcessingAnyVolume() &&
            File(kept, "tote_file_tree__NA1B2C3D_WORK").exists() }
        // Offline (the drive ejected) its index is previewed.
        manager.deinitializeDeviceManager().blockingGet()
        // The string is the Dagger component's field name, read by reflection through
        // HostRig.provided.
        val preview = HostRig.provided<PreviewIndexRepository>("previewIndexRepositoryProvider")
        // The result maps each serial to its databases; getValue fails if NA1B2C3D is missing, and
        // single requires exactly one database, the WORK volume's.
        val dbs = HostRig.result(preview.initializeWithVolumes())
        preview.setCurrentDatabase(dbs.getValue("NA1B2C3D").single())
        // Listing the root "" must give only the folder docs, not a.txt inside it. The io
        // scheduler keeps the query off the main looper that HostRig.result runs while it waits.
        assertEquals(listOf("docs"), HostRig.result(preview.navigateToDir("").subscribeOn(Schedulers.io())).map { it.name })
    }

    @Test
    fun theTracksAndPhotosGetTheirTagsInTheDrivesDatabase() {
        HostRig.phone()
        // The start's example drive: a volume TOTE with two 640 x 480 photos and a tagged MP3.
        Example.makeIfMissing(File(tmp.root, "NA1B2C3D"), tmp.root)
        // The song again under a name other than its title, and once more with its tags removed.
        val song = File(tmp.root, "NA1B2C3D/TOTE/Music/Blue.mp3")
        // track01.mp3 keeps the tags under another name; a.mp3 is a second copy whose tags
        // AudioFileIO.delete strips.
        song.copyTo(File(song.parentFile, "track01.mp3"))
        AudioFileIO.delete(AudioFileIO.read(song.copyTo(File(song.parentFile, "a.mp3"))))
        File(tmp.root, "NA1B2C3D/TOTE/Videos").mkdirs()
        // Text in place of video data, so reading this clip's metadata fails.
        File(tmp.root, "NA1B2C3D/TOTE/Videos/clip.mp4").writeText("not a film")
        // No volume names are passed, since the example already holds TOTE.
        val drive = HostRig.drive(tmp.root, "NA1B2C3D")
        prefs.addSerialNumberToSerialNumberList("NA1B2C3D")
        prefs.isMediaAggregationAllowed = true
        HostRig.attach().handleDatabasePreparation()
        // Android creates the services the app starts: the indexing, then the metadata it hands on to.
        Robolectric.buildService(FoldersTreeService::class.java, shadowOf(HostRig.app).nextStartedService).create().startCommand(0, 1)
        var started: Intent? = null
        // Each nextStartedService call takes one recorded intent, so the poll keeps taking them
        // until the metadata service's appears.
        HostRig.waitFor("the metadata service started") { started = shadowOf(HostRig.app).nextStartedService; started?.component?.className == MetadataService::class.java.name }
        Robolectric.buildService(MetadataService::class.java, started).create().startCommand(0, 1)
        val kept = File(drive, "TOTE/.TOOLKIT_REALM_DUMP/tote_file_tree__NA1B2C3D_TOTE")
        // Each query opens the kept file read-only and returns every row as a list of strings,
        // with columns in select order.
        fun query(sql: String) = SQLiteDatabase.openDatabase(kept.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, null).use { c -> List(c.count) { c.moveToPosition(it); List(c.columnCount) { i -> c.getString(i) } } }
        }
        // Tracks, images, then videos: the clip (unreadable) marked done last.
        HostRig.waitFor("the tags kept on the drive") { runCatching { query("SELECT metaRequested FROM videos") }.getOrNull() == listOf(listOf("1")) }
        // The original file's title, artist and album.
        assertEquals(listOf(listOf("Blue", "Ann", "Sea")), query("SELECT songName, artistName, albumName FROM audios WHERE fullPath = '/Music/Blue.mp3'"))
        // A tag's title is kept, whatever the file's name; an untagged song is named after its file.
        assertEquals(listOf(listOf("/Music/Blue.mp3", "Blue"), listOf("/Music/a.mp3", "a"), listOf("/Music/track01.mp3", "Blue")),
            query("SELECT fullPath, songName FROM audios ORDER BY fullPath"))
        // Both photos have their width and height read as 640 and 480.
        assertEquals(listOf(listOf("640", "480"), listOf("640", "480")), query("SELECT width, height FROM images"))
    }

    @Test
    fun eachQueuedVolumeIsFetchedInTurn() {
        val fetched = ArrayList<String>()
        // Three volumes, A, B and C, made from storage SDK paths. The listener records each volume
        // it is asked to fetch and then "done" at the end.
        val queue = VolumeQueueManager(arrayListOf("A", "B", "C").mapTo(ArrayList()) { StorageSDKFileSource.storageSDKIOSource("//$it") },
            object : VolumeListener {
                override fun fetchNext(rootFolder: StorageSDKFileSource) { fetched += rootFolder.name }
                override fun deInit() { fetched += "done" }
            })
        // Starting asks for A.
        queue.startProcessingVolume()
        // Each resume moves to the next volume; after C the queue is empty and deInit runs, so 3
        // resumes give 4 entries.
        repeat(3) { queue.resume() }   // each volume's fetch finished
        assertEquals(listOf("A", "B", "C", "done"), fetched)
    }

    @Test
    fun aStatementDeletingEntriesCountsThemAndTheListsHearOfIt() {
        // Main-thread queries let the inserts, the count and the delete run on the test thread.
        val db = Room.inMemoryDatabaseBuilder(HostRig.app, AppDatabase::class.java).allowMainThreadQueries().build()
        val documents = DocumentRepository(db.documentsDao())
        db.documentsDao().insertAll(listOf("/a.txt", "/b.txt").map { UsbDocuments().apply { fullPath = it } })
        // LiveData only updates while observed, so an empty observer keeps the count live.
        val count = documents.loadLiveCount().apply { observeForever {} }
        HostRig.waitFor("the entries counted") { count.value == 2 }
        // Deleting everything from table "documents" returns the number of rows removed, here 2.
        assertEquals(2, documents.deleteAllRecords("documents"))
        // The live count follows the table, so it drops to 0 once the rows are gone.
        HostRig.waitFor("the count told of the deletion") { count.value == 0 }
        db.close()
    }
}
