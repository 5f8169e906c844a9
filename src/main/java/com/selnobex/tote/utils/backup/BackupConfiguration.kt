/*
 * Keeps a mapping file on a storage volume that ties each backup folder name to a device identity,
 * and resolves the folder the current device backs up into. Entries are "folder:identity" followed
 * by "%", where the identity is a hardware id built from Build field lengths, or
 * "serial$#$hardwareId" when a serial number can be read. moveBackupConfigToToteWorkingDir moves
 * an older mapping file from the Backup folder into the working directory, merging when both
 * exist. startBackupPreProcessing looks up this device's entry and, if there is none, adds one
 * with a new folder. File reads and writes go through SingleOnSubscribe classes that call the
 * storage SDK asynchronously.
 */
package com.selnobex.tote.utils.backup

import io.reactivex.Single
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFolderIfNotExist
import com.selnobex.tote.utils.file.getFileList
import com.selnobex.tote.utils.file.isFileExist
import com.selnobex.tote.utils.file.performRenameOperationSingle
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * Wraps the receiver in a ready-made Single, so a flatMap branch can return a plain value.
 */
fun <E> E.toSingle() = Single.just(this)

/**
 * Splits an identity built by getDeviceUniqueIdentificationNumber back into serial and hardware
 * id. "SN1$#$H1" gives ("SN1", "H1"). "H1", "a$#$b$#$c" (three parts) and "$#$H1" (one non-blank
 * part) each give (null, the whole string).
 */
fun getSerialNumberAndHardwareIdFromMapping(mapping: String): Pair<String?, String> {
    if (mapping.contains("$#$")) {
        mapping.split("$#$").filterNot { it.isBlank() }.also { mappingArray ->
            if (mappingArray.size == 2)
                return mappingArray[0] to mappingArray[1]

        }
    }
    return null to mapping// if mapping does not have two parts, the whole mapping is taken as the hardware id
}

class BackupConfiguration(private val volumeSource: StorageSDKFileSource, private val context: Context) {

    val backupFolder: StorageSDKFileSource by lazy {
        volumeSource.children("Backup")
    }

    /**
     * This is the path moveBackupConfigToToteWorkingDir migrates into and startBackupPreProcessing
     * looks entries up in; it is resolved on first access.
     */
    val confFile: StorageSDKFileSource by lazy {
        volumeSource.children(".TOTE_WORKING_DIR").children("backupConf")
    }

    /**
     * Both existence checks run together through zip, and the resulting pair picks one of three
     * paths; the Boolean emitted is whatever that path emits.
     */
    fun moveBackupConfigToToteWorkingDir() : Single<Boolean> {
        val configFileFromBackupFolder = backupFolder.children("backupConf")
        val configFileFromToteWorkingDirectory = volumeSource.children(".TOTE_WORKING_DIR").children("backupConf")
        return Single.zip(isFileExist(configFileFromBackupFolder), isFileExist(configFileFromToteWorkingDirectory),
            BiFunction<Boolean, Boolean, Pair<Boolean, Boolean>> { isFileExistInBackupFolder, isFileExistInTote -> Pair(isFileExistInBackupFolder, isFileExistInTote) })
            .flatMap { (isFileExistInBackupFolder, isFileExistInTote) ->
                when {
                    //old file is not there so moving on case for new file
                    !isFileExistInBackupFolder -> Single.just(true)
                    //old file is there but new file is not present so only copy content to new file
                    !isFileExistInTote -> copyTheContentOfOldBackupConfigurationWithNewId(configFileFromBackupFolder)
                    //both files are present lets copy the content to same name of new file
                    else -> copyContentOfBothFilesToNewFileWithSameName(configFileFromBackupFolder,configFileFromToteWorkingDirectory)
                }
            }
    }
    /**
     * Rebuilds the working-dir file from the old one and upgrades this device's bare hardware id
     * to its current unique identity. Only the first "%"-separated entry is read: "Phone:H1%",
     * with H1 as the current hardware id and serial SN1, becomes "Phone:SN1$#$H1%", and
     * writeDataToFile appends one more "%". A failure anywhere in the chain, including an entry
     * with no ":" at index 1, is caught by onErrorReturn and does not reach the subscriber as an
     * error.
     */
    private fun copyTheContentOfOldBackupConfigurationWithNewId(configFileFromBackupFolder: StorageSDKFileSource) : Single<Boolean> {
        val currentDeviceCustomIdentification= getHardwareId()
        return getFileData(configFileFromBackupFolder)
            .map { it.split("%") }
            .map {
                val firstEntry = it[0]
                val map = hashMapOf<String,String>()
                val mapDetails = firstEntry.split(FOLDER_MAPPING_SEP)
                val folderName = mapDetails[0]
                val hardwareId = mapDetails[1]
                if (hardwareId == currentDeviceCustomIdentification) {
                    map[folderName] = getDeviceUniqueIdentificationNumber()
                } else map[folderName] = hardwareId
                generateMappingStringFrom(map)
            }
            .flatMap { data ->
                val source = volumeSource.children(".TOTE_WORKING_DIR").children("backupConf")
                getConfigurationFile(source).map { Pair(it, data) }
            }.flatMap { (destinationFile, data) -> writeDataToFile(destinationFile, data, 0) }
            .onErrorReturn { false }
            .map { true }
    }

    /**
     * Writes each entry as key:value plus "%", in HashMap iteration order, so {"Phone": "H1"}
     * gives "Phone:H1%".
     */
    private fun generateMappingStringFrom(hashMap: HashMap<String, String>): String {
        val stringBuilder = StringBuilder()
        hashMap.forEach {
            stringBuilder.append(it.key).append(FOLDER_MAPPING_SEP).append(it.value).append("%")
        }
        return stringBuilder.toString()
    }

    /**
     * The working-dir file is renamed first. Its content can then still be read while a fresh file
     * under the original name, in the same parent, receives the merged text from offset 0. After
     * the write, the handle for the original path goes to DeleteConfigFileFunction.
     */
    private fun copyContentOfBothFilesToNewFileWithSameName(configFileFromBackupFolder: StorageSDKFileSource, configFileFromToteWorkingDirectory: StorageSDKFileSource): Single<Boolean> {
        return performRenameOperationSingle(configFileFromToteWorkingDirectory,"configFileFromToteWorkingDirectory")
            .flatMap { renamedFile -> getDataFromFiles(configFileFromBackupFolder,renamedFile) }
            .flatMap { completedData ->
                val source = configFileFromToteWorkingDirectory.parent().children("backupConf")
                getConfigurationFile(source).map { Pair(it, completedData) } }
            .flatMap { (destinationFile,data) ->
                writeDataToFile(destinationFile, data, 0)
            }
            .flatMap(DeleteConfigFileFunction(configFileFromToteWorkingDirectory))
            .map { true }
    }

    /**
     * Merges both files into one map keyed by device identity, where each value is the full
     * "folder:identity" entry. The old backup-folder file is read first, so when an identity
     * appears in both files its entry is the one kept.
     */
    private fun getDataFromFiles(configFileFromBackupFolder: StorageSDKFileSource, configFileFromToteWorkingDirectory: StorageSDKFileSource): Single<String> {
        return Single.zip(getFileData(configFileFromBackupFolder),getFileData(configFileFromToteWorkingDirectory), BiFunction<String,String,HashMap<String,String>> { firstData,secondData ->
            val currentHardwareId = getHardwareId()
            val deviceUniqueIdentificationNumber = getDeviceUniqueIdentificationNumber()
            // the unique id differs from the hardware id only when a serial number was available
            val isDeviceHasImeiOrSerialNumber = deviceUniqueIdentificationNumber != currentHardwareId

            val entriesInFirstList = firstData.split("%").filter { it.isNotEmpty() }
            val entriesInSecondList = secondData.split("%").filter { it.isNotEmpty() }
            val map = hashMapOf<String,String>()
            entriesInFirstList.forEach {
                val mappingDetails = it.split(FOLDER_MAPPING_SEP).map { it.trim() }
                val deviceName = mappingDetails.last()
                val folderName = mappingDetails.first()

                if (!map.containsKey(deviceName)) {
                    // An entry for this device's bare hardware id is re-keyed to the unique
                    // identity and rewritten as "folder:uniqueId", so "Phone:H1" becomes
                    // "Phone:SN1$#$H1". Without a serial the two ids are equal and the entry stays
                    // the same.
                    if (currentHardwareId == deviceName) {
                        map[deviceUniqueIdentificationNumber] = "$folderName$FOLDER_MAPPING_SEP$deviceUniqueIdentificationNumber"
                    }
                    else map[deviceName] = it
                }

            }
            // Entries from the renamed working-dir file only fill identities that the old file has
            // not already claimed.
            entriesInSecondList.forEach {
                val mappingDetails = it.split(FOLDER_MAPPING_SEP).map { it.trim() }
                val deviceName = mappingDetails.last()
                if (!map.containsKey(deviceName)) {
                    map[deviceName] = it
                }

            }
            if (isDeviceHasImeiOrSerialNumber) {
//                check if any entry in the map is equal to current device id
                val isCurrentDeviceIdEntryIsPresentInMap = map.containsKey(currentHardwareId)
                // A key equal to the bare hardware id passes this test by itself, because it has
                // no separator and its hardware part is itself. So when a serial is available,
                // such a key is dropped and the serial-qualified entry remains.
                val mapHasCurrentDevice = map.entries.any { entry -> getSerialNumberAndHardwareIdFromMapping(entry.key).second == currentHardwareId && isCurrentDeviceIdEntryIsPresentInMap }
                if (mapHasCurrentDevice) map.remove(currentHardwareId)
            }
            // The merged map is passed, with the backup folder listing, to PresentMappingsFilter,
            // and MappingsJoiner turns the result into the text that gets written.
            map
        })
            .flatMap { getFileList(backupFolder).map(PresentMappingsFilter(it)) }.map(MappingsJoiner)
    }

    /**
     * Returns the folder part of a "Folder:ID" string, so "Phone:H1" gives "Phone". Null input, or
     * text that does not split into exactly two non-blank parts, gives null.
     */
    private fun getFolderNameFromMappingString(mappingString: String?): String? {
        return mappingString?.split(FOLDER_MAPPING_SEP)?.filter { it.isNotBlank() }?.takeIf { it.size == 2 }?.firstOrNull()
    }

    /**
     * Emits the name of the folder this device backs up into, creating that folder under Backup if
     * it is missing.
     */
    fun startBackupPreProcessing() : Single<String> {
        // The identity step assigns this and the later mapping step reads it, so the steps must
        // keep their order; each subscription reassigns it.
        var deviceIdentity = ""
        return fetchBackupFolder()
            .flatMap { getConfigurationFile(confFile) }
            .flatMap { getDeviceUniqueIdentificationNumberSingle() }
            .flatMap {
                deviceIdentity = it
                // A non-empty result is used as the folder name as it stands. An empty one creates
                // a folder and records "folderName:identity", and the emitted string is cut to its
                // folder part, or kept whole if it is not a two-part entry.
                checkIfConfigurationFileHasEntryFor(it)
            }
            .flatMap { folderName ->
                // without an entry for this device a new folder is created and mapped to it
                if (folderName.isNotEmpty()) Single.just(folderName)
                else createBackupFolderForCurrentDevice()
                    .flatMap { addDeviceMappingToConfigurationFile("${it.name}$FOLDER_MAPPING_SEP$deviceIdentity") }
                    .map { getFolderNameFromMappingString(it) ?: it }
            }
            .flatMap { createFolderIfNotExist(backupFolder.children(it)) }
            .map { it.name }
    }


    private fun fetchBackupFolder(): Single<StorageSDKFileSource> = Single.create(BackupFolderSubscriber(this))
    private fun getConfigurationFile(source: StorageSDKFileSource): Single<StorageSDKFileSource> = Single.create(ConfigurationFileSubscriber(source))

    /**
     * map delays reading the identity until subscription, on the subscribing thread; observeOn
     * moves downstream work to the io scheduler.
     */
    fun getDeviceUniqueIdentificationNumberSingle() : Single<String> {
        return Single.just(Unit).map { getDeviceUniqueIdentificationNumber() }.observeOn(Schedulers.io())
    }
    private fun checkIfConfigurationFileHasEntryFor(deviceMapping: String): Single<String> = Single.create(CheckEntryOnSubscribe(this,deviceMapping))

    /**
     * Parses the file into identity-to-folder pairs through MappingEntriesParser, then narrows
     * them against the backup folder listing. The parameter shadows the confFile property, so any
     * source can be read.
     */
    fun getMappingOfConfigurationFileEntries(confFile: StorageSDKFileSource): Single<HashMap<String, String>> = getConfigurationFile(confFile)
        .subscribeOn(Schedulers.io())
        .flatMap {
            getFileData(it)
                .subscribeOn(Schedulers.io())
        }
        .map(MappingEntriesParser)
        .flatMap (::filterFileEntriesWhichAreReallyPresentInBackupFolder)

    /**
     * Lists the backup folder, reduces the entries to names, and hands those names with the map to
     * PresentFileEntriesFilter.
     */
    private fun filterFileEntriesWhichAreReallyPresentInBackupFolder(map: HashMap<String, String>): Single<HashMap<String, String>> =
        fetchBackupFolder()
            .flatMap(FileListLoader)
            .map(FileNamesMapper)
            .map(PresentFileEntriesFilter(map))


    fun addDeviceMappingToConfigurationFile(deviceMapping: String): Single<String> = Single.create(AddDeviceMappingOnSubscribe(this,deviceMapping))
    fun createBackupFolderForCurrentDevice(): Single<StorageSDKFileSource> =
         Single.create(CreateBackupFolderSubscriber(this, AppConstants.deviceName))
    /**
     * The offset is in bytes, and FileWriteOnSubscribe appends "%" to data before it writes.
     */
    fun writeDataToFile(file: StorageSDKFileSource,data: String, offset: Int): Single<Boolean> = Single.create(FileWriteOnSubscribe(data, file, offset))
    fun getFileData(file: StorageSDKFileSource): Single<String> = Single.create(FileDataOnSubscribe(file))

    /**
     * Uses Build.getSerial from API 26 (O) and Build.SERIAL below that; the permission check is
     * done by getDeviceUniqueIdentificationNumber, its only caller.
     */
    @SuppressLint("MissingPermission")
    private fun getDeviceSerialNumber(): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL

    /**
     * Returns "serial$#$hardwareId" when READ_PHONE_STATE is granted and the serial is non-blank,
     * and otherwise the bare hardware id. getDataFromFiles relies on the two differing only in the
     * serial case.
     */
    @SuppressLint("MissingPermission")
    fun
            getDeviceUniqueIdentificationNumber(): String {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            val serialNumber = getDeviceSerialNumber()
            val hardwareId = getHardwareId()
            if (!serialNumber.isNullOrBlank()) return "$serialNumber$SERIAL_NUMBER_HARDWARE_ID_SEP$hardwareId"
        }
        return getHardwareId()
    }
    /**
     * Appends one digit per field to "35": each digit is the field's length mod 10, so the 13
     * fields give a 15-character string. A BOARD of "msm8996" (length 7) adds 7. Devices whose
     * field lengths match get the same value.
     */
    fun getHardwareId(): String {
        val m_szDevIDShort =
            "35" + Build.BOARD.length % 10 +
                    Build.BRAND.length % 10 +
                    Build.CPU_ABI.length % 10 +
                    Build.DEVICE.length % 10 +
                    Build.DISPLAY.length % 10 +
                    Build.HOST.length % 10 +
                    Build.ID.length % 10 +
                    Build.MANUFACTURER.length % 10 +
                    Build.MODEL.length % 10 +
                    Build.PRODUCT.length % 10 +
                    Build.TAGS.length % 10 +
                    Build.TYPE.length % 10 +
                    Build.USER.length % 10


        return m_szDevIDShort
    }

    companion object {
        /**
         * Separates folder name and identity inside one entry; DEVICE_MAPPING_SEPARATER ends each
         * entry.
         */
        const val FOLDER_MAPPING_SEP = ":"

        /**
         * getDeviceUniqueIdentificationNumber joins with this literal, and
         * getSerialNumberAndHardwareIdFromMapping splits on it.
         */
        const val SERIAL_NUMBER_HARDWARE_ID_SEP = "$#$"

    }

}
