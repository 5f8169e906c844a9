/*
 * Attaches a drive folder with one volume through HostRig and installs the document provider from
 * its manifest entry. It then calls the provider through the content resolver, as another app
 * would. One test shares a drive file by its document URI, queries its name, size and type, and
 * reads its bytes. The other lists the roots and folders, creates a file and a folder, and deletes
 * a document. Each test attaches again, and HostRig is cleaned up after each.
 */
package com.selnobex.tote.documentprovider

import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document.COLUMN_DISPLAY_NAME
import android.provider.DocumentsContract.Document.COLUMN_MIME_TYPE
import com.selnobex.tote.documentprovider.StorageSDKDocumentProvider.Companion.AUTHORITY
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.jobs.HostRig
import java.io.File
import java.io.FileNotFoundException
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Another app's document calls on the app's provider: a file of the drive queried and opened for reading; roots, children, create and delete. */
@RunWith(RobolectricTestRunner::class)
class StorageSDKDocumentProviderTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun detach() = HostRig.cleanUp()

    @Test
    fun aDriveFileSharedByItsDocumentUriIsQueriedAndReadWithItsBytes() {
        // 20000 bytes whose pattern repeats every 251, so a shifted or cut copy doesn't match.
        val bytes = ByteArray(20000) { (it % 251).toByte() }
        val drive = attach()
        File(drive, "TOTE/docs").mkdirs()
        File(drive, "TOTE/docs/report.pdf").writeBytes(bytes)

        // The size column checked below is 20000, the file's own length.
        val uri = ShareStorageSdkFile.shareFile(StorageSDKFileSource.storageSDKIOSource("/TOTE/docs/report.pdf"), 1234L, 20000L)
        // The cast picks the query overload that takes a Bundle of query arguments.
        app.contentResolver.query(uri, null, null as Bundle?, null)!!.use {
            it.moveToFirst()
            assertEquals("report.pdf", it.getString(it.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME)))
            assertEquals(20000L, it.getLong(it.getColumnIndex(DocumentsContract.Document.COLUMN_SIZE)))
            assertEquals("application/pdf", it.getString(it.getColumnIndex(DocumentsContract.Document.COLUMN_MIME_TYPE)))
        }
        // Robolectric's pipe is a file: the reader waits until the app's copy has stopped growing it.
        val pfd = app.contentResolver.openFileDescriptor(uri, "r")!!
        // -1 never equals a size, so the loop can't stop on its first pass.
        var last = -1L
        for (i in 0 until 100) {
            // Idles the main looper so posted copy work runs, then waits 200 ms; the 100 passes
            // cap the wait near 20 s.
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(200)
            // Stops once the size has reached the full length and is unchanged since the previous
            // pass; 20000 then 20000 stops, while 12000 then 20000 takes one more pass.
            if (pfd.statSize >= bytes.size && pfd.statSize == last) break
            last = pfd.statSize
        }
        // Closing the stream also closes the descriptor; readBytes reads to the end.
        val read = ParcelFileDescriptor.AutoCloseInputStream(pfd).use { it.readBytes() }
        assertArrayEquals(bytes, read)
    }

    @Test
    fun theDriveVolumesAreRootsWhoseFoldersAreListedAndWhereDocumentsAreCreatedAndDeleted() {
        val drive = attach()
        File(drive, "TOTE/docs").mkdirs()
        File(drive, "TOTE/.hidden").mkdirs()
        File(drive, "TOTE/docs/notes.txt").writeText("notes")

        // single() requires exactly one root, the drive's one volume.
        val rootId = rows(DocumentsContract.buildRootsUri(AUTHORITY)).single().let {
            assertEquals("TOTE", it[DocumentsContract.Root.COLUMN_TITLE])
            it[DocumentsContract.Root.COLUMN_DOCUMENT_ID]!!
        }
        val root = rows(DocumentsContract.buildDocumentUri(AUTHORITY, rootId)).single()
        // The root is a directory whose only flag is the create flag.
        assertEquals(listOf(DocumentsContract.Document.MIME_TYPE_DIR, "${DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE}"), listOf(root[COLUMN_MIME_TYPE], root[DocumentsContract.Document.COLUMN_FLAGS]))
        // a hidden folder is left out, as in the app's own lists
        val docs = rows(DocumentsContract.buildChildDocumentsUri(AUTHORITY, rootId)).single()
        // single() also proves that .hidden is missing from the list, since docs is the only child
        // returned.
        assertEquals(listOf("docs", DocumentsContract.Document.MIME_TYPE_DIR), listOf(docs[COLUMN_DISPLAY_NAME], docs[COLUMN_MIME_TYPE]))
        val docsId = docs[DocumentsContract.Document.COLUMN_DOCUMENT_ID]!!
        val notes = rows(DocumentsContract.buildChildDocumentsUri(AUTHORITY, docsId)).single()
        // rows() reads every column with getString, so the size comes back as "5", the length of
        // "notes".
        assertEquals(listOf("notes.txt", "text/plain", "5"), listOf(notes[COLUMN_DISPLAY_NAME], notes[COLUMN_MIME_TYPE], notes[DocumentsContract.Document.COLUMN_SIZE]))

        val docsUri = DocumentsContract.buildDocumentUri(AUTHORITY, docsId)
        // The returned URI is kept for the delete below.
        val created = DocumentsContract.createDocument(app.contentResolver, docsUri, "text/plain", "new.txt")!!
        DocumentsContract.createDocument(app.contentResolver, docsUri, DocumentsContract.Document.MIME_TYPE_DIR, "sub")
        assertTrue(File(drive, "TOTE/docs/new.txt").isFile)
        assertTrue(File(drive, "TOTE/docs/sub").isDirectory)
        // The listing after creation holds both new entries next to the old file.
        assertEquals(setOf("notes.txt", "new.txt", "sub"), rows(DocumentsContract.buildChildDocumentsUri(AUTHORITY, docsId)).map { it[COLUMN_DISPLAY_NAME] }.toSet())

        assertTrue(DocumentsContract.deleteDocument(app.contentResolver, created))
        assertFalse(File(drive, "TOTE/docs/new.txt").exists())
        // a document that is gone can't be deleted again
        assertThrows(FileNotFoundException::class.java) { DocumentsContract.deleteDocument(app.contentResolver, created) }
    }

    /** The drive (a volume TOTE) attached by the app, and the provider installed as the system installs the manifest's. */
    private fun attach(): File {
        // The phone, then the drive, then attach: attach sees the drive created just before it.
        HostRig.phone()
        val drive = HostRig.drive(tmp.root, "SERIAL1", "TOTE")
        HostRig.attach()
        // Created with the manifest's provider info, as the system would; this relies on AUTHORITY
        // being declared there.
        Robolectric.buildContentProvider(StorageSDKDocumentProvider::class.java)
            .create(app.packageManager.resolveContentProvider(AUTHORITY, 0))
        return drive
    }

    /**
     * Reads every row into a map from column name to string value; the sequence ends at the first
     * null, when moveToNext returns false, and use closes the cursor.
     */
    private fun rows(uri: Uri): List<Map<String, String?>> = app.contentResolver.query(uri, null, null as Bundle?, null)!!.use { c ->
        generateSequence { if (c.moveToNext()) c.columnNames.associateWith { c.getString(c.getColumnIndex(it)) } else null }.toList()
    }
}
