package com.selnobex.tote.utils.file

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.tote.ui.customView.OpenWithDialog
import java.net.URL
import org.robolectric.Shadows.shadowOf
import com.selnobex.tote.R
import com.selnobex.tote.utils.events.OperationEvents.EventsForFileOperation
import com.selnobex.tote.utils.exceptions.SpaceWarningException
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.jobs.HostRig
import com.selnobex.tote.repository.PreviewIndexRepository
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.FoldersTreeService
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.performMove
import com.selnobex.tote.ui.notification.NotificationActivity
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue
import io.reactivex.schedulers.Schedulers
import com.selnobex.tote.utils.file.FileOpsRig.Companion.await
import com.selnobex.tote.utils.history.HistoryManager
import org.robolectric.Robolectric
import com.selnobex.tote.utils.file.FileOpsRig.Companion.poll
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.fileOperations.forSdCard.handleCopyAndMoveSAF
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Copy, move, delete, rename … of files between the phone and the drive, started from Home. */
@RunWith(RobolectricTestRunner::class)
class FileOperationsTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var rig: FileOpsRig

    @Before
    fun plugIn() {
        rig = FileOpsRig(tmp.root)
        rig.connect()
    }

    @After
    fun unplug() = rig.unplug()

    /** Copy a file and a folder from the phone to the drive, then move one back. */
    @Test
    fun copyAndMoveBetweenThePhoneAndTheDrive() {
        val bytes = ByteArray(300_000) { (it * 31).toByte() }
        File(rig.phone, "photo.jpg").writeBytes(bytes)
        File(rig.phone, "docs").mkdirs()
        File(rig.phone, "docs/a.txt").writeText("hello")
        File(rig.vol, "inbox").mkdirs()
        rig.home(rig.onPhone(""))
        for (name in listOf("photo.jpg", "docs")) {
            rig.sheet(rig.onPhone(name), R.id.action_copy)
            rig.open(rig.onDrive("inbox"))
            rig.home.findViewById<android.view.View>(R.id.action_paste).performClick()
            assertTrue(poll { rig.queue.currentItemsInQueue.any { it.selectedFiles == listOf(rig.onPhone(name)) } })
            rig.open(rig.onPhone(""))
        }
        assertEquals(2, rig.runQueue())
        assertArrayEquals(bytes, File(rig.vol, "inbox/photo.jpg").readBytes())
        assertEquals("hello", File(rig.vol, "inbox/docs/a.txt").readText())
        assertTrue(rig.events.any { it is EventsForFileOperation.ProgressEvent })
        assertEquals(2, rig.events.count { it is EventsForFileOperation.CompletionEvent })

        rig.open(rig.onDrive("inbox"))
        rig.sheet(rig.onDrive("inbox/photo.jpg"), R.id.action_move)
        rig.open(rig.onPhone("docs"))
        rig.home.findViewById<android.view.View>(R.id.action_paste).performClick()
        assertTrue(poll { rig.queue.isOperationInProgress() })
        rig.runQueue()
        assertArrayEquals(bytes, File(rig.phone, "docs/photo.jpg").readBytes())
        assertFalse(File(rig.vol, "inbox/photo.jpg").exists())
    }

    /** An empty folder moved onto a taken name, both kept: it leaves the phone. */
    @Test
    fun anEmptyFolderMovedOntoATakenNameLeavesThePhone() {
        File(rig.phone, "docs").mkdirs()
        File(rig.vol, "docs").mkdirs()
        File(rig.vol, "docs/a.txt").writeText("a")
        rig.home(rig.onPhone(""))
        rig.sheet(rig.onPhone("docs"), R.id.action_move)
        rig.open(rig.onDrive(""))
        rig.home.findViewById<android.view.View>(R.id.action_paste).performClick()
        assertTrue(poll { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true })
        rig.dialogButton(DialogInterface.BUTTON_NEGATIVE).performClick() // keep both
        assertEquals(1, rig.runQueue())
        assertEquals(listOf("docs", "docs_1"), rig.vol.list()!!.sorted())
        assertFalse(File(rig.phone, "docs").exists())
    }

    /** The SD card as a storage: a photo on it copied onto the drive. */
    @Test
    @org.robolectric.annotation.Config(shadows = [stubs.phone.SdCardShadow::class])
    fun copyFromTheSdCardToTheDrive() {
        val card = File(tmp.root, "sdcard").apply { mkdirs() }
        val bytes = ByteArray(20_000) { (it * 5).toByte() }
        File(card, "DCIM").mkdirs()
        File(card, "DCIM/sd.jpg").writeBytes(bytes)
        stubs.phone.SdCardShadow.card = card // the phone with a card put in
        try {
            rig.home(rig.onDrive(""))
            rig.sheet(com.galmefen.storage_sdk.StorageSDKFileSource.javaIOSource(File(card, "DCIM/sd.jpg").path), R.id.action_copy)
            rig.home.findViewById<android.view.View>(R.id.action_paste).performClick()
            assertEquals(1, rig.runQueue())
            assertArrayEquals(bytes, File(rig.vol, "sd.jpg").readBytes())
        } finally {
            stubs.phone.SdCardShadow.card = null
        }
    }

    /** Onto the SD card: the user grants the card's tree when the app asks, then a phone file is copied there and another moved. */
    @Test
    @org.robolectric.annotation.Config(shadows = [stubs.phone.SdCardShadow::class])
    fun copyAndMoveOntoTheSdCard() {
        val card = File(tmp.root, "sdcard").apply { mkdirs() }.canonicalFile
        val bytes = ByteArray(30_000) { (it * 11).toByte() }
        File(rig.phone, "a.jpg").writeBytes(bytes)
        File(rig.phone, "b.txt").writeText("moved")
        stubs.phone.SdCardShadow.card = card // the phone with a card put in
        stubs.phone.SdCardDocuments.install()
        org.robolectric.shadows.ShadowStatFs.registerStats(card, 1 shl 18, 1 shl 17, 1 shl 17) // the card: 512 MiB free of 1 GiB
        try {
            rig.home(rig.onPhone(""))
            val onCard = com.galmefen.storage_sdk.StorageSDKFileSource.javaIOSource(card.path)
            for ((name, action) in listOf("a.jpg" to R.id.action_copy, "b.txt" to R.id.action_move)) {
                rig.sheet(rig.onPhone(name), action)
                rig.component<com.selnobex.tote.ui.home.FolderNavigator>("folderNavigatorProvider").apply { reset(); pushToStack(onCard) }
                poll { true }
                rig.home.findViewById<android.view.View>(R.id.action_paste).performClick()
                poll { true }
                if (name == "a.jpg") { // not yet granted: the app asks for the card's tree, the user picks it
                    assertTrue(poll { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true })
                    rig.dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
                    poll { true }
                    val asked = generateSequence { shadowOf(rig.home).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_OPEN_DOCUMENT_TREE }
                    shadowOf(rig.home).receiveResult(asked.intent, android.app.Activity.RESULT_OK, Intent().setData(stubs.phone.SdCardDocuments.treeUri()))
                    poll { true }
                    rig.home.findViewById<android.view.View>(R.id.action_paste).performClick()
                }
                assertEquals(1, rig.runQueue())
            }
            assertArrayEquals(bytes, File(card, "a.jpg").readBytes())
            assertEquals("moved", File(card, "b.txt").readText())
            assertFalse(File(rig.phone, "b.txt").exists())
        } finally {
            stubs.phone.SdCardShadow.card = null
        }
    }

    /** A drive file without extension copied onto the SD card's tree (as a duplicated folder's content is): it is there, and the listener hears the end. */
    @Test
    @org.robolectric.annotation.Config(shadows = [stubs.phone.SdCardShadow::class])
    fun aFileWithoutExtensionCopiedOntoTheSdCard() {
        val bytes = ByteArray(30_000) { (it * 7).toByte() }
        File(rig.vol, "notes").writeBytes(bytes)
        assertEquals(null, copyOntoTheSdCard("", "notes"))
        assertArrayEquals(bytes, File(tmp.root, "sdcard/notes").readBytes())
    }

    /** A drive folder copied onto the SD card's tree: its files are created with their MIME type. */
    @Test
    @org.robolectric.annotation.Config(shadows = [stubs.phone.SdCardShadow::class])
    fun aFolderCopiedOntoTheSdCardGivesItsFilesTheirType() {
        File(rig.vol, "docs").mkdirs()
        File(rig.vol, "docs/a.jpg").writeText("jpeg")
        assertEquals(null, copyOntoTheSdCard("", "docs"))
        assertEquals("jpeg", File(tmp.root, "sdcard/docs/a.jpg").readText())
        assertTrue(NotingResolver.asked.toString(), NotingResolver.asked.contains("a.jpg" to "image/jpeg"))
    }

    /** A copy onto a folder of the SD card that is gone: the listener hears the end, with the error. */
    @Test
    @org.robolectric.annotation.Config(shadows = [stubs.phone.SdCardShadow::class])
    fun aCopyOntoAFolderGoneFromTheSdCardEndsWithItsError() {
        File(rig.vol, "a.txt").writeText("a")
        assertTrue(copyOntoTheSdCard("gone", "a.txt") is com.selnobex.tote.services.fileOperation.NullDocumentException)
    }

    /** A copy onto the SD card of a drive file that is gone: its info can't be read, and the listener hears the end, with the error. */
    @Test
    @org.robolectric.annotation.Config(shadows = [stubs.phone.SdCardShadow::class])
    fun aCopyOfAFileGoneFromTheDriveEndsWithItsError() {
        assertTrue(copyOntoTheSdCard("", "gone.txt") is com.selnobex.tote.utils.exceptions.StorageSdkException)
    }

    /** Home's operation bar opens the notifications: the queue (one cancelled there never runs), then its history. */
    @Test
    fun notificationsShowTheQueueThenTheHistory() {
        File(rig.phone, "one.txt").writeText("1")
        File(rig.phone, "two.txt").writeText("2")
        // (the app's history is one per process: earlier tests' operations are cleared)
        await(rig.component<HistoryManager>("provideHistoryManagerProvider").clearHistory().subscribeOn(Schedulers.io()))
        rig.home(rig.onPhone(""))
        for (name in listOf("one.txt", "two.txt"))
            assertTrue(await(rig.queue.addOperation(FileOperationModel(OperationType.COPY, listOf(rig.onPhone(name)), rig.onDrive("")))))
        (rig.home.findViewById<android.view.ViewGroup>(R.id.file_operation_view)!!.getChildAt(0)).performClick()
        val started = generateSequence { shadowOf(rig.home).nextStartedActivity }.first { it.component?.className == NotificationActivity::class.java.name }
        val screen = Robolectric.buildActivity(NotificationActivity::class.java, started).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.notification_recycler_view)!!
        val res = rig.app.resources
        assertTrue(poll { list.childCount == 3 })
        assertEquals(res.getString(R.string.label_in_progress), texts(list.getChildAt(0)).single())
        list.getChildAt(2).findViewById<android.view.View>(R.id.operation_cancel_button).performClick()
        poll { true }
        rig.dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(1, rig.runQueue())
        assertTrue(File(rig.vol, "one.txt").isFile())
        assertFalse(File(rig.vol, "two.txt").exists())
        assertTrue(poll { list.childCount == 3 && texts(list.getChildAt(0)).single() == res.getString(R.string.label_previous) })
        val rows = (1..2).map { texts(list.getChildAt(it)).joinToString() }
        assertEquals(1, rows.count { it.contains(res.getString(R.string.label_completed)) })
        assertEquals(1, rows.count { it.contains(res.getString(R.string.label_cancelled)) })
    }

    /** Delete from the drive and from the phone, each after the user confirms. */
    @Test
    fun deleteFromTheDriveAndThePhone() {
        File(rig.vol, "old").mkdirs()
        File(rig.vol, "old/x.txt").writeText("x")
        File(rig.phone, "p.txt").writeText("p")
        rig.home(rig.onDrive(""))
        rig.sheet(rig.onDrive("old"), R.id.action_delete)
        rig.dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(1, rig.runQueue())
        assertFalse(File(rig.vol, "old").exists())

        rig.open(rig.onPhone(""))
        rig.sheet(rig.onPhone("p.txt"), R.id.action_delete)
        rig.dialogButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertFalse(poll(50) { rig.queue.isOperationInProgress() })
        assertTrue(File(rig.phone, "p.txt").exists())
        rig.sheet(rig.onPhone("p.txt"), R.id.action_delete)
        rig.dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(1, rig.runQueue())
        assertFalse(File(rig.phone, "p.txt").exists())
    }

    /** Rename (a taken or empty name refused), new folder (a taken name refused), duplicate. */
    @Test
    fun renameNewFolderAndDuplicateOnTheDrive() {
        File(rig.vol, "a.txt").writeText("a")
        File(rig.vol, "taken.txt").writeText("t")
        rig.home(rig.onDrive(""))
        val res = rig.app.resources

        rig.sheet(rig.onDrive("a.txt"), R.id.action_rename)
        assertTrue(poll { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true })
        assertFalse(rig.typeName("  ").isEnabled)
        rig.typeName("taken").performClick()
        assertTrue(poll { rig.inputError() == res.getString(R.string.message_file_exists) })
        assertEquals("a", File(rig.vol, "a.txt").readText())
        rig.typeName("b").performClick()
        assertTrue(poll { File(rig.vol, "b.txt").isFile && !File(rig.vol, "a.txt").exists() })

        rig.home.onCreateNewFolderClicked()
        poll { true }
        rig.typeName("taken.txt").performClick()
        assertTrue(poll { rig.inputError() == res.getString(R.string.name_exists) })
        rig.typeName("new").performClick()
        assertTrue(poll { File(rig.vol, "new").isDirectory })

        rig.open(rig.onDrive(""))
        rig.sheet(rig.onDrive("b.txt"), R.id.action_duplicated)
        assertEquals(1, rig.runQueue())
        assertEquals(listOf("b.txt", "b_1.txt", "new", "taken.txt"), rig.vol.list()!!.sorted())
        assertEquals("a", File(rig.vol, "b_1.txt").readText())
    }

    /** The keyboard's Done refuses a name with a character not allowed, as the button does. */
    @Test
    fun keyboardDoneRefusesAnInvalidName() {
        File(rig.vol, "a.txt").writeText("a")
        rig.home(rig.onDrive(""))
        rig.sheet(rig.onDrive("a.txt"), R.id.action_rename)
        assertTrue(poll { ShadowDialog.getLatestDialog()?.isShowing == true })
        rig.typeName("a/b")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.widget.EditText>(R.id.edit_text_input)!!.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        poll(50) { false }
        assertTrue(dialog.isShowing)
        assertEquals(rig.app.resources.getString(R.string.message_invalid_name), rig.inputError())
        assertEquals(listOf("a.txt"), rig.vol.list()!!.toList())
    }

    /** An action picked on a file's options sheet closes the sheet. */
    @Test
    fun aSheetActionLeavesNoSheetShowing() {
        File(rig.vol, "a.txt").writeText("a")
        rig.home(rig.onDrive(""))
        rig.sheet(rig.onDrive("a.txt"), R.id.action_rename)
        assertTrue(poll(100) { rig.home.supportFragmentManager.fragments.none { it is com.selnobex.tote.ui.customView.FileOperationBottomSheetFragment } })
    }

    /** Save a drive file to the phone; save a file another app shares into the drive's folder (a taken name kept). */
    @Test
    fun saveToThePhoneAndDownloadIntoTheDrive() {
        val photo = ByteArray(70_000) { (it * 13).toByte() }
        File(rig.vol, "photos").mkdirs()
        File(rig.vol, "photos/a.jpg").writeBytes(photo)
        File(rig.vol, "photos/shared.pdf").writeText("older")
        File(rig.phone, "shared.pdf").writeText("%PDF shared")
        rig.home(rig.onDrive("photos"), Intent(rig.app, com.selnobex.tote.ui.home.HomeActivity::class.java)
            .setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(File(rig.phone, "shared.pdf"))))
        // with the phone nearly full (under the app's 50 MB reserve) the app tells why nothing was saved
        rig.phoneSpace(1000)
        rig.sheet(rig.onDrive("photos/a.jpg"), R.id.action_save_to_phone)
        assertEquals(1, rig.runQueue())
        assertTrue((rig.events.last() as EventsForFileOperation.FailedEvent).error is SpaceWarningException)
        rig.phoneSpace(1L shl 18)
        // an older copy on the phone is a name clash: the user replaces it
        val saved = File(com.selnobex.tote.AppConstants.PATH_TO_SAVE_TO_FOLDER)
        File(saved, "photos").mkdirs()
        File(saved, "photos/a.jpg").writeText("older")
        rig.sheet(rig.onDrive("photos/a.jpg"), R.id.action_save_to_phone)
        assertTrue(poll { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog })
        rig.dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(1, rig.runQueue())
        assertArrayEquals(photo, File(saved, "photos/a.jpg").readBytes())

        rig.home.findViewById<android.view.View>(R.id.action_save_here).performClick()
        assertEquals(1, rig.runQueue())
        assertEquals("older", File(rig.vol, "photos/shared.pdf").readText())
        assertEquals(listOf("a.jpg", "shared.pdf", "shared_1.pdf"), rig.vol.resolve("photos").list()!!.sorted())
        assertEquals("%PDF shared", File(rig.vol, "photos/shared_1.pdf").readText())
    }

    /** Share a drive file: the app copies it out and sends the chosen app its content URI, which gives the file's bytes. */
    @Test
    fun shareADriveFileWithAnotherApp() {
        val bytes = ByteArray(40_000) { (it * 3).toByte() }
        File(rig.vol, "note.txt").writeBytes(bytes)
        val mail = anotherApp("com.example.mail", IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") })
        // Android installs the manifest's providers, Robolectric doesn't: the app's file provider
        org.robolectric.Robolectric.buildContentProvider(androidx.core.content.FileProvider::class.java)
            .create(rig.app.packageManager.resolveContentProvider("com.selnobex.tote", android.content.pm.PackageManager.GET_META_DATA)!!)
        rig.home(rig.onDrive(""))
        rig.sheet(rig.onDrive("note.txt"), R.id.action_share)
        val dialog = rig.home.fragmentManager.findFragmentByTag(com.selnobex.tote.ui.sharedialog.ShareDialog::class.java.simpleName)
            as com.selnobex.tote.ui.sharedialog.ShareDialog
        assertTrue(poll { dialog.binding.rvShareList.isShown && dialog.binding.rvShareList.childCount > 0 })
        dialog.binding.rvShareList.getChildAt(0).performClick()
        val sent = generateSequence { shadowOf(rig.home).nextStartedActivity }.first { it.action == Intent.ACTION_SEND }
        assertEquals(mail, sent.component)
        val uri = sent.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.selnobex.tote", uri.authority)
        assertArrayEquals(bytes, rig.app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    /** Another app asks twice for a drive file (GET_CONTENT), changed in between: the second URI gives only its new bytes. */
    @Test
    fun aDriveFilePickedAgainByAnotherAppComesBackWithOnlyItsNewBytes() {
        // Android installs the manifest's providers, Robolectric doesn't: the app's file provider
        Robolectric.buildContentProvider(androidx.core.content.FileProvider::class.java)
            .create(rig.app.packageManager.resolveContentProvider("com.selnobex.tote", android.content.pm.PackageManager.GET_META_DATA)!!)
        // a user who has registered this drive
        HostRig.prefs.userMovedFromTelemetaryToHome = true
        HostRig.prefs.addSerialNumberToSerialNumberList(rig.drive.name)
        for (bytes in listOf(ByteArray(40_000) { (it * 3).toByte() }, ByteArray(30_000) { (it * 7).toByte() })) {
            File(rig.vol, "note.txt").writeBytes(bytes)
            val screen = Robolectric.buildActivity(com.selnobex.tote.ui.documentpicker.DocumentPickActivity::class.java,
                Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)).setup()
            val picker = screen.get()
            // the user taps the file on the drive (as its row in the picker's folder list does)
            picker.handleFileClick(getFileInfo(rig.onDrive("note.txt")).blockingGet(), rig.onDrive("note.txt"), false)
            assertTrue(poll { picker.isFinishing })
            val uri = shadowOf(picker).resultIntent.data!!
            assertArrayEquals(bytes, rig.app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
            screen.pause().stop().destroy()
        }
    }

    /** Open a drive file with another app: the app sends it the media server's URL, which answers with the file's bytes. */
    @Test
    fun openWithAnotherAppGetsTheDriveFileFromTheMediaServer() {
        val bytes = ByteArray(50_000) { (it * 7).toByte() }
        File(rig.vol, "photo.jpg").writeBytes(bytes)
        val viewer = anotherApp("com.example.viewer", IntentFilter(Intent.ACTION_VIEW).apply { addDataType("image/*"); addDataScheme("http") })
        rig.home(rig.onDrive(""))
        rig.sheet(rig.onDrive("photo.jpg"), R.id.action_openwith)
        val list = rig.home.supportFragmentManager.findFragmentByTag(OpenWithDialog::class.java.simpleName)!!
            .requireView().findViewById<RecyclerView>(R.id.rv_share_list)
        assertTrue(poll { list.isShown && list.childCount > 0 })
        list.getChildAt(0).findViewById<android.view.View>(R.id.second).performClick()
        poll { true }
        // (Home may have started others before, such as onboarding)
        val sent = generateSequence { shadowOf(rig.home).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals(viewer, sent.component)
        assertEquals("127.0.0.1", sent.data!!.host)
        assertArrayEquals(bytes, URL(sent.data.toString()).openStream().use { it.readBytes() })
    }

    /** A copy onto the indexed drive, then a duplicate there, bring its database in step: its index, browsed offline, shows both. */
    @Test
    fun copyAndDuplicateOnTheDriveAreInItsDatabase() {
        File(rig.vol, "docs").mkdirs()
        File(rig.phone, "new.txt").writeText("new")
        // a drive the app knows, indexed (as in IndexDriveJobTest)
        HostRig.prefs.addSerialNumberToSerialNumberList(rig.drive.name)
        HostRig.prefs.isMediaAggregationAllowed = true
        val manager = rig.component<ExternalDriveManager>("providesExternalDriveManagerProvider")
        assertTrue(poll { HostRig.prefs.serialNumber == rig.drive.name }) // (read from the drive after it connects)
        manager.handleDatabasePreparation()
        Robolectric.buildService(FoldersTreeService::class.java, generateSequence { shadowOf(rig.app).nextStartedService }
            .first { it.component?.className == FoldersTreeService::class.java.name }).create().startCommand(0, 1)
        val status = rig.component<DatabaseStatus>("provideDatabaseStatusProvider")
        assertTrue(poll { status.isNewDbPreparedForAllVolumes() && !status.isProcessingAnyVolume() &&
            File(rig.vol, ".TOOLKIT_REALM_DUMP/tote_file_tree__${rig.drive.name}_${rig.vol.name}").exists() })

        val dbQueue = rig.component<DbUpdateOperationQueue>("dbUpdateOperationQueueProvider")
        for (operation in listOf(FileOperationModel(OperationType.COPY, listOf(rig.onPhone("new.txt")), rig.onDrive("docs")),
                FileOperationModel(OperationType.DUPLICATE, listOf(rig.onDrive("docs/new.txt")), rig.onDrive("docs")))) {
            assertTrue(await(rig.queue.addOperation(operation)))
            assertEquals(1, rig.runQueue())
            assertTrue(poll { !dbQueue.areThereAnyOperationsPending() })
        }
        manager.deinitializeDeviceManager().blockingGet()
        val preview = rig.component<PreviewIndexRepository>("previewIndexRepositoryProvider")
        preview.setCurrentDatabase(await(preview.initializeWithVolumes()).getValue(rig.drive.name).single())
        val names = await(preview.navigateToDir("/docs").subscribeOn(Schedulers.io())).map { it.name }
        assertTrue(names.toString(), names.containsAll(listOf("new.txt", "new_1.txt")))
    }

    /**
     * Copies the drive's entry into the card's folder (its tree granted) through the storage access
     * framework; returns the error the listener ends with (null: success).
     */
    private fun copyOntoTheSdCard(folder: String, name: String): Exception? {
        val card = File(tmp.root, "sdcard").apply { mkdirs() }
        stubs.phone.SdCardShadow.card = card // the phone with a card put in
        stubs.phone.SdCardDocuments.install()
        Robolectric.buildContentProvider(NotingResolver::class.java).create(android.content.pm.ProviderInfo().apply { authority = stubs.phone.SdCardDocuments.AUTHORITY })
        org.robolectric.shadows.ShadowStatFs.registerStats(card, 1 shl 18, 1 shl 17, 1 shl 17) // the card: 512 MiB free of 1 GiB
        val ended = java.util.concurrent.CopyOnWriteArrayList<Exception?>()
        try {
            val tree = android.provider.DocumentsContract.buildTreeDocumentUri(stubs.phone.SdCardDocuments.AUTHORITY, "${card.name}:$folder")
            handleCopyAndMoveSAF(listOf(rig.onDrive(name)), androidx.documentfile.provider.DocumentFile.fromTreeUri(rig.app, tree), rig.app,
                object : com.selnobex.tote.services.FileOperationListener {
                    override fun onOperationComplete(sourceFiles: List<StorageSDKFileSource>, successList: List<StorageSDKFileSource>?,
                        failedList: List<android.util.Pair<StorageSDKFileSource, com.galmefen.storage_sdk.StorageSDKError>>?,
                        destination: StorageSDKFileSource?, error: Exception?) { ended += error }
                    override fun onOperationProgress(doneSize: Long, maxSize: Long) = true
                }, StorageSDKFileSource.javaIOSource(card.path))
            assertTrue("the listener hears the end", poll { ended.isNotEmpty() })
        } finally {
            stubs.phone.SdCardShadow.card = null
        }
        return ended.single()
    }

    /** The card's documents as the app's resolver reaches them, noting the MIME type each new document is asked with. */
    class NotingResolver : stubs.phone.SdCardDocuments.Resolver() {
        override fun call(method: String, arg: String?, extras: android.os.Bundle?): android.os.Bundle? {
            extras?.getString(android.provider.DocumentsContract.Document.COLUMN_DISPLAY_NAME)?.let { asked += it to extras.getString(android.provider.DocumentsContract.Document.COLUMN_MIME_TYPE) }
            return super.call(method, arg, extras)
        }

        companion object { val asked = java.util.concurrent.CopyOnWriteArrayList<Pair<String, String?>>() }
    }

    /** A move whose file is gone reports that it did not move. */
    @Test
    fun aMoveOfAMissingFileReportsFalse() {
        assertFalse(await(performMove(mutableListOf(rig.onPhone("gone.txt")), rig.onDrive(""))))
    }

    /** Two moved files brought in step in the drive's database: the second, not at the destination, fails the update. */
    @Test
    fun aLaterMovedFileThatFailsItsUpdateFailsTheUpdate() {
        File(rig.vol, "out").mkdirs()
        File(rig.vol, "out/a.txt").writeText("a")
        val repo = ToteFilesRepository().apply { setAppDatabase(AppDatabase.getInstance(rig.app, "tote_file_tree__${rig.drive.name}_${rig.vol.name}")) }
        var failed: Boolean? = null
        repo.processDbEntriesForMoveOperation(arrayListOf(rig.onDrive("a.txt"), rig.onDrive("b.txt")), rig.onDrive("out"))
            .subscribeOn(Schedulers.io()).subscribe({ failed = false }, { failed = true })
        assertTrue(poll { failed != null })
        assertTrue(failed!!)
    }

    /** The texts a row shows. */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Another app on the phone, with an activity that takes the filter's intents. */
    private fun anotherApp(name: String, filter: IntentFilter): ComponentName {
        val activity = ComponentName(name, "$name.Main")
        shadowOf(rig.app.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            applicationInfo = ApplicationInfo().apply { packageName = name }
        })
        shadowOf(rig.app.packageManager).addActivityIfNotPresent(activity)
        shadowOf(rig.app.packageManager).addIntentFilterForActivity(activity, filter)
        return activity
    }
}
