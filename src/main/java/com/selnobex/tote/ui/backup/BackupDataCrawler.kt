package com.selnobex.tote.ui.backup

import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.ui.backup.ContentEntity.ContactEntity
import com.selnobex.tote.ui.backup.ContentEntity.DocumentEntity
import com.selnobex.tote.ui.backup.ContentEntity.MessageEntity
import com.selnobex.tote.ui.backup.ContentEntity.MusicEntitiy
import com.selnobex.tote.ui.backup.ContentEntity.PhotosEntity
import com.selnobex.tote.ui.backup.ContentEntity.VideoEntity
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.backup.CustomContactsProvider
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils
import ezvcard.VCard
import ezvcard.VCardVersion
import ezvcard.parameter.ImageType
import ezvcard.property.Email
import ezvcard.property.FormattedName
import ezvcard.property.Photo
import ezvcard.property.StructuredName
import ezvcard.property.Telephone
import me.everything.providers.android.contacts.Contact
import me.everything.providers.android.telephony.Sms
import me.everything.providers.android.telephony.TelephonyProvider
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

/**
 * A component for fetching various modes of data from the file system such as files, contacts
 * SMS, etc
 */
@Singleton
class BackupDataCrawler @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Get contacts info as a vcf file
     */
    fun getContactsData(contactsFileName: String): ContactEntity {
        // The whole vCard file is written before the entity is built, so the entity always points
        // at a finished or failed write.
        return ContactEntity(generateVcfFile(getContactsList(), contactsFileName))
    }

    /**
     * Get messages data as an xml file
     */
    fun getMessageData(messagesFileName: String): MessageEntity {
        // An empty or failed SMS read still produces a file, with count="0" and no sms elements.
        return MessageEntity(generateMessageFile(getMessages(), messagesFileName))
    }

    /**
     * This method aggregates the files in the external storage based on their type and stores
     * them in the list passed to it as a parameter. It also takes care of not including the
     * hidden system files in the list.
     *
     * @param documents A list of type [DocumentEntity] where we would add the list of files which
     * are detected as "documents"
     *
     * @param music A list of type [MusicEntitiy] where we would add the list of files which
     * are detected as "music"
     *
     * @param images A list of type [PhotosEntity] where we would add the list of files which
     * are detected as "photos"
     *
     * @param videos A list of type [VideoEntity] where we would add the list of files which
     * are detected as "videos"
     *
     * @param rootFolder This param specifies the root folder (aka parent folder) from which we
     * are going to start looking for files and folders
     */
    private fun aggregateFiles(
        documents: MutableList<DocumentEntity>,
        music: MutableList<MusicEntitiy>,
        images: MutableList<PhotosEntity>,
        videos: MutableList<VideoEntity>,
        rootFolder: File
    ) {
        // A null listing (not a directory, or unreadable) falls through, and the later safe call
        // then does nothing.
        if (rootFolder.listFiles()?.isEmpty() == true) {
            return
        }
        // Only this exact path is skipped. The match is on the absolute path string, so other
        // spellings of the same folder are still crawled.
        if (rootFolder.absolutePath ==
            Environment.getExternalStorageDirectory().absolutePath + File.separatorChar + "Android" + File.separatorChar + "data") {
            return
        }

        // Skip hidden files and folders
        rootFolder.listFiles()?.filter { file ->
            file.path.split(File.separator).none { part -> part.startsWith(".") }
        }?.forEach { file ->
            if (file.isDirectory) {
                aggregateFiles(documents, music, images, videos, file)
            } else {
                val fileType = FileExtensionUtils.getFileTypeFromFilename(file.name)
                // Files whose type matches none of these branches are left out of every list.
                when {
                    fileType == FileExtensionUtils.FILE_TYPES.RTF_FILE ||
                            fileType == FileExtensionUtils.FILE_TYPES.CSV_FILE ||
                            fileType == FileExtensionUtils.FILE_TYPES.EXCEL_DOC ||
                            fileType == FileExtensionUtils.FILE_TYPES.WORD_DOC ||
                            fileType == FileExtensionUtils.FILE_TYPES.PPT_DOC ||
                            fileType == FileExtensionUtils.FILE_TYPES.PDF_DOC ||
                            fileType == FileExtensionUtils.FILE_TYPES.TEXT_FILE -> {
                        documents.add(DocumentEntity(file.path))
                    }

                    fileType == FileExtensionUtils.FILE_TYPES.IMAGE -> {
                        images.add(PhotosEntity(file.path))
                    }

                    fileType == FileExtensionUtils.FILE_TYPES.VIDEO -> {
                        videos.add(VideoEntity(file.path))
                    }

                    fileType == FileExtensionUtils.FILE_TYPES.AUDIO -> {
                        music.add(MusicEntitiy(file.path))
                    }
                }
            }
        }
    }

    /**
     * Get files from a particular folder with specified filters applied on them
     *
     * @param media A [List] of type [File], where we are going to add the files which would be
     *                 returned after the files are fetched based on the criteria specified
     *
     * @param rootFolder Root folder from where the files will be fetched
     *
     * @param filters We have these filters from the [FileExtensionUtils.FILE_TYPES] enum so we
     * return only these files
     *
     * @param filterOutThumbnails Whether images detected as thumbnails are left out
     *
     */
    fun getFilteredFilesFromExternalStorage(
        media: MutableList<File>,
        rootFolder: File,
        filters: Array<FileExtensionUtils.FILE_TYPES>,
        filterOutThumbnails: Boolean = true
    ) {
        // The listing is read once here and reused, unlike aggregateFiles, which lists the folder
        // twice.
        val files = rootFolder.listFiles()
        if (files?.isEmpty() == true)
            return
        files?.filter { file ->
            file.path.split(File.separator).none { part -> part.startsWith(".") }
        }?.forEach { file ->
            if (file.isDirectory) {
                getFilteredFilesFromExternalStorage(media, file, filters, filterOutThumbnails)
            } else {
                val fileType = FileExtensionUtils.getFileTypeFromFilename(file.name)
                // A file is added once for each filter entry equal to its type, so a repeated
                // filter adds the same file again.
                filters.forEach { filter ->
                    if (fileType == filter) {
                        if (filterOutThumbnails) {
                            if (filter == FileExtensionUtils.FILE_TYPES.IMAGE) {
                                if (!isFileThumbnail(file)) {
                                    media.add(file)
                                }
                            } else {
                                media.add(file)
                            }
                        } else {
                            media.add(file)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the image counts as a thumbnail and should be left out. A null cursor, no
     * matching row or a missing column all count as thumbnails. This means images unknown to
     * MediaStore are excluded.
     */
    private fun isFileThumbnail(file: File): Boolean {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT
        )
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            MediaStore.Images.Media.DATA + " LIKE ?",
            arrayOf(file.path),
            null
        )
        cursor?.let {
            return try {
                // If there is no row, moveToFirst returns false, the following read throws, and
                // the catch returns true.
                cursor.moveToFirst()
                val height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT))
                val width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH))
                // Images smaller than 800px on both sides count as thumbnails
                (height < 800 && width < 800)
            } catch (e: Exception) {
                true
            } finally {
                cursor.close()
            }
        }
        cursor?.close()
        return true
    }

    /**
     * Creates the file lists based on their types
     *
     * @param rootFolder This is the root folder where we expect that the data needs to be fetched
     *
     */
    fun getDifferentCategoriesOfFiles(
        getPhotosAndVideos: Boolean,
        getMusic: Boolean,
        getDocuments: Boolean,
        rootFolder: File
    ): MutableList<Pair<ContentTypes, List<ContentEntity>>> {
        // Lists which will store the aggregated files
        val documents = mutableListOf<DocumentEntity>()
        val music = mutableListOf<MusicEntitiy>()
        val images = mutableListOf<PhotosEntity>()
        val videos = mutableListOf<VideoEntity>()

        // Add the aggregated files into their aggregated lists initialised before
        aggregateFiles(documents, music, images, videos, rootFolder)
        // Return the Pairs of each content type with their corresponding backup contents
        return mutableListOf<Pair<ContentTypes, List<ContentEntity>>>().apply {
            // Pairs come out in a fixed order: PHOTOS, VIDEOS, MUSIC, DOCUMENT. Photos and videos
            // share one flag.
            if (getPhotosAndVideos) {
                add(ContentTypes.PHOTOS to images.map { it as ContentEntity }.toMutableList())
                add(ContentTypes.VIDEOS to videos.map { it as ContentEntity }.toMutableList())
            }
            if (getMusic) {
                add(ContentTypes.MUSIC to music.map { it as ContentEntity }.toMutableList())
            }
            if (getDocuments) {
                add(ContentTypes.DOCUMENT to documents.map { it as ContentEntity }.toMutableList())
            }
        }
    }

    private fun getMessages(): List<Sms> =
        try {
            val telephonyProvider = TelephonyProvider(context)
            // A null list from the provider is treated as empty.
            val messages = telephonyProvider.getSms(TelephonyProvider.Filter.ALL)?.list
            messages ?: emptyList()
        } catch (e: Exception) {
            Timber.e(e)
            emptyList<Sms>()

        }

    private fun generateMessageFile(smsList: List<Sms>, fileName: String): File {

        val file = FileUtils.getSandboxFile(fileName, context)
        val stringBuilder = StringBuilder()
        stringBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
        stringBuilder.append("\n")
        // The count attribute is the list size, for example count="3" for three messages.
        stringBuilder.append("<allSms count=" + '"' + smsList.size + '"'+ '>')
        stringBuilder.append("\n")
        for (sms in smsList) {
            stringBuilder.append(toXml(sms)).append("\n")
        }
        stringBuilder.append("\n").append("</allSms>")
        // Write errors are only logged. The file is still returned, possibly empty or partly
        // written.
        try {
            // converting the string to file
            FileOutputStream(file).use { fos ->
                val outputStream = OutputStreamWriter(fos)
                outputStream.use {
                    it.write(stringBuilder.toString())
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return file
    }

    private fun getContactsList(): List<Contact> {
        val contactProvider = CustomContactsProvider(context)
        return contactProvider.getContactsList()
    }

    private fun generateVcfFile(contactList: List<Contact>, fileName: String): File {
        val vcfFile = FileUtils.getSandboxFile(fileName, context)
        // This is opened outside the try, so failing to create the file reaches the caller instead
        // of being logged.
        val fileOutputStream = FileOutputStream(vcfFile)
        val outStreamWriter = OutputStreamWriter(fileOutputStream)
        try {
            // An exception on one contact stops the loop. Cards already appended stay, and the
            // streams are still flushed and closed in finally.
            for (contact in contactList) {
                val vcard = VCard().apply {
                    val structuredName = StructuredName().apply {
                        given = contact.displayName
                    }
                    setStructuredName(structuredName)
                    formattedName = FormattedName(contact.displayName)
                    // Each card gets exactly one phone and one email, taken from the contact's
                    // single fields.
                    addTelephoneNumber(Telephone(contact.phone))
                    addEmail(Email(contact.email))
                    contact.uriPhoto?.let { uri ->
                        val inputStream = CustomContactsProvider(context).openDisplayPhoto(uri)
                        inputStream?.use {
                            addPhoto(Photo(it, ImageType.PNG))
                        }
                    }
                }
                // Every card is written as vCard 3.0.
                vcard.version = VCardVersion.V3_0
                outStreamWriter.append(vcard.write())
            }
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            outStreamWriter.flush()
            outStreamWriter.close()
            fileOutputStream.close()
        }
        return vcfFile
    }
}

private fun toJson(sms: Sms): JSONObject {
    return JSONObject().apply {
        put("address", sms.address)
        put("body", sms.body)
        put("subject", sms.subject)
        put("person", sms.person)
        put("read", sms.read)
        put("receivedDate", sms.receivedDate)
        put("sentDate", sms.sentDate)
        put("threadId", sms.threadId)
        put("type", sms.type)
        put("seen", sms.seen)
    }
}

private fun escapeXml(value: Any?): String =
    value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;")

fun toXml(sms: Sms): String {
    // Null fields come out as the text "null" because of toString.
    val body = "body" + '=' + '"'.toString() + escapeXml(sms.body) + '"'.toString() + ' '
    val subject = "subject" + '=' + '"'.toString() + escapeXml(sms.subject) + '"'.toString() + ' '
    val person = "person" + '=' + '"'.toString() + escapeXml(sms.person) + '"'.toString() + ' '
    val read = "read" + '=' + '"'.toString() + sms.read.toString() + '"'.toString() + ' '
    val receivedDate = "receivedDate" + '=' + '"'.toString() + sms.receivedDate.toString() + '"'.toString() + ' '
    val sentDate = "sentDate" + '=' + '"'.toString() + sms.sentDate.toString() + '"'.toString() + ' '
    val threadId = "threadId" + '=' + '"'.toString() + sms.threadId.toString() + '"'.toString() + ' '
    val type = "type" + '=' + '"' + sms.type.toString() + '"'.toString() + ' '
    val seen = "seen" + '=' + '"'.toString() + sms.seen.toString() + '"'.toString() + ' '
    // Attributes keep this fixed order, each followed by a space. For example, the result ends
    // with seen="true" />.
    return '<'
        .toString() + "sms" + ' ' + body + subject +person + read + receivedDate + sentDate + threadId + type + seen + '/' + '>'
}
