package com.selnobex.tote.utils.file

import android.content.DialogInterface
import com.selnobex.tote.R
import com.selnobex.tote.utils.events.OperationEvents.EventsForFileOperation
import com.selnobex.tote.utils.file.FileOpsRig.Companion.await
import com.selnobex.tote.utils.file.FileOpsRig.Companion.poll
import com.selnobex.tote.utils.history.HistoryManager
import com.selnobex.tote.utils.SortingOrder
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

    /** Job 17: copy a file and a folder from the phone to the drive, then move one back. */
    @Test
    fun copyAndMoveBetweenThePhoneAndTheDrive() {
        val bytes = ByteArray(300_000) { (it * 31).toByte() }
        File(rig.phone, "photo.jpg").writeBytes(bytes)
        File(rig.phone, "docs").mkdirs()
        File(rig.phone, "docs/a.txt").writeText("hello")
        File(rig.drive, "VOL/inbox").mkdirs()
        rig.home(rig.onPhone(""))
        for (name in listOf("photo.jpg", "docs")) {
            rig.sheet(rig.onPhone(name), R.id.action_copy)
            rig.open(rig.onDrive("inbox"))
            rig.home.findViewById<android.view.View>(R.id.action_paste).performClick()
            assertTrue(poll { rig.queue.currentItemsInQueue.any { it.selectedFiles == listOf(rig.onPhone(name)) } })
            rig.open(rig.onPhone(""))
        }
        assertEquals(2, rig.runQueue())
        assertArrayEquals(bytes, File(rig.drive, "VOL/inbox/photo.jpg").readBytes())
        assertEquals("hello", File(rig.drive, "VOL/inbox/docs/a.txt").readText())
        assertTrue(rig.events.any { it is EventsForFileOperation.ProgressEvent })
        assertEquals(2, rig.events.count { it is EventsForFileOperation.CompletionEvent })

        rig.open(rig.onDrive("inbox"))
        rig.sheet(rig.onDrive("inbox/photo.jpg"), R.id.action_move)
        rig.open(rig.onPhone("docs"))
        rig.home.findViewById<android.view.View>(R.id.action_paste).performClick()
        assertTrue(poll { rig.queue.isOperationInProgress() })
        rig.runQueue()
        assertArrayEquals(bytes, File(rig.phone, "docs/photo.jpg").readBytes())
        assertFalse(File(rig.drive, "VOL/inbox/photo.jpg").exists())
    }

    /** A queued operation cancelled before its turn never runs, and history tells it was cancelled. */
    @Test
    fun aQueuedOperationIsCancelled() {
        File(rig.phone, "one.txt").writeText("1")
        File(rig.phone, "two.txt").writeText("2")
        val first = FileOperationModel(OperationType.COPY, listOf(rig.onPhone("one.txt")), rig.onDrive(""))
        val second = FileOperationModel(OperationType.COPY, listOf(rig.onPhone("two.txt")), rig.onDrive(""))
        assertTrue(await(rig.queue.addOperation(first)))
        assertTrue(await(rig.queue.addOperation(second)))
        assertEquals(2, rig.queue.currentItemsInQueue.size)
        assertTrue(await(rig.queue.cancelOperation(second.operationId)))
        assertEquals(1, rig.runQueue())
        assertTrue(File(rig.drive, "VOL/one.txt").isFile())
        assertFalse(File(rig.drive, "VOL/two.txt").exists())
        val history = rig.component<HistoryManager>("provideHistoryManagerProvider")
            .getListOfHistoryItems(SortingOrder.DESCENDING).subscribeOn(io.reactivex.schedulers.Schedulers.io()).let { await(it) }.associate { it.id to it.message }
        assertTrue(history[second.operationId]!!.contains(" \$10 "))
        assertTrue(history[first.operationId]!!.contains(" \$9"))
    }

    /** Job 18: delete from the drive and from the phone, each after the user confirms. */
    @Test
    fun deleteFromTheDriveAndThePhone() {
        File(rig.drive, "VOL/old").mkdirs()
        File(rig.drive, "VOL/old/x.txt").writeText("x")
        File(rig.phone, "p.txt").writeText("p")
        rig.home(rig.onDrive(""))
        rig.sheet(rig.onDrive("old"), R.id.action_delete)
        rig.dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(1, rig.runQueue())
        assertFalse(File(rig.drive, "VOL/old").exists())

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

    /** Job 19: rename (a taken or empty name refused), new folder (a taken name refused), duplicate. */
    @Test
    fun renameNewFolderAndDuplicateOnTheDrive() {
        File(rig.drive, "VOL/a.txt").writeText("a")
        File(rig.drive, "VOL/taken.txt").writeText("t")
        rig.home(rig.onDrive(""))
        val res = rig.app.resources

        rig.sheet(rig.onDrive("a.txt"), R.id.action_rename)
        assertTrue(poll { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertFalse(rig.typeName("  ").isEnabled)
        rig.typeName("taken").performClick()
        assertTrue(poll { rig.inputError() == res.getString(R.string.message_file_exists) })
        assertEquals("a", File(rig.drive, "VOL/a.txt").readText())
        rig.typeName("b").performClick()
        assertTrue(poll { File(rig.drive, "VOL/b.txt").isFile && !File(rig.drive, "VOL/a.txt").exists() })

        rig.home.onCreateNewFolderClicked()
        poll { true }
        rig.typeName("taken.txt").performClick()
        assertTrue(poll { rig.inputError() == res.getString(R.string.name_exists) })
        rig.typeName("new").performClick()
        assertTrue(poll { File(rig.drive, "VOL/new").isDirectory })

        rig.open(rig.onDrive(""))
        rig.sheet(rig.onDrive("b.txt"), R.id.action_duplicated)
        assertEquals(1, rig.runQueue())
        assertEquals(listOf("b.txt", "b_1.txt", "new", "taken.txt"), File(rig.drive, "VOL").list()!!.sorted())
        assertEquals("a", File(rig.drive, "VOL/b_1.txt").readText())
    }
}
