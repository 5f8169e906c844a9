package com.selnobex.tote.utils.file

import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.fileOperationUseCase.CopyUseCase
import com.selnobex.tote.utils.file.FileOpsRig.Companion.poll
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Copy, move, delete, rename … of files between the phone and the drive, as Home starts them. */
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

    @Test
    fun copyFromThePhoneArrivesOnTheDrive() {
        val bytes = ByteArray(300_000) { (it * 31).toByte() }
        File(rig.phone, "photo.jpg").writeBytes(bytes)
        File(rig.phone, "docs").mkdirs()
        File(rig.phone, "docs/a.txt").writeText("hello")
        File(rig.drive, "VOL/inbox").mkdirs()
        val clipBoard = rig.component<FileClipBoard>("fileClipBoardProvider")
        clipBoard.addItemsToClipBoard(getFileList(rig.onPhone("")).blockingGet(), rig.onPhone(""))
        val navigator = rig.component<FolderNavigator>("folderNavigatorProvider")
        navigator.pushToStack(rig.onDrive("inbox"))
        val copy = CopyUseCase(rig.queue, clipBoard, navigator, rig.component<PrefsUtils>("prefsUtilsProvider"), rig.app)
        copy.prepare()
        copy.perform()
        assertTrue(poll { rig.queue.isOperationInProgress() })
        assertEquals(1, rig.runQueue())
        assertArrayEquals(bytes, File(rig.drive, "VOL/inbox/photo.jpg").readBytes())
        assertEquals("hello", File(rig.drive, "VOL/inbox/docs/a.txt").readText())
    }
}
