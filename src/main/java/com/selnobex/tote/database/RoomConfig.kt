/*
 * Names, backs up and restores per-device Room database files, each named from a fixed prefix, a
 * serial number and a volume name; the two string parsers here depend on that layout. Backup
 * copies every local file of one database into two hidden folders on the volume, one after the
 * other. Restore lists a folder on the volume, keeps the matching files, and copies a group back
 * only when the drive copy is newer and passes an integrity check. Startup helpers scan the app
 * database directory, group valid SQLite files by serial and open an AppDatabase for each.
 */
package com.selnobex.tote.database

import android.content.Context
import androidx.collection.ArrayMap
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.totecontentprovider.asArrayList
import com.selnobex.tote.utils.getVolumeDirForPath
import com.selnobex.tote.utils.file.copyFilesAtHiddenDestination
import com.selnobex.tote.utils.file.getAllFileList
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.copyFilesAtDestination
import com.selnobex.tote.utils.musicutil.modifiedDate
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileReader
import timber.log.Timber

/**
 * For "tote_file_tree__ABC123_Vol1", the text after "tote_file_tree__" is "ABC123_Vol1" and
 * everything after its first underscore, "Vol1", is returned. A null receiver gives an empty
 * string, and a remainder with no underscore comes back whole, because indexOf yields -1 and
 * substring(0) keeps everything.
 */
fun String?.getVolumeNameFromDatabaseName(): String {
    var result = ""
    try {
        if (this != null) {
            val substring = this.substringAfter(RoomConfig.roomConfigVolumneNamePrefix.plus("_"))
            val firstUnderscore = substring.indexOf("_")
            result = substring.substring(firstUnderscore + 1)
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
    return result
}

object RoomConfig {
    /**
     * Ends in an underscore and roomFileName adds another, so generated names hold a double
     * underscore; both parsers search for this prefix plus "_".
     */
    const val roomConfigVolumneNamePrefix = "tote_file_tree_"
    const val TOTE_WORKING_DIR = ".TOTE_WORKING_DIR"
    const val DUMP_FOLDER_REALM = ".TOOLKIT_REALM_DUMP"
    /**
     * Second backup target, written only after the copy into DUMP_FOLDER_REALM has succeeded.
     */
    const val DUMP_FOLDER_REALM_SAFETY = ".TOOLKIT_ROOM_DUMP_1"
    const val TRASHES = ".Trashes"

    fun localRoomConfigForVolume(
        rootFolder: StorageSDKFileSource,
        serialNumber: String,
        context : Context
    ): Single<AppDatabase> {

        // Mapping over Single.just(Unit) defers getInstance until subscription, so together with
        // subscribeOn the database opens on the IO scheduler instead of the caller's thread.
        return Single.just(Unit).map {

            AppDatabase.getInstance(context, roomFileName(rootFolder, serialNumber))

        }.subscribeOn(Schedulers.io())

    }

    fun localRoomConfigForVolume(
        rootFolder: String,
        serialNumber: String,
        context : Context
    ): AppDatabase {

            return AppDatabase.getInstance(context, roomFileName(rootFolder, serialNumber))
    }


    /**
     * Serial "ABC123" and volume "Vol1" give "tote_file_tree__ABC123_Vol1"; the String overload
     * yields the same name when it is passed the volume name.
     */
    fun roomFileName(rootFolder: StorageSDKFileSource, serialNumber: String): String{
        return roomConfigVolumneNamePrefix+"_"+serialNumber+"_"+rootFolder.name
    }

    fun roomFileName(rootFolder: String, serialNumber: String): String{
        return roomConfigVolumneNamePrefix+"_"+serialNumber+"_"+rootFolder
    }

    /**
     * The startsWith match also picks up companion files such as a -wal file. Matches come back
     * newest first by modification time, and null, not an empty list, means nothing matched.
     */
    fun getLatestOldRoomFile(listOfFiles: List<StorageSDKFile>, volumeName : StorageSDKFileSource,serialNumber: String) : List<StorageSDKFile>?{

        val roomDbFiles = listOfFiles.filter { !it.isDirectory && it.name.startsWith(
            roomFileName(volumeName,serialNumber))
        }

        return  if(roomDbFiles.isNotEmpty()){
            roomDbFiles.sortedByDescending { it.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION) }
        }else{
            null
        }

    }

    fun getToteExternalWorkingDir(storageSDKFileSource: StorageSDKFileSource) : StorageSDKFileSource{

        return storageSDKFileSource.children(DUMP_FOLDER_REALM)

    }

    fun getToteExternalWorkingDirCopySafe(storageSDKFileSource: StorageSDKFileSource) : StorageSDKFileSource{
        return storageSDKFileSource.children(DUMP_FOLDER_REALM_SAFETY)
    }


    /**
     * Only the parent directory of the database path is used, so the result is the app database
     * directory whatever volume or serial is passed.
     */
    private fun getToteInternalWorkingDir(storageSDKFileSource: StorageSDKFileSource,serialNumber: String,context: Context) : StorageSDKFileSource{
        var localFile = context.getDatabasePath(roomFileName(storageSDKFileSource,serialNumber)).parentFile

        return StorageSDKFileSource.javaIOSource(localFile.absolutePath)
    }


    fun copyToteDbFilesToInternalStorage(
        volumeName: StorageSDKFileSource,
        serialNumber: String,
        context: Context,
        externalToteWorkingDir: StorageSDKFileSource
    ): Single<Boolean> {

        return Single.create<Boolean> { emitter ->
            var localRoomFile = context.getDatabasePath(roomFileName(volumeName,serialNumber))

            getAllFileList(externalToteWorkingDir).map {
                if(!it.isEmpty()){
                    it
                }else{
                    // Throwing inside map turns an empty listing into an error that skips the
                    // later stages and reaches the subscribe callback.
                    throw Exception()
                }

            }.flatMap {
                getLatestRoomFileFromList(it,volumeName,serialNumber)

            }.flatMap {

               var localDbDir = StorageSDKFileSource.javaIOSource(localRoomFile.parentFile.absolutePath)
                // copyDbFilesFromDrive runs its date and integrity checks with blockingGet while
                // it builds its Single, so that work runs on the thread delivering the file list;
                // subscribeOn moves only the final copy.
                copyDbFilesFromDrive(externalToteWorkingDir,localDbDir,it,serialNumber,context).subscribeOn(Schedulers.io())

            }.subscribe { _, error ->

                if (error != null) {
                    emitter.safeOnError(error)
                }else{
                    emitter.safeOnSuccess(true)
                }
            }

        }

    }

    private fun checkForDatabaseIntegrity(
        rootFolder: StorageSDKFileSource,
        serialNumber: String,
        context: Context
    ): Single<Boolean> {
        return Single.create<Boolean> { emitter ->

            try {
                // Any exception while opening or checking the database becomes
                // DatabaseIntegrityFailed, whereas a false result is emitted as a normal value.
                emitter.safeOnSuccess(DatabaseHelperTote(context, roomFileName(rootFolder, serialNumber)).checkForIntegrity())
            }catch (exception : Exception){
                emitter.safeOnError(DatabaseIntegrityFailed())
            }
        }
    }


    fun getLatestRoomFileFromList(
        listOfFiles: List<StorageSDKFile>,
        volumeName: StorageSDKFileSource,
        serialNumber: String
    ): Single<List<StorageSDKFile>> {
        // An empty input and a list with no match both fail with a plain Exception, so callers
        // cannot tell the two cases apart by type.
        return Single.create<List<StorageSDKFile>> {emitter ->

            if(!listOfFiles.isNullOrEmpty()){
                val roomFile = getLatestOldRoomFile(listOfFiles,volumeName,serialNumber)
                if (roomFile != null) {
                    emitter.safeOnSuccess(roomFile)
                }else{
                    emitter.safeOnError(Exception())
                }

            }else{
                emitter.safeOnError(Exception())
            }

        }

    }


    /**
     * The listing and the permission changes happen when this method is called, not on
     * subscription; only the two copies are deferred.
     */
    fun copyDbFilesToDrive(rootFolder: StorageSDKFileSource, serialNumber: String, context: Context)
            : Single<Boolean>{

        var localRoomFile = context.getDatabasePath(roomFileName(rootFolder,serialNumber))
        var externalToteWorkingDir = getToteExternalWorkingDir(rootFolder)
        var externalToteWorkingDirCopySafe = getToteExternalWorkingDirCopySafe(rootFolder)

        //copy all instances of this database
        var allRelatedFilesWithDb = localRoomFile.parentFile.listFiles().filter { it.nameWithoutExtension.startsWith(roomFileName(rootFolder,serialNumber)) }
        var listOfSourcesToCopy    = ArrayList<StorageSDKFileSource>()

        allRelatedFilesWithDb.mapIndexed { index, file ->
            file.setExecutable(true);
            file.setReadable(true);
            file.setWritable(true);
            listOfSourcesToCopy.add(StorageSDKFileSource.javaIOSource(file.path))

        }

        // flatMap orders the copies: the safety folder is written only after the first copy
        // succeeds, a failure skips it, and the emitted Boolean is the second copy's result.
        return copyFilesAtHiddenDestination(listOfSourcesToCopy,externalToteWorkingDir,true).subscribeOn(Schedulers.io()).flatMap {

            copyFilesAtHiddenDestination(listOfSourcesToCopy,externalToteWorkingDirCopySafe,true).subscribeOn(Schedulers.io())

        }

    }

    /**
     * Groups the drive files by main database name, checks each group against its local copy, and
     * copies the chosen groups in one call; the result is true whether or not anything was copied.
     */
    fun copyDbFilesFromDrive(
        externalToteWorkingDir: StorageSDKFileSource,
        localRoomConfigFile: StorageSDKFileSource,
        dbFilesOnDrive: List<StorageSDKFile>,
        serialNumber: String,
        context: Context
    ): Single<Boolean> {

        val listOfFilesOnRemotToLocal = dbFilesOnDrive.mapIndexed { index, storageSDKFile ->

            var driveFile = externalToteWorkingDir.children(storageSDKFile.name)

           StorageSDKFileSource.storageSDKIOSource(driveFile.path)

        }


        var filesToCopy = ArrayList<StorageSDKFileSource>()


        var externalMap = HashMap<StorageSDKFileSource,MutableList<StorageSDKFileSource>>()

        // Drops companion files so only main files become keys; "db", "db-wal" and "db-shm" leave
        // just "db".
        val filteredList = listOfFilesOnRemotToLocal.filter {

            !(it.name.endsWith("-journal")||it.name.endsWith("-wal")||it.name.endsWith("-shm"))
        }

        filteredList.forEach { externalFileSDKSource ->

            if(externalMap.keys.filter { internalStorageSDKFile -> internalStorageSDKFile.path ==  externalFileSDKSource.path}.isNullOrEmpty()){
                externalMap[externalFileSDKSource] = mutableListOf()
            }
        }



        // Each group is filled from the unfiltered list, so key "db" collects "db", "db-journal",
        // "db-wal" and "db-shm" where present and companions travel with their main file.
        externalMap.keys.forEach { internalsouceMatcher ->

            val listOfAdditionDbs = mutableListOf<StorageSDKFileSource>()

            listOfFilesOnRemotToLocal.forEach {externalFileSourceMatcher ->

                val matchFile = externalFileSourceMatcher.name == internalsouceMatcher.name
                val matchJournalFile = externalFileSourceMatcher.name == internalsouceMatcher.name+"-journal"
                val matchWalFile = externalFileSourceMatcher.name == internalsouceMatcher.name+"-wal"
                val matchShmFile = externalFileSourceMatcher.name == internalsouceMatcher.name+"-shm"

                if(matchWalFile || matchJournalFile || matchShmFile || matchFile ){
                    listOfAdditionDbs.add(externalFileSourceMatcher)
                }

            }

            externalMap[internalsouceMatcher] = listOfAdditionDbs
        }

        externalMap.forEach { (key, value) ->

            try {

                var storageSDKLocalFileSource = getToteInternalWorkingDir(key, serialNumber, context).children(key.name)
                var localFileInfo = getFileInfo(storageSDKLocalFileSource).blockingGet()
                var remoteFileModifiedDate = getFileInfo(key).map {

                    it.modifiedDate()
                }.blockingGet()
              // A null local date throws here, and a null remote date throws inside map; both land
              // in the catch branch like any other read failure.
              var localFileModifiedDate = localFileInfo.modifiedDate()!!


                Timber.d("Last Modified Date for $key is $remoteFileModifiedDate")
                Timber.d("Last Modified Date for ${storageSDKLocalFileSource.path} is $localFileModifiedDate")

                // The check runs before the date comparison, so an integrity failure aborts the
                // restore even when the drive copy is not newer.
                var isDatabaseCorrect = checkForDatabaseIntegrity(externalToteWorkingDir.getVolumeDirForPath(),serialNumber,context).blockingGet()

                // A group is queued only when the drive date is strictly greater and the check
                // returned true; equal dates keep the local files.
                if(remoteFileModifiedDate.toLong() > localFileModifiedDate){
                    if(isDatabaseCorrect){
                        filesToCopy.addAll(value)
                    }
                }

            }catch (exception : Exception){

                // An integrity failure returns an error from the whole method and discards the
                // groups queued so far; any other failure, such as an unreadable local file,
                // queues the group.
                if(exception is DatabaseIntegrityFailed){
                    Timber.e(exception)
                    return Single.error(exception)
                }

                filesToCopy?.addAll(value)
            }



        }


        // With nothing queued the result is true without any copy; otherwise its result is mapped
        // to true, while a failed copy still surfaces as an error.
        return if(filesToCopy.isEmpty()){
            Single.just(true)
        }else{
            copyFilesAtDestination(filesToCopy,localRoomConfigFile,true).map { true }
        }

    }


    /**
     * A database is kept only if its name starts with the prefix, the file has an SQLite header
     * and the parsed serial is non-empty. "tote_file_tree__ABC_Vol1" and
     * "tote_file_tree__ABC_Vol2" end up in one list under "ABC".
     */
    fun getRoomDatabaseFiles(context: Context): Single<ArrayMap<String, ArrayList<File>>> {
        return Single.create<ArrayMap<String, ArrayList<File>>> { emitter ->
            var mapOfDbFiles = ArrayMap<String, ArrayList<File>>()

            val dbList = context.databaseList()
            val validDatabases = dbList.filter {

                it.startsWith(roomConfigVolumneNamePrefix)

            }


            val dbFiles = validDatabases.map {

                context.getDatabasePath(it)

            }


            val sqliteDatabaseFiles  =  dbFiles.filter {

                (isValidSQLite(it.absolutePath))

            }


            val finallyValidDatabases = sqliteDatabaseFiles.filter {

                (getSerialNumber(it.name).isNotEmpty())

            }

            finallyValidDatabases.forEach {
                val actualSerialNumber = getSerialNumber(it.name)
                if (mapOfDbFiles.containsKey(actualSerialNumber)) {
                    mapOfDbFiles[actualSerialNumber].apply {
                        this?.add(context.getDatabasePath(it.name))
                    }

                } else {
                    mapOfDbFiles[actualSerialNumber] = arrayListOf(context.getDatabasePath(it.name))
                }
            }

            emitter.safeOnSuccess(mapOfDbFiles)

        }
    }

    /**
     * Compares the first 16 characters with the SQLite header text, trailing NUL included; a
     * missing or unreadable file, a read error or any other start returns false.
     */
    fun isValidSQLite(dbPath: String): Boolean {
        val file = File(dbPath)

        if (!file.exists() || !file.canRead()) {
            return false
        }

        try {
            val reader = FileReader(file)
            val buffer = CharArray(16)
            reader.read(buffer, 0, 16)
            val header = String(buffer)
            reader.close()

            // Check if the header matches SQLite format
            val sqliteHeader = "SQLite format 3\u0000"
            return header == sqliteHeader

        } catch (cause: Exception) {
            cause.printStackTrace()
            return false
        }
    }

    /**
     * "tote_file_tree__ABC123_Vol1" gives "ABC123". When the delimiter is absent, substringAfter
     * returns the whole name, so the result is then its text up to the first underscore.
     */
    fun getSerialNumber(dbFileName: String): String {
        return try {
            val afterPrefix = dbFileName.substringAfter(roomConfigVolumneNamePrefix + "_")
            afterPrefix.substringBefore("_")


        } catch (exception: Exception) {
            Timber.e(exception)
            ""
        }

    }

    /**
     * Opens one AppDatabase per file, keyed by the same serial as the input; getInstance gets the
     * file name with any text after its last dot removed.
     */
    fun getDatabaseInstances(databaseFile: ArrayMap<String, ArrayList<File>>,context: Context)
            : Single<Map<String, ArrayList<AppDatabase>>> {

        return Single.create{ emitter ->

            var mapOfInstances : MutableMap<String, ArrayList<AppDatabase>> = ArrayMap()

            databaseFile.forEach { (t, u) ->

                var instanceList =  u.map { AppDatabase.getInstance(context,it.nameWithoutExtension) }

                mapOfInstances[t] = instanceList.asArrayList()

            }
            emitter.safeOnSuccess(mapOfInstances)


        }

    }

}
