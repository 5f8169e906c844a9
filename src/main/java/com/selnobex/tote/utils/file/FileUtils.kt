/*
 * Gathers file and storage helpers for the app: finding cache, temp and download folders, finding
 * SD card and volume roots, measuring free and total space, hashing files, and sizing or
 * flattening storage SDK file trees. Local paths go through java.io and StatFs. Paths that begin
 * with "//" are treated as storage SDK volumes, whose sizes come from DeviceAnalyzer and whose
 * file info comes from reactive Singles. getExternalStorage writes the shared
 * EXTERNAL_SD_CARD_ROOT and isSDCardPath reads it, so SD card checks report false until a root has
 * been found. Top-level helpers look for offline copies under the "Saved To" folder, walk SAF
 * DocumentFile trees and show a spinner while a Single runs.
 */
package com.selnobex.tote.utils.file

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.os.StatFs
import android.telephony.TelephonyManager
import android.text.TextUtils

import androidx.annotation.RequiresApi
import androidx.collection.ArrayMap
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile

import com.galmefen.storage_sdk.MediaServerManager
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKFileTree
import com.selnobex.tote.AppConstants
import com.selnobex.tote.model.StorageSDKFileMinimal
import com.selnobex.tote.totecontentprovider.toStack
import com.selnobex.tote.ui.home.fragments.folders.isPermissionProvided
import com.selnobex.tote.utils.DeviceAnalyzer
import com.selnobex.tote.utils.getVolumeDirForPath
import com.selnobex.tote.utils.musicutil.AudioQueueItem
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.onBackground

import io.reactivex.Single

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import timber.log.Timber
import android.app.ProgressDialog
import android.view.View
import com.selnobex.tote.R
import com.selnobex.tote.totecontentprovider.asArrayList
import com.selnobex.tote.utils.disposeOff
import io.reactivex.disposables.Disposable
import java.util.Stack

object FileUtils {

    /**
     * Makes sure the cache directory and the log file inside it exist. An empty file is created
     * only when none is there, so an existing log keeps its contents.
     */
    fun getFeedbackReportFile(context: Context): File {
        val directory = File(getExternalCacheDir(context))
        if (!directory.exists()) directory.mkdirs()

        val file = File(directory.path, AppConstants.LOG_FILE_NAME)
        if (!file.exists()) file.createNewFile()
        return file
    }

    /**
     * Uses the app's external cache dir when the platform returns one. When it returns null,
     * Android/data/<package> is built under primary external storage and created.
     */
    private fun getExternalCacheDir(context: Context): String {
        context.externalCacheDir?.let {
            return it.absolutePath
        }
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        val path = externalStorageDirectory.absolutePath +
                File.separator + "Android" +
                File.separator + "data" +
                File.separator + context.packageName
        val cacheDir = File(path)
        cacheDir.mkdirs()
        return cacheDir.absolutePath
    }

    /**
     * Returns a file of the given name in the external cache dir and creates it empty if it is
     * absent. An IOException from createNewFile is passed on to the caller.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    @Throws(IOException::class)
    fun getSandboxFile(fileName: String, context: Context): File {
        val file = File(getExternalCacheDir(context), fileName)
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    /**
     * An item is disabled only in index preview, and then only when fileExistsInSavedFolder finds
     * no offline copy. Outside preview it is always enabled.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    fun shouldDisableItem(storageSDKFileSource: StorageSDKFileSource, isIndexPreview: Boolean): Boolean {
        return if (isIndexPreview) {
            val exists = fileExistsInSavedFolder(storageSDKFileSource)
            Timber.d("${storageSDKFileSource.path} exists ${exists != null}")
            fileExistsInSavedFolder(storageSDKFileSource) == null
        } else {
            false
        }
    }

    /**
     * Holds the last storage directory found by getExternalStorage. It stays empty until that call
     * runs with permission on a device with a second volume, and isSDCardPath treats empty as no
     * SD card.
     */
    var EXTERNAL_SD_CARD_ROOT: String = ""

    val DIR_SEPARATOR: Pattern = Pattern.compile("/")

    /**
     * Returns null without write permission, or when the app sees only one external files dir,
     * meaning there is no removable volume. Otherwise the loop keeps the last entry from
     * getStorageDirectories as the SD card root: [/storage/emulated/0, /storage/ABCD-1234] leaves
     * /storage/ABCD-1234.
     */
    fun getExternalStorage(context: Context): File? {
        var file: File? = null
        if (!isPermissionProvided(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) return file
        file = null
        val externalFilesDirs = ContextCompat.getExternalFilesDirs(context, null)
        val list: MutableList<File> = ArrayList<File>()
        for (externalFilesDir in externalFilesDirs) {
            if (externalFilesDir != null) {
                list.add(externalFilesDir)
            }
        }
        if (list.size == 1) {
            return null
        }
        ContextCompat.getExternalFilesDirs(context, null)
        for (device in getStorageDirectories(context)) {
            EXTERNAL_SD_CARD_ROOT = device
        }
        if (!TextUtils.isEmpty(EXTERNAL_SD_CARD_ROOT))
            file = File(EXTERNAL_SD_CARD_ROOT)
        return file
    }

    /**
     * Returns the storage directories found on the device.
     */
    @Synchronized
    fun getStorageDirectories(context: Context): ArrayList<String> {
        // Builds the list from environment variables first. On Marshmallow and later, when storage
        // permission is granted, those entries are discarded and only SD card roots derived from
        // getExternalFilesDirs are kept.
        val deviceList = ArrayList<String>()

        val rawExternalStorage = System.getenv("EXTERNAL_STORAGE")

        val rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE")

        val rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET")

        val isEmulatedStorageTargetEmpty = TextUtils.isEmpty(rawEmulatedStorageTarget)

        // With no emulated target, the primary entry is EXTERNAL_STORAGE, or /storage/sdcard0 when
        // that variable is unset.
        if (isEmulatedStorageTargetEmpty) {
            deviceList.add(if (TextUtils.isEmpty(rawExternalStorage)) "/storage/sdcard0" else rawExternalStorage)

        } else {
            val path: String
            // On Jelly Bean MR1 and later the user folder is appended. External dir
            // /storage/emulated/0 has the last folder "0", which parses as an integer, so target
            // /storage/emulated becomes /storage/emulated/0. A non-numeric last folder leaves the
            // bare target.
            path = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ""
            } else {
                val pathInput = Environment.getExternalStorageDirectory().absolutePath
                val folders = DIR_SEPARATOR.split(pathInput)
                val lastFolder = folders[folders.size - 1]

                // Only a numeric last folder (user id) is appended to the emulated target
                var isDigit = false
                try {
                    Integer.valueOf(lastFolder)
                    isDigit = true
                } catch (ignored: NumberFormatException) {
                }

                if (isDigit) lastFolder else ""
            }

            if (TextUtils.isEmpty(path)) {
                deviceList.add(rawEmulatedStorageTarget)
            } else {
                deviceList.add(rawEmulatedStorageTarget + File.separator + path)
            }
        }

        // SECONDARY_STORAGE may hold several paths joined by the path separator. Trailing empty
        // pieces are dropped and each remaining path is added.
        if (!TextUtils.isEmpty(rawSecondaryStoragesStr)) {
            val rawSecondaryStorage = rawSecondaryStoragesStr.split(File.pathSeparator.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            Collections.addAll(deviceList, *rawSecondaryStorage)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkStoragePermission(context)) deviceList.clear()

        // An SD card root is added only if it is not already listed, is a readable directory and
        // is not the primary external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val sdCardStrings = getExtSdCardPathsForActivity(context)
            for (sdCardString in sdCardStrings) {
                val f = File(sdCardString)
                if (!deviceList.contains(sdCardString) && canListFiles(f)) {
                    if (Environment.getExternalStorageDirectory().path != sdCardString) {
                        deviceList.add(sdCardString)

                    }
                }
            }
        }


        return deviceList
    }

    /**
     * True only for a readable directory; a missing path or a plain file gives false.
     */
    fun canListFiles(f: File): Boolean {
        return f.canRead() && f.isDirectory
    }

    /**
     * Finds volume roots by cutting each app-specific external dir at /Android/data, so
     * /storage/ABCD-1234/Android/data/<package>/files/external gives /storage/ABCD-1234. Null
     * entries, such as unmounted volumes, are skipped. When nothing is found, /storage/sdcard1 is
     * returned as the single entry.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun getExtSdCardPathsForActivity(context: Context): Array<String> {
        val paths = ArrayList<String>()
        for (file in context.getExternalFilesDirs("external")) {
            if (file != null) {
                val index = file.absolutePath.lastIndexOf("/Android/data")
                if (index < 0) {
                    Timber.w( "Unexpected external file dir: " + file.absolutePath)
                } else {
                    var path = file.absolutePath.substring(0, index)
                    try {
                        path = File(path).canonicalPath
                    } catch (e: IOException) {
                        // Keep non-canonical path.
                    }

                    paths.add(path)
                }
            }
        }

        if (paths.isEmpty()) paths.add("/storage/sdcard1")

        return paths.toTypedArray()
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE. getStorageDirectories uses the result to decide whether
     * to drop the entries taken from environment variables.
     */
    fun checkStoragePermission(context: Context): Boolean {
        return ActivityCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    }

    /**
     * Creates a directory on the device for download Tote files
     */
    fun createToteDownloadDir(context: Context): File {
        // mkdirs also creates a missing cache parent, and the call is skipped when the folder
        // already exists.
        val dir = File(context.externalCacheDir, AppConstants.TOTE_DOWNLOAD_FILES)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /**
     * Creates a directory on the device for temp files
     */
    fun createToteTempFilesDir(context: Context): File {
        // Uses the same layout as the download dir but under the temp files name, so cleaning one
        // leaves the other untouched.
        val dir = File(context.externalCacheDir, AppConstants.TOTE_TEMP_FILES)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /**
     * Removes only the direct children of the download folder, because File.delete does not remove
     * non-empty subfolders. If the path is a plain file, that file is deleted instead.
     */
    fun cleanToteDownloadDir(context: Context) {
        val dir = File(context.externalCacheDir, AppConstants.TOTE_DOWNLOAD_FILES)
        if (dir.exists()) {
            if (dir.isDirectory) {
                val children = dir.list()
                for (child in children) File(dir, child).delete()
            } else {
                dir.delete()
            }
        }
    }

    /**
     * Works like cleanToteDownloadDir but for any folder. It does nothing when dir is missing or
     * is a plain file.
     */
    fun deleteFiles(dir: File) {
        if (dir.exists() && dir.isDirectory) {
            val children = dir.list()
            for (child in children) File(dir, child).delete()
        }
    }

    /**
     * Returns the available memory on the destination
     */
    fun getAvailableSizeOnDestinationDisk(destinationDir: StorageSDKFileSource): Long {
        // Java IO destinations report the internal data partition's space less a 50 MB reserve.
        // Storage SDK destinations are resolved to their volume name and queried through
        // getToteAvailableSize, which blocks the caller.
        return if (destinationDir.isJavaIO) {
            getAvailableInternalMemorySize()
        } else {
            val dir = destinationDir.getVolumeDirForPath()
            val name = dir.name
            getToteAvailableSize(name)
        }
    }

    /**
     * Returns the total memory size on the destination
     */
    fun getTotalStorageSizeOfDestinationDisk(destinationDir: StorageSDKFileSource): Long {
        // Mirrors getAvailableSizeOnDestinationDisk but reports total capacity, with no reserve
        // taken off.
        return if (destinationDir.isJavaIO) {
            getTotalInternalMemorySize()
        } else {
            val dir = destinationDir.getVolumeDirForPath()
            val name = dir.name
            getTotalToteSize(name)
        }
    }

    /**
     * Read-only mounts also count as mounted, so a caller that writes cannot rely on this alone.
     */
    fun isExternalStorageMounted(): Boolean {
        val extStorageState = Environment.getExternalStorageState()
        return (Environment.MEDIA_MOUNTED == extStorageState
                || Environment.MEDIA_MOUNTED_READ_ONLY == extStorageState)
    }


    /**
     * Puts the label and a colon before the formatted time, so the label "Modified" gives
     * "Modified: " followed by the date.
     */
    fun getModifiedDate(stringToAppend: String, millis: Long): String {
        return String.format("$stringToAppend: %s", getStringRepresentation(millis))
    }

    /**
     * Uses month-day-year with a 12-hour clock and an AM/PM marker in the default locale. A new
     * formatter is created on each call, so no instance is shared between threads.
     */
    fun getStringRepresentation(millis: Long): String {
        val date = Date(millis)
        val format = SimpleDateFormat("MM-dd-yyyy, hh:mma", Locale.getDefault())
        return format.format(date)
    }

    /**
     * Dashes replace colons and spaces so the result can be used in a file name. hh is the 12-hour
     * field, so the AM/PM part is what separates morning from evening times.
     */
    fun getCurrentDateForFileName(): String {
        val format = SimpleDateFormat("yyyy-MM-dd-hh-mm-ss-aaa", Locale.getDefault())
        return format.format(Date())
    }

    /**
     * Only a "//" prefix yields a storage SDK source. Paths under primary external storage, and
     * all other paths, become Java IO sources.
     */
    fun generateSourceFromFile(filePath: String): StorageSDKFileSource {
        val externalDirPath = Environment.getExternalStorageDirectory().absolutePath
        return when {
            filePath.startsWith(externalDirPath) -> {
                StorageSDKFileSource.javaIOSource(filePath)
            }
            filePath.startsWith("//") -> {
                StorageSDKFileSource.storageSDKIOSource(filePath)
            }
            else -> {
                StorageSDKFileSource.javaIOSource(filePath)
            }
        }
    }

    //Resolves a Uri for the source through the MediaServerManager
    fun getUriFromMediaServerManager(source: StorageSDKFileSource, context: Context) =
            Single.create<Uri> { emitter ->
                MediaServerManager.uriFromSource(source, context,
                        "com.selnobex.tote") { uri ->
                    if (uri != null) emitter.safeOnSuccess(uri)
                    else emitter.safeOnError(FileNotFoundException("No uri for ${source.path}"))
                }
            }

    //Returns the free space of the external storage
    fun getStorageUsage(): Long {
        // Reports the raw free bytes with no reserve, unlike the available-size helpers below.
        val path: File = Environment.getExternalStorageDirectory()
        return path.freeSpace
    }


    /**
     * Reads EXTERNAL_SD_CARD_ROOT as last set by getExternalStorage and does a plain prefix match
     * against it.
     */
    fun isSDCardPath(peekOfStack: StorageSDKFileSource): Boolean {
        if (TextUtils.isEmpty(EXTERNAL_SD_CARD_ROOT)) return false
        val peekPath = peekOfStack.path
        return peekPath.startsWith(EXTERNAL_SD_CARD_ROOT)
    }

    private fun StorageSDKFileSource.isDirectory(): Single<Boolean> =
            getFileInfo(this).map { it.isDirectory }

    /**
     * No API level is checked; the result always equals isSDCardPath.
     */
    fun isSDCardOperationAndAboveLollipop(peekOfStack: StorageSDKFileSource): Boolean =
            isSDCardPath(peekOfStack)

    /**
     * Reads the file in 1 KB chunks into an MD5 digest, then hex-encodes the 16 digest bytes into
     * 32 lowercase characters. A missing file throws from the FileInputStream constructor, while
     * any error during reading returns an empty string. Once opened, the stream is closed in every
     * case.
     */
    @Throws(FileNotFoundException::class)
    fun checkMD5(filePath: String): String {
        Timber.d( "FirmwareUpdateHelper.checkMD5 filePath=$filePath")
        val fis = FileInputStream(filePath)
        try {
            val buffer = ByteArray(1024)
            val complete = MessageDigest.getInstance("MD5")
            var numRead = 0
            while (numRead != -1) {
                numRead = fis.read(buffer)
                if (numRead > 0) complete.update(buffer, 0, numRead)
            }
            val md5sum = complete.digest()
            val builder = StringBuffer()
            for (aMd5sum in md5sum) {
                // Masking with 0xFF maps signed bytes into 0..255, so byte -1 becomes 255 and
                // prints as "ff". A single-digit result such as 0x0A, printed as "a", gets a
                // leading zero and becomes "0a".
                val toHexString = Integer.toHexString(0xFF and aMd5sum.toInt())
                if (toHexString.length == 1) builder.append('0')
                builder.append(toHexString)
            }
            return builder.toString()
        } catch (ex: Exception) {
            return ""
        } finally {
            try {
                fis.close()
            } catch (e: Exception) {
                Timber.e(e)
            }

        }
    }

    /**
     * Checks whether a persisted URI permission covers the given SD card
     */
    fun isSafPermissionProvided(context: Context, currentSdCard: String): Boolean {
        // Returns true as soon as any persisted permission's URI path contains the last segment of
        // currentSdCard, ignoring case; /storage/ABCD-1234 checks for ABCD-1234. The plain return
        // exits the whole function from inside the inline all. Every other permission lets the
        // scan continue, and false results when none match.
        val persistedUriPermissions = context.contentResolver.persistedUriPermissions

        persistedUriPermissions.all { permission ->
            if (permission == null || permission.uri.path == null) return@all true
            if (permission.uri.path!!.contains(currentSdCard.split("/").last(), true)) {
                return true
            }
            return@all true
        }

        return false
    }

    /**
     * Uses the first persisted permission that grants both read and write as the tree root, then
     * walks from that root to the child's path with getChildAt. Returns null when no such
     * permission exists or the tree cannot be opened. childPath must be non-null once a root is
     * found.
     */
    fun getDocumentFile(context: Context, childPath: StorageSDKFileSource?): DocumentFile? {
        val persistedUriPermissions = context.contentResolver.persistedUriPermissions
        val permission = persistedUriPermissions.firstOrNull { it.isWritePermission && it.isReadPermission }
                ?: return null
        val root = DocumentFile.fromTreeUri(context, permission.uri)
        root?.let {
            val fromFile = DocumentFile.fromFile(File(childPath!!.path))
            return it.getChildAt(fromFile.uri)
        }
        return null
    }

    /**
     * Storage SDK paths are recognised only by the leading double slash, the same rule
     * generateSourceFromFile uses.
     */
    fun isTotePath(destinationPath: String): Boolean = destinationPath.startsWith("//")

    fun isPhonePath(destinationPath: String): Boolean =
            destinationPath.startsWith(Environment.getExternalStorageDirectory().absolutePath)

    fun isSavedToStoragePath(destinationPath: String): Boolean =
            destinationPath == AppConstants.PATH_TO_SAVE_TO_FOLDER

    /**
     * Drops the leading "//" and returns the first segment, so //Vol1/Music/a.mp3 gives Vol1. The
     * path needs at least two characters.
     */
    fun getVolumeName(filePath: String): String {
        val s = filePath.substring(2)
        val split = s.split(File.separator)
        return split.first()
    }

    fun getISPName(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return manager.simOperatorName
    }

    /**
     * Only an active Wi-Fi network yields "wifi". Any other network type, and having no active
     * network at all, reports "cellular".
     */
    fun getInternetMode(context: Context): String {
        var status = "cellular"

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = cm.activeNetworkInfo

        if (activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
            status = "wifi"
        }

        return status
    }

    /**
     * Free bytes on the data partition minus a 50 MB reserve of 52,428,800 bytes, clamped at zero.
     * For example, 120 MB free gives 70 MB and 30 MB free gives 0.
     */
    fun getAvailableInternalMemorySize(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        val reserved50MB = 1024 * 1024 * 50
        val freeMemory = availableBlocks * blockSize - reserved50MB

        return if (freeMemory > 0) freeMemory else 0
    }

    /**
     * Total bytes of the data partition, computed as block count times block size with no reserve.
     */
    fun getTotalInternalMemorySize(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val totalBlocks = stat.blockCountLong

        return totalBlocks * blockSize
    }


    /**
     * Free bytes on the SD card minus a 10 MB reserve of 10,485,760 bytes, clamped at zero. On
     * Lollipop and later the path comes from the removable-volume scan, and before that from
     * environment variables.
     */
    val availableSDCardMemorySize: Long
        get() {

            val path: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getExternalSDCardPathLollipopOrAbove()
            } else {
                externalSDCardPathForKitkatOrLower
            }

            val stat = StatFs(path)
            val reserved10MB = 1024 * 1024 * 10
            val freeMemory = stat.blockSizeLong * stat.availableBlocksLong - reserved10MB

            return if (freeMemory > 0) freeMemory else 0

        }


    /**
     * Returns the first entry under /storage that is removable, readable and a directory, or an
     * empty string when none qualifies. An error while checking one entry is logged and the scan
     * moves on to the next.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getExternalSDCardPathLollipopOrAbove(): String {
        val mount = "/storage"
        var path = ""

        val mountFile = File(mount)
        if (mountFile.exists()) {
            val file = mountFile.listFiles()
            val lenght = file.size
            if (lenght == 0) {
                Timber.e( "Error retrieving storage files")
            } else {
                for (thisMount in file) {
                    if (thisMount.exists()) {
                        try {
                            if (Environment.isExternalStorageRemovable(thisMount)) {
                                if (thisMount.canRead()) {
                                    if (thisMount.isDirectory) {
                                        path = thisMount.absolutePath
                                        break
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        }

                    }
                }
            }
        }

        return path
    }

    private val externalSDCardPathForKitkatOrLower: String
        get() {
            // Uses SECONDARY_STORAGE first. When that is empty it tries EXTERNAL_SDCARD_STORAGE
            // and keeps it only if StatFs can open it; otherwise it falls back to primary external
            // storage.
            var storage = System.getenv("SECONDARY_STORAGE")


            if (storage.isEmpty()) {
                storage = System.getenv("EXTERNAL_SDCARD_STORAGE")

                try {
                    StatFs(storage)
                } catch (e: Exception) {
                    storage = Environment.getExternalStorageDirectory().absolutePath
                }
            }


            return storage
        }

    /**
     * Measures total bytes on the primary external storage that Environment reports, as block
     * count times block size.
     */
    fun getTotalSDCardMemorySize(): Long {

        val path = Environment.getExternalStorageDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val totalBlocks = stat.blockCountLong

        return totalBlocks * blockSize

    }

    /**
     * Waits with blockingGet for the volume's free size, then subtracts a 50 MB reserve and clamps
     * at zero: 200 MB free gives 150 MB, and 40 MB gives 0. The difference is already non-negative
     * when abs is applied, so abs leaves it unchanged.
     */
    @Suppress("DEPRECATION")
    fun getToteAvailableSize(volumeName: String): Long {
        val available = DeviceAnalyzer.getVolumeInfo(volumeName)
                .map { it.sizeFree }
                .onBackground()
                .blockingGet()
        val toteNear50MB = 1024 * 1024 * 50 //50 MB
        return if (available - toteNear50MB >= 0)
            Math.abs(available - toteNear50MB) else 0
    }

    /**
     * Blocks until the volume's total size is read; no reserve is subtracted.
     */
    @Suppress("DEPRECATION")
    fun getTotalToteSize(volumeName: String): Long {
        return DeviceAnalyzer.getVolumeInfo(volumeName)
                .map { it.sizeTotal }
                .onBackground()
                .blockingGet()
    }

    /**
     * Flattens the tree depth-first. Each node without children, whether a file or an empty
     * folder, is added together with a source built by appending each ancestor's name to the
     * starting source. Non-empty folders are not added themselves.
     */
    fun getListOfFilesPairedWithPath(storageSdkFileTree: StorageSDKFileTree, source: StorageSDKFileSource,
                                     listOfFilesAndSource: MutableList<Pair<StorageSDKFile, StorageSDKFileSource>>) {
        val children = storageSdkFileTree.children
        if (children.isNullOrEmpty()) {
            val value = storageSdkFileTree.get()
            listOfFilesAndSource.add(Pair(value, source))
        } else {
            children.forEach { file ->
                val newSource = source.children(file.get().name)
                getListOfFilesPairedWithPath(file, newSource, listOfFilesAndSource)
            }
        }
    }

    /**
     * Does the same walk as getListOfFilesPairedWithPath, but stores a minimal copy keyed by each
     * leaf's path. A leaf whose path is already present replaces the earlier entry.
     */
    fun getListOfMinimalFilesPairedWithPath(storageSdkFileTree: StorageSDKFileTree, source: StorageSDKFileSource,
                                            listOfFilesAndSource: ArrayMap<String, StorageSDKFileMinimal>) {
        val children = storageSdkFileTree.children
        if (children.isNullOrEmpty()) {
            val key = source.path
            val value = storageSdkFileTree.get()
            listOfFilesAndSource[key] = StorageSDKFileMinimal.fromStorageSDKFile(value)
        } else {
            children.forEach { file ->
                val newSource = source.children(file.get().name)
                getListOfMinimalFilesPairedWithPath(file, newSource, listOfFilesAndSource)
            }
        }
    }

    /**
     * Returns the path to the file system [Pair.first]
     * as well as the file system type[Pair.second] to mount either exfat or fat
     */
    @Throws(IOException::class, InterruptedException::class)
    fun getSDCardFileSystem(): Pair<String, String> {
        val path: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getExternalSDCardPathLollipopOrAbove()
        } else {
            externalSDCardPathForKitkatOrLower
        }

        val command = "mount"
        // The path must have at least nine characters. substring(9) removes a leading "/storage/",
        // so /storage/ABCD-1234 gives ABCD-1234, which is then searched for in the output of the
        // mount command.
        val fsPathToSDCard = path.substring(9)
        val exec = Runtime.getRuntime().exec(command)
        val read = InputStreamReader(exec.inputStream)
        val buffered = BufferedReader(read)
        try {
            val vfat = "vfat"

            val fsTypeInfo = Pair(fsPathToSDCard, vfat)
            var fsInfoStr = ""

            // Waits for mount to exit, then reads its output line by line. The first line that
            // names the card decides the type: exfat if that line mentions exfat, vfat otherwise.
            // vfat is also returned when no line matches.
            exec.waitFor()
            var line: String? = buffered.readLine()
            while (line != null) {
                if (line.contains(fsPathToSDCard)) {
                    val mount = "exfat"
                    fsInfoStr = line
                    return if (fsInfoStr.contains(mount))
                        Pair(fsPathToSDCard, mount)
                    else
                        Pair(fsPathToSDCard, vfat)
                }
                line = buffered.readLine()
            }
            return fsTypeInfo
        } finally {
            buffered.close()
            exec.destroy()
        }
    }

    /**
     * Directories are sized by building their full tree and taking its total bytes. Files use the
     * size option from their info.
     */
    fun getFileSize(file: StorageSDKFileSource): Single<Long> {
        return getFileInfo(file)
                .flatMap { info ->
                    if (info.isDirectory) {
                        getFilesTree(file)
                                .map { tree -> tree.totalSizeInBytes }
                    } else {
                        Single.just(info.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE))
                    }
                }
    }

    /**
     * Adds up the individual sizes; an empty selection gives 0.
     */
    fun getTotalSizeOfSelectedFilesAndFolders(sourceFiles: List<StorageSDKFileSource>): Single<Long> {
        return getSizeOfSelectedFilesAndFolders(sourceFiles)
                .map { it.sum() }
    }

    /**
     * Runs blocking size lookups one after another on the subscribing thread. Sizes are appended
     * in the order the stack pops the sources, which follows toStack's ordering.
     */
    fun getSizeOfSelectedFilesAndFolders(sourceFiles: List<StorageSDKFileSource>): Single<List<Long>> {
        return Single.fromCallable {
            val sourceStack = sourceFiles.toStack()
            val sizes = mutableListOf<Long>()
            while (!sourceStack.empty()) {
                val source = sourceStack.pop()
                val fileSize = getFileSize(source).blockingGet()
                sizes.add(fileSize)
            }
            return@fromCallable sizes
        }
    }

    /**
     * Returns a phone, sdcard or tote storage dependent on the [destination] param
     */
    fun getStorageSizeDependingOnType(destination: StorageSDKFileSource): Long =
            if (destination.isStorageSDK) {
                // Storage SDK destinations use their volume's space. Local paths outside primary
                // external storage count as the SD card with its 10 MB reserve, and phone paths
                // use the internal data partition with its 50 MB reserve.
                getAvailableSizeOnDestinationDisk(destination)
            } else {
                if (!isPhonePath(destination.path)) {
                    availableSDCardMemorySize
                } else {
                    getAvailableSizeOnDestinationDisk(destination)
                }
            }

    /**
     * The offline copies folder, "Saved To", sits directly under primary external storage;
     * fileExistsInSavedFolder looks for copies here.
     */
    fun savedToFolderPath(): File = File("${Environment.getExternalStorageDirectory().absolutePath}${File.separator}Saved To")

    /**
     * Pairs a source with its file so that a queue item can be passed between components as a
     * Parcelable.
     */
    class FileEntry(
            override val source: StorageSDKFileSource,
            override val file: StorageSDKFile
    ) : Parcelable, AudioQueueItem {
        // Reads the two values in the same order writeToParcel writes them, source then file.
        // Changing one order without the other would swap or break the values.
        constructor(parcel: Parcel) : this(
                parcel.readParcelable(StorageSDKFileSource::class.java.classLoader) as StorageSDKFileSource,
                parcel.readParcelable(StorageSDKFile::class.java.classLoader) as StorageSDKFile)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(source, flags)
            parcel.writeParcelable(file, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        // Android looks up the companion named CREATOR to rebuild FileEntry objects from a Parcel.
        companion object CREATOR : Parcelable.Creator<FileEntry> {
            override fun createFromParcel(parcel: Parcel): FileEntry {
                return FileEntry(parcel)
            }

            override fun newArray(size: Int): Array<FileEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * Splits the URI path on the separator, skips the first three segments and descends by name
 * through the rest. The path /storage/emulated/0/Music/a.mp3 splits into "", storage, emulated, 0,
 * Music and a.mp3, so lookups start at "0". A segment that is not found is skipped and the walk
 * continues from the last match, so the receiver is returned when nothing matches.
 */
fun DocumentFile.getChildAt(uri: Uri): DocumentFile {
    val parts = uri.path.orEmpty().split(File.separatorChar)
    var current: DocumentFile = this
    parts.forEachIndexed { idx, part ->
        when {
            idx == 0 || idx == 1 || idx == 2 -> Unit // the first three path segments are not looked up
            else -> current.findFile(part)?.let { current = it }
        }
    }
    return current
}

/**
 * Subscribes to single behind a spinner. Clicks on view are turned off and the dialog is shown at
 * subscription; both are restored in doFinally after success, error or disposal. Dismissing the
 * dialog disposes the subscription. A null single leaves the dialog unshown and nothing
 * subscribed.
 */
fun showProgressAndProceed(single: Single<Boolean>?, view: View) {
    val progress = ProgressDialog(view.context)
    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER)
    progress.setMessage(view.resources.getString(R.string.fetching_songs))
    var disposable: Disposable? = null;
    // disposable is still null until subscribe returns, so the listener reads the variable when
    // the dialog is dismissed, not when it is registered.
    progress.setOnDismissListener {
        disposable?.disposeOff()
    }
    single?.apply {
        disposable = this.doOnSubscribe {
            view.isClickable = false
            progress.show()
        }.doFinally {
            view.isClickable = true
            progress.dismiss()
        }.subscribe({
            Timber.d("Click handled")
        }, Timber::e)
    }
}

/**
 * The candidate offline copy is named after the source's name and sits directly inside the Saved
 * To folder.
 */
private fun getOfflineFile(storageSDKFileSource: StorageSDKFileSource) =
    File(FileUtils.savedToFolderPath(), storageSDKFileSource.name)

/**
 * Turns a missing copy into a NullPointerException error instead of a null value. The check runs
 * only when the Single is subscribed.
 */
fun fileExistsInSavedFolderRx(theFileToCheckFor: StorageSDKFileSource): Single<File> =
    Single.just(Unit)
        .map { fileExistsInSavedFolder(theFileToCheckFor) ?: throw NullPointerException() }

/**
 * Checks the flat Saved To/<name> copy first and returns it if it exists.
 */
fun fileExistsInSavedFolder(thefileToCheckFor: StorageSDKFileSource): File? {
    getOfflineFile(thefileToCheckFor)
        .also {
            if (it.exists()) {
                Timber.d("Offline file path ${it.absolutePath}")
                return it
            }
        }

    // Then drops leading folders one at a time from the source path. If listDirs yields Vol1,
    // Music and a.mp3, the checks are Saved To plus /Music/a.mp3, then /a.mp3.
    var file = StorageSDKFileSource.storageSDKIOSource(thefileToCheckFor.path)
    var dirs = file.listDirs()
    while (!dirs.isNullOrEmpty()) {
        dirs = dirs.drop(1).asArrayList();
        val tempFileName =
            if (dirs.size == 1) File.separator + dirs.first()
            else File.separator + TextUtils.join(File.separator, dirs)

        // An empty segment list joins to the separator alone, which ends the search with no match.
        if (tempFileName == File.separator) {
            return null
        }
        file = StorageSDKFileSource.storageSDKIOSource(tempFileName)
        val offlineFile = File("${FileUtils.savedToFolderPath().absolutePath}${File.separator}${file.path}")
        if (offlineFile.exists())
            return offlineFile
    }

    return null
}

/**
 * Collects the source's name and each non-empty ancestor name while climbing parents until the
 * path is the separator. The list is then reversed so the root-most folder comes first. An empty
 * path gives an empty list.
 */
private fun StorageSDKFileSource.listDirs(): List<String> {
    var current = this
    val stack = Stack<String>()
    if (current.path.isEmpty()) {
        return stack
    }
    stack.add(current.name)
    while (current.path != File.separator) {
        if (current.parent().name.isNotEmpty()) {
            stack.add(current.parent().name)
        }
        current = current.parent()
    }
    stack.reverse()
    return stack
}
