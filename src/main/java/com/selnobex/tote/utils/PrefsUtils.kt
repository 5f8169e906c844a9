/*
 * Wraps one injected SharedPreferences as typed properties and helper methods. Every getter reads
 * the store again with a fixed default, and every setter writes through edit().apply(), so the
 * class holds no state of its own. Some values are built from several keys: selectedLocale joins
 * the two locale keys, currentFileOperationModel is split over four keys, and checkIfRegistered
 * combines the flavor, serialNumberList, serialNumber and the registration set. Registration
 * entries are strings joined with "<>" with the serial fourth. The partial-file helpers all go
 * through getPartiallyCopiedToteFiles, and the volume helpers go through dbFetchedVolumes.
 */
package com.selnobex.tote.utils

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.AppConstants
import com.selnobex.tote.Feature
import com.selnobex.tote.database.history.HistoryModel
import com.selnobex.tote.utils.musicutil.AUTOPLAY
import com.selnobex.tote.utils.musicutil.REPEAT_SONG
import com.selnobex.tote.utils.musicutil.SHUFFLE
import io.reactivex.Observable
import timber.log.Timber
import java.util.Locale
import java.util.UUID
import javax.inject.Inject

/**
 * Utility class which holds all the user preferences.
 */
class PrefsUtils @Inject constructor(val prefs: SharedPreferences) {

    /**
     * In the VANILLA flavor the terms always count as accepted, whatever is stored. In other
     * flavors the stored flag is read, and it is false until something has been written.
     */
    private val termsForFlavor get() = if (AppConstants.currentFlavor == AppConstants.Flavor.VANILLA) true else prefs.getBoolean(PREFS_KEY_TERMS_ACCEPTED, false)

    /**
     * The setter writes even under VANILLA, but there the getter ignores the stored value, so
     * storing false does not make this return false.
     */
    var isTermsAccepted: Boolean
        get() = termsForFlavor
        set(isTermsAccepted) {
            prefs.edit().putBoolean(PREFS_KEY_TERMS_ACCEPTED, isTermsAccepted).apply()
        }

    /**
     * Photos/videos, music and documents default to allowed when nothing is stored. Contacts, text
     * messages and SD card default to not allowed.
     */
    var isPhotosAndVideosAllowedForBackup: Boolean
        get() = prefs.getBoolean(PREFS_KEY_PHOTOS_VIDEOS, true)
        set(isAllowedForBackup) {
            prefs.edit().putBoolean(PREFS_KEY_PHOTOS_VIDEOS, isAllowedForBackup).apply()
        }

    var isMusicAllowedForBackup: Boolean
        get() = prefs.getBoolean(PREFS_KEY_MUSIC, true)
        set(isAllowedForBackup) {
            prefs.edit().putBoolean(PREFS_KEY_MUSIC, isAllowedForBackup).apply()
        }

    var isDocumentAllowedForBackup: Boolean
        get() = prefs.getBoolean(PREFS_KEY_DOCUMENTS, true)
        set(isAllowedForBackup) {
            prefs.edit().putBoolean(PREFS_KEY_DOCUMENTS, isAllowedForBackup).apply()
        }

    /**
     * Unlike the media categories above, contacts stay excluded until a caller explicitly stores
     * true.
     */
    var isContactsAllowedForBackup: Boolean
        get() = prefs.getBoolean(PREFS_KEY_CONTACTS, false)
        set(isAllowedForBackup) {
            prefs.edit().putBoolean(PREFS_KEY_CONTACTS, isAllowedForBackup).apply()
        }

    /**
     * The onboarding flags read false until the matching step stores true. Nothing here resets
     * them.
     */
    var isOnboardingMediaSortingDone: Boolean
        get() = prefs.getBoolean(PREFS_ONBOARDING_MEDIA_SORTING, false)
        set(value) {
            prefs.edit().putBoolean(PREFS_ONBOARDING_MEDIA_SORTING, value).apply()
        }

    var isOnboardingBackupDone: Boolean
        get() = prefs.getBoolean(PREFS_ONBOARDING_BACKUP, false)
        set(value) {
            prefs.edit().putBoolean(PREFS_ONBOARDING_BACKUP, value).apply()
        }
    var isTextMessagesAllowedForBackup: Boolean
        get() = prefs.getBoolean(PREFS_KEY_TEXT_MESSAGES, false)
        set(isAllowedForBackup) {
            prefs.edit().putBoolean(PREFS_KEY_TEXT_MESSAGES, isAllowedForBackup).apply()
        }
    var isSdCardAllowedForBackup: Boolean
        get() = prefs.getBoolean(PREFS_KEY_SD_CARD, false)
        set(isAllowedForBackup) {
            prefs.edit().putBoolean(PREFS_KEY_SD_CARD, isAllowedForBackup).apply()
        }

    /**
     * The last-backup values default to 0 when no date has been stored for that category. Callers
     * can test for 0 to detect that no backup was recorded.
     */
    var lastBackupDateForPhotosAndVideos: Long
        get() = prefs.getLong(PREFS_KEY_BACKUPDATE_PHOTOS_VIDEOS, 0)
        set(lastBackupDate) {
            prefs.edit().putLong(PREFS_KEY_BACKUPDATE_PHOTOS_VIDEOS, lastBackupDate).apply()
        }

    /**
     * Returns AppCompatDelegate.MODE_NIGHT_YES when nothing is stored.
     */
    fun getDarkThemeMode(): Int = prefs.getInt(PREFS_KEY_THEME_MODE, AppCompatDelegate.MODE_NIGHT_YES)

    /**
     * Stores the given int without checking it. getDarkThemeMode returns it unchanged, and falls
     * back to MODE_NIGHT_YES only when the key is absent.
     */
    fun setDarkThemeMode(themeModeType: Int) {
            prefs.edit().putInt(PREFS_KEY_THEME_MODE, themeModeType).apply()
        }

    var lastBackupDateForMusic: Long
        get() = prefs.getLong(PREFS_KEY_BACKUPDATE_MUSIC, 0)
        set(lastBackupDate) {
            prefs.edit().putLong(PREFS_KEY_BACKUPDATE_MUSIC, lastBackupDate).apply()
        }

    var lastBackupDateForDocuments: Long
        get() = prefs.getLong(PREFS_KEY_BACKUPDATE_DOCUMENTS, 0)
        set(lastBackupDate) {
            prefs.edit().putLong(PREFS_KEY_BACKUPDATE_DOCUMENTS, lastBackupDate).apply()
        }

    var lastBackupDateForContacts: Long
        get() = prefs.getLong(PREFS_KEY_BACKUPDATE_CONTACTS, 0)
        set(lastBackupDate) {
            prefs.edit().putLong(PREFS_KEY_BACKUPDATE_CONTACTS, lastBackupDate).apply()
        }
    var lastBackupDateForMessages: Long
        get() = prefs.getLong(PREFS_KEY_BACKUPDATE_TEXT_MESSAGES, 0)
        set(lastBackupDate) {
            prefs.edit().putLong(PREFS_KEY_BACKUPDATE_TEXT_MESSAGES, lastBackupDate).apply()
        }

    var lastBackupDateForSdCard: Long
        get() = prefs.getLong(PREFS_KEY_BACKUPDATE_SD_CARD, 0)
        set(lastBackupDate) {
            prefs.edit().putLong(PREFS_KEY_BACKUPDATE_SD_CARD, lastBackupDate).apply()
        }

    /**
     * An empty string is returned when no SD card path has been saved.
     */
    var lastSdCardPath: String
        get() = prefs.getString(PREFS_KEY_LAST_SDCARD_PATH, "")
        set(sdCardPath) {
            prefs.edit().putString(PREFS_KEY_LAST_SDCARD_PATH, sdCardPath).apply()
        }

    /**
     * Defaults to true, so the confirmation is requested until a caller stores false.
     */
    var shouldAskConfirmationBeforeRestoreFromDifferentLocation: Boolean
        get() = prefs.getBoolean(PREFS_SHOULD_ASK_CONFIRMATION_BEFORE_RESTORE_FROM_DIFFERENT_LOCATION, true)
        set(shouldShow) {
            prefs.edit().putBoolean(PREFS_SHOULD_ASK_CONFIRMATION_BEFORE_RESTORE_FROM_DIFFERENT_LOCATION, shouldShow).apply()
        }

    var isMediaAggregationAllowed: Boolean
        get() = prefs.getBoolean(PREFS_KEY_IS_MEDIA_AGGREGATION_ALLOWED, false)
        set(allowMediaAggregation) {
            prefs.edit().putBoolean(PREFS_KEY_IS_MEDIA_AGGREGATION_ALLOWED, allowMediaAggregation).apply()
        }

    // DIALOG POPUP
    var shouldShowRestoreEmptyStateAlert: Boolean
        get() = prefs.getBoolean(PREFS_KEY_SHOULD_SHOW_EMPTY_STATE_ALERT_FOR_RESTORE, true)
        set(should) = prefs.edit().putBoolean(PREFS_KEY_SHOULD_SHOW_EMPTY_STATE_ALERT_FOR_RESTORE, should).apply()

    /**
     * Sharing usage data is opt-in: this reads false until the user's agreement is stored.
     */
    var userAgreedToShareData: Boolean
        get() = prefs.getBoolean(PREFS_KEY_SHARE_USAGE_DATA, false)
        set(userAgreed) = prefs.edit().putBoolean(PREFS_KEY_SHARE_USAGE_DATA, userAgreed).apply()

    // LANGUAGE
    var localeLanguage: String
        get() = prefs.getString(PREFS_KEY_LOCALE_LANGUAGE, Locale.getDefault().language)
        set(language) = prefs.edit().putString(PREFS_KEY_LOCALE_LANGUAGE, language).apply()

    /**
     * The fallback is the device default country, evaluated on each read. Until a code is stored,
     * the value follows the current system locale rather than a fixed one.
     */
    var localeCountryCode: String
        get() = prefs.getString(PREFS_KEY_LOCALE_COUNTRY_CODE, Locale.getDefault().country)
        set(countryCode) = prefs.edit().putString(PREFS_KEY_LOCALE_COUNTRY_CODE, countryCode).apply()

    // final selectedLocale
    val selectedLocale: Locale
        get() = Locale(localeLanguage, localeCountryCode)

    /**
     * Defaults to true, so a language change asks for confirmation until false is stored.
     */
    var askUserConfirmationForChangingLanguage: Boolean
        get() = prefs.getBoolean(PREFS_KEY_SHOULD_ASK_USER_CONFIRMATION_FOR_LOCAL_CHANGE, true)
        set(value) = prefs.edit().putBoolean(PREFS_KEY_SHOULD_ASK_USER_CONFIRMATION_FOR_LOCAL_CHANGE, value).apply()

    // FILES SORTING
    fun getSortingType(): Int =
        prefs.getInt(PREFS_SORTING_TYPE, 0)

    /**
     * Writes the same key that getSortingType reads, which defaults to 0. The value is logged
     * before the write.
     */
    fun setSortingTechnique(sortingType: Int) {
        Timber.d("Sorting sortingType: $sortingType")
        prefs.edit()
            .putInt(PREFS_SORTING_TYPE, sortingType)
            .apply()
    }

    /**
     * Returns AppConstants.SORTING_ORDER_ASCENDING when nothing is stored.
     */
    fun getSortingOrder(): Int = prefs.getInt(PREFS_SORTING_ORDER, AppConstants.SORTING_ORDER_ASCENDING)

    /**
     * Logs and stores the order. getSortingOrder falls back to ascending only when no value
     * exists.
     */
    fun setSortingOrder(sortingOrder: Int) {
            Timber.d("Sorting sortingOrder: $sortingOrder")
            prefs.edit().putInt(PREFS_SORTING_ORDER, sortingOrder).apply()
        }

    // MUSIC SORTING
    var isShuffleEnabled: Boolean
        get() = prefs.getBoolean(SHUFFLE, false)
        set(isEnabled) {
            prefs.edit().putBoolean(SHUFFLE, isEnabled).apply()
        }

    /**
     * Repeating a single song is off by default. This is a separate key from repeatType.
     */
    var repeatSong: Boolean
        get() = prefs.getBoolean(REPEAT_SONG, false)
        set(isEnabled) {
            prefs.edit().putBoolean(REPEAT_SONG, isEnabled).apply()
        }

    /**
     * Autoplay defaults to on when the key has never been written.
     */
    fun getAutoplay(): Boolean = prefs.getBoolean(AUTOPLAY, true)

    fun setAutoplay(isEnabled: Boolean) {
            prefs.edit().putBoolean(AUTOPLAY, isEnabled).apply()
        }

    /**
     * Defaults to 1 when nothing is stored. The setter accepts any int.
     */
    var repeatType: Int
        get() = prefs.getInt(PREFS_MUSIC_REPEAT_TYPE, 1)
        set(repeatAllModeType) {
            prefs.edit().putInt(PREFS_MUSIC_REPEAT_TYPE, repeatAllModeType).apply()
        }

    var musicSortingType: Int
        get() = prefs.getInt(PREFS_MUSIC_SORTING_TYPE, 0)
        set(type) {
            prefs.edit().putInt(PREFS_MUSIC_SORTING_TYPE, type).apply()
        }

    var musicSortingOrder: Int
        get() = prefs.getInt(PREFS_MUSIC_SORTING_ORDER, AppConstants.SORTING_ORDER_ASCENDING)
        set(order) {
            prefs.edit().putInt(PREFS_MUSIC_SORTING_ORDER, order).apply()
        }

    var musicPlayerStorageType: Int
        get() = prefs.getInt(PREFS_MUSIC_STORAGE_TYPE, AppConstants.SORTING_TYPE_MUSIC_NAME)
        set(order) {
            prefs.edit().putInt(PREFS_MUSIC_STORAGE_TYPE, order).apply()
        }

    /**
     * The tab index defaults to 0, the first tab.
     */
    var musicTabPosition: Int
        get() = prefs.getInt(PREFS_MUSIC_TAB_POSITION, 0)
        set(position) {
            prefs.edit().putInt(PREFS_MUSIC_TAB_POSITION, position).apply()
        }

    // FIRMWARE

    var isFirmwareAutoUpdate: Boolean
        get() = prefs.getBoolean(PREFS_KEY_IS_FIRMWARE_AUTOUPDATE, true)
        set(should) = prefs.edit().putBoolean(PREFS_KEY_IS_FIRMWARE_AUTOUPDATE, should).apply()

    /**
     * Defaults to false until the click is recorded.
     */
    var didUserClickedFirmwareUpdate: Boolean
        get() = prefs.getBoolean(PREFS_KEY_DID_USER_CLICKED_FIRMWARE_AUTOUPDATE, false)
        set(should) = prefs.edit().putBoolean(PREFS_KEY_DID_USER_CLICKED_FIRMWARE_AUTOUPDATE, should).apply()

    // REGISTRATION

    var firstName: String
        get() = prefs.getString(PREFS_KEY_FIRST_NAME, "")
        set(firstName) = prefs.edit().putString(PREFS_KEY_FIRST_NAME, firstName).apply()

    var lastName: String
        get() = prefs.getString(PREFS_KEY_LAST_NAME, "")
        set(lastName) = prefs.edit().putString(PREFS_KEY_LAST_NAME, lastName).apply()

    var email: String
        get() = prefs.getString(PREFS_KEY_EMAIL, "")
        set(email) = prefs.edit().putString(PREFS_KEY_EMAIL, email).apply()

    /**
     * An empty string means no drive serial is held. clearToteSn and clearToteVersionsAndSn both
     * reset it to empty.
     */
    var serialNumber: String
        get() = prefs.getString(PREFS_KEY_SERIAL_NUMBER, "")
        set(serialNumber) = prefs.edit().putString(PREFS_KEY_SERIAL_NUMBER, serialNumber).apply()

    var mcuVersion: String
        get() = prefs.getString(PREFS_KEY_MCU_VERSION, "")
        set(version) = prefs.edit().putString(PREFS_KEY_MCU_VERSION, version).apply()

    var jMicronVersion: String
        get() = prefs.getString(PREFS_KEY_JMICRON_VERSION, "")
        set(version) = prefs.edit().putString(PREFS_KEY_JMICRON_VERSION, version).apply()

    /**
     * Holds serials as one comma-separated string, appended to by
     * addSerialNumberToSerialNumberList. checkIfRegistered searches it with a substring test.
     */
    var serialNumberList: String
        get() = prefs.getString(PREFS_KEY_SERIAL_NUMBER_LIST, "")
        set(serialNumbers) = prefs.edit().putString(PREFS_KEY_SERIAL_NUMBER_LIST, serialNumbers).apply()

    var jMicronServerResponse: String
        get() = prefs.getString(PREFS_KEY_JMICRON_SERVER_RESPONSE, "")
        set(serialNumbers) = prefs.edit().putString(PREFS_KEY_JMICRON_SERVER_RESPONSE, serialNumbers).apply()

    var mcuServerResponse: String
        get() = prefs.getString(PREFS_KEY_MCU_SERVER_RESPONSE, "")
        set(serialNumbers) = prefs.edit().putString(PREFS_KEY_MCU_SERVER_RESPONSE, serialNumbers).apply()

    /**
     * The model is spread over four keys. The getter rebuilds it only when the timestamp is
     * non-zero and both id and message are non-empty; resource may be empty. For example,
     * timestamp 0 with id "x" and message "m" still yields null.
     */
    var currentFileOperationModel: HistoryModel?
        get() {
            val timeStamp = prefs.getLong(PREFS_KEY_TIME_STAMP, 0)
            val id = prefs.getString(PREFS_KEY_ID, "")
            val message = prefs.getString(PREFS_KEY_FILE_OPERATION_MESSAGE, "")
            val resource = prefs.getString(PREFS_KEY_FILE_OPERATION_MODEL, "")
            // Requiring these three fields lets the cleared state written by the setter read back
            // as null.
            if (timeStamp != 0L && id != "" && message != "") {
                return HistoryModel(id, message, timeStamp, resource)
            }
            return null
        }
        set(historyModel) {
            // Assigning null writes 0 and empty strings, which the getter then reports as null.
            // Each key is applied in its own edit, so the four writes are not grouped into one
            // commit.
            prefs.edit().putLong(PREFS_KEY_TIME_STAMP, historyModel?.timeStamp ?: 0).apply()
            prefs.edit().putString(PREFS_KEY_ID, historyModel?.id ?: "").apply()
            prefs.edit().putString(PREFS_KEY_FILE_OPERATION_MESSAGE, historyModel?.message ?: "").apply()
            prefs.edit().putString(PREFS_KEY_FILE_OPERATION_MODEL, historyModel?.resourceIcon ?: "").apply()

        }


    // TOTE CONNECTION

    var batteryLevelAtTimeOfConnection: String
        get() = prefs.getString(PREFS_KEY_BATTERY_LEVEL, "0")
        set(level) = prefs.edit().putString(PREFS_KEY_BATTERY_LEVEL, level).apply()

    /**
     * Defaults to an empty status, while the battery level above defaults to "0".
     */
    var batteryStatusAtTimeOfConnection: String
        get() = prefs.getString(PREFS_KEY_BATTERY_STATUS, "")
        set(status) = prefs.edit().putString(PREFS_KEY_BATTERY_STATUS, status).apply()


    /**
     * Stores whatever count the caller passes. It does not increment by itself.
     */
    var noNetworkFoundCount: Int
        get() = prefs.getInt(PREFS_KEY_NO_NETWORK_FOUND, 0)
        set(count) = prefs.edit().putInt(PREFS_KEY_NO_NETWORK_FOUND, count).apply()


    /**
     * Defaults to false until the move is recorded.
     */
    var userMovedFromTelemetaryToHome: Boolean
        get() = prefs.getBoolean(PREFS_KEY_USER_MOVED_FROM_TELEMETRY_TO_HOME, false)
        set(bool) = prefs.edit().putBoolean(PREFS_KEY_USER_MOVED_FROM_TELEMETRY_TO_HOME, bool).apply()

    /**
     * Defaults to false until onboarding has been visited.
     */
    var userVisitedOnBoarding : Boolean
        get() = prefs.getBoolean(PREFS_KEY_USER_VISITED_ONBOARDING, false)
        set(bool) = prefs.edit().putBoolean(PREFS_KEY_USER_VISITED_ONBOARDING, bool).apply()

    /**
     * Creates a random UUID on the first read and stores it, so later reads return the same id
     * until the setter replaces it.
     */
    var clientId: String
        get() {
            if (prefs.contains(PREFS_KEY_CLIENT_ID)) {
                // The key is known to exist on this branch, so the stored id is returned and the
                // fallback UUID is not used.
                return prefs.getString(PREFS_KEY_CLIENT_ID, UUID.randomUUID().toString())
            } else {
                // Create an id on first run and store it.
                val newId = UUID.randomUUID().toString()
                // Writing at once means a second read in the same process finds the key and
                // returns this same id.
                prefs.edit().putString(PREFS_KEY_CLIENT_ID, newId).apply()
                return newId
            }
        }
        set(uuid) = prefs.edit().putString(PREFS_KEY_CLIENT_ID, uuid).apply()

    /**
     * Joins the six fields with "<>" in fixed order, so the serial is field index 3. For example,
     * "A<>B<>a@b<>SN1<>M1<>in" has serial "SN1". Identical strings collapse in the set, but
     * entries that differ in any field accumulate even for the same serial.
     */
    fun saveRegistrationDetails(
        firstName: String, lastName: String,
        email: String, serialNumber: String,
        modelNumber: String, optInOut: String
    ) {
        val finalString = firstName + "<>" +
            lastName + "<>" +
            email + "<>" +
            serialNumber + "<>" +
            modelNumber + "<>" +
            optInOut

        val previousSet = prefs.getStringSet(PREFS_KEY_REGISTRATION_DETAILS,
            setOf())

        // plus builds a new set, and that new set is what gets stored.
        val newSet = previousSet.plus(finalString)

        prefs.edit().putStringSet(
            PREFS_KEY_REGISTRATION_DETAILS,
            newSet
        ).apply()
    }

    /**
     * Matches the serial as a substring anywhere in each joined entry, not only in the serial
     * field. An empty serialNumber matches whenever at least one entry exists.
     */
    fun doWeHaveRegistrationDataFor(serialNumber: String): Boolean {
        return prefs.getStringSet(
            PREFS_KEY_REGISTRATION_DETAILS, setOf()
        ).any { it.contains(serialNumber) }
    }

    /**
     * Copies the stored entries into a list in the set's iteration order. The list is empty when
     * nothing is saved.
     */
    fun getRegistrationDetails(): List<String> {
        return prefs.getStringSet(
            PREFS_KEY_REGISTRATION_DETAILS, setOf()
        ).map { it }
    }

    /**
     * Rebuilds the set, keeping only entries whose fourth "<>" field is not exactly serialNumber.
     * This is an exact comparison, unlike the substring check in doWeHaveRegistrationDataFor.
     */
    fun clearRequestForSerialNumber(serialNumber: String) {
        val previousRequestSet = prefs.getStringSet(PREFS_KEY_REGISTRATION_DETAILS, setOf())
        val newRequestSet = mutableSetOf<String>()

        for (string in previousRequestSet) {
            val stringSplit = string.split("<>")
            // Index 3 relies on the field order written by saveRegistrationDetails.
            if (stringSplit[3] != serialNumber) {
                newRequestSet.add(string)
            }
        }

        prefs.edit().putStringSet(PREFS_KEY_REGISTRATION_DETAILS, newRequestSet).apply()
    }

    /**
     * True only when first name, last name and email are all non-empty. The registration set is
     * not consulted.
     */
    fun doWeHaveRegistrationData(): Boolean {
        val firstNameLength = firstName.length
        val lastNameLength = lastName.length
        val emailLength = email.length

        return firstNameLength > 0 && lastNameLength > 0 && emailLength > 0
    }

    /**
     * Resets the five drive-related strings to empty, one apply per property. serialNumberList and
     * the registration set are left as they are.
     */
    fun clearToteVersionsAndSn() {
        serialNumber = ""
        mcuVersion = ""
        jMicronVersion = ""
        jMicronServerResponse = ""
        mcuServerResponse = ""
    }

    /**
     * Only the serial is cleared; the versions and server responses are kept.
     */
    fun clearToteSn() {
        serialNumber = ""
    }

    /**
     * Tests for an exact volume name in the stored set.
     */
    fun hasDbForVolume(volumeName: String): Boolean {
        val list = dbFetchedVolumes
        return list.contains(volumeName)
    }

    /**
     * Keeps the list of storage volume names whose metadata db was fetched.
     */
    private val dbFetchedVolumes: MutableSet<String>
        get() = prefs.getStringSet(PREFS_KEY_VOLUMES_LIST, HashSet<String>())

    /**
     * Passing null to putStringSet removes the key, so later reads of dbFetchedVolumes return the
     * empty default.
     */
    fun clearDbFetchedEntries() {
        prefs.edit().putStringSet(PREFS_KEY_VOLUMES_LIST, null).apply()
    }

    /**
     * Adds the name to the set read from prefs and stores that set back under the same key. Adding
     * an existing name leaves the set unchanged.
     */
    fun putDbFetchedForVolume(volume: String) {
        Timber.d("putDbFetchedForVolume $volume")
        val list = dbFetchedVolumes
        list.add(volume)
        prefs.edit().putStringSet(PREFS_KEY_VOLUMES_LIST, list).apply()
    }

    /**
     * Compares only the number of stored names with the number of volumes. For example, a stored
     * {"A","B"} against volumes named C and D gives true.
     */
    fun hasDbForVolumes(listVolumes: List<StorageSDKVolume>): Boolean {
        val dbList = dbFetchedVolumes
        return dbList.size == listVolumes.size
    }

    /**
     * Returns the stored path set, or an empty set when the key is absent.
     */
    fun getPartiallyCopiedToteFiles(): MutableSet<String> {
        return try {
            prefs.getStringSet(PREFS_KEY_HARD_DISK_PARTIAL_FILE_PATH_KEY, setOf())
        } catch (e: Exception) {
            // The key may still hold a single string instead of a set; migrate it to a set.
            if (e is ClassCastException) {
                // When the key holds a single string, it is rewritten as a one-element set. An
                // empty old string becomes the set {""}.
                val old = prefs.getString(PREFS_KEY_HARD_DISK_PARTIAL_FILE_PATH_KEY, "")
                prefs.edit().putStringSet(PREFS_KEY_HARD_DISK_PARTIAL_FILE_PATH_KEY, setOf(old)).apply()
                // apply updates the in-memory store immediately, so this re-read returns the
                // migrated set.
                prefs.getStringSet(PREFS_KEY_HARD_DISK_PARTIAL_FILE_PATH_KEY, setOf())
            } else {
                // Only a type mismatch is handled here; every other exception propagates to the
                // caller.
                throw e
            }
        }
    }

    /**
     * Removes the given files from the list of partially copied files.
     */
    fun removeFromPartiallyCopiedFiles(lisOfFiles: Set<String>) {
        // Works on a copy of the set. Paths that are not in the stored set are ignored.
        val mySet = getPartiallyCopiedToteFiles().toMutableSet()
        for (file in lisOfFiles) {
            mySet.remove(file)
        }
        prefs.edit().putStringSet(PREFS_KEY_HARD_DISK_PARTIAL_FILE_PATH_KEY, mySet).apply()
    }

    /**
     * Keeps the list of paths which were only partially copied from the hard drive to the device.
     */
    fun addToPartiallyCopiedToteFiles(pathList: List<String>) {
        // Merges the paths into a copy and stores it. Duplicates collapse because the set holds
        // each path once.
        val set = getPartiallyCopiedToteFiles().toMutableSet()
        set.addAll(pathList)
        prefs.edit().putStringSet(PREFS_KEY_HARD_DISK_PARTIAL_FILE_PATH_KEY, set).apply()
    }

    /**
     * Trims each comma-separated entry before comparing, so a stored "SN1, SN2" followed by adding
     * "SN3" is saved as "SN1,SN2,SN3". An existing serial leaves the stored string untouched.
     */
    fun addSerialNumberToSerialNumberList(serialNumber: String) {
        val list = serialNumberList.split(",").map { it.trim() }.toMutableList()
        if (!list.contains(serialNumber)) {
            list.add(serialNumber)
            // The limit equals the list size, so no entries are truncated when joining.
            serialNumberList = list.joinToString(",", "", "", list.size)
        }
    }

    /**
     * Keeps the list of paths which were only partially copied from the hard drive to the device.
     */
    fun addToPartiallyCopiedToteFiles(path: String) {
        // Single-path form of the list overload, with the same copy, add and store steps.
        val set = getPartiallyCopiedToteFiles().toMutableSet()
        set.add(path)
        prefs.edit().putStringSet(PREFS_KEY_HARD_DISK_PARTIAL_FILE_PATH_KEY, set).apply()
    }

    /**
     * Stores an empty set rather than removing the key. Readers see no entries either way.
     */
    fun clearRegistrationData() {
        prefs.edit().putStringSet(PREFS_KEY_REGISTRATION_DETAILS, emptySet()).apply()
    }

    /**
     * Removes the first entry equal to oldName, then adds newName. newName is added even if
     * oldName was not found.
     */
    fun updateVolumeName(oldName: String, newName: String) {
        val set = dbFetchedVolumes
        val iterator = set.iterator()

        while (iterator.hasNext()) {
            val current = iterator.next()
            if (current == oldName) {
                iterator.remove()
                break
            }
        }

        set.add(newName)
        prefs.edit().putStringSet(PREFS_KEY_VOLUMES_LIST, set).apply()
    }

    /**
     * VANILLA is always treated as registered. Otherwise the current serial must appear as a
     * substring of serialNumberList or inside a saved registration entry.
     */
    fun checkIfRegistered(): Boolean {
        return if (AppConstants.currentFlavor == AppConstants.Flavor.VANILLA) true else
            (serialNumberList.contains(serialNumber) || doWeHaveRegistrationDataFor(serialNumber))
    }

    /**
     * Each feature's lock is stored as a boolean under its toString() value as the key.
     */
    fun lockFeature(feature: Feature) {
        prefs.edit().putBoolean(feature.toString(), true).apply()
    }

    /**
     * A feature with no stored entry counts as locked, because the default is true.
     */
    fun isFeatureLocked(feature: Feature): Boolean {
        return prefs.getBoolean(feature.toString(), true)
    }

    /**
     * Stores false under the same key, so isFeatureLocked returns false until lockFeature runs
     * again.
     */
    fun unlockCode(feature: Feature) {
        prefs.edit().putBoolean(feature.toString(), false).apply()
    }

    // Document shared preference: Document Music Sorting Order
    var documentSortingType: Int
        get() = prefs.getInt(DOCUMENT_MUSIC_SORTING_TYPE, 0)
        set(type) {
            prefs.edit().putInt(DOCUMENT_MUSIC_SORTING_TYPE, type).apply()
        }

    /**
     * Returns AppConstants.SORTING_ORDER_ASCENDING when nothing is stored; it uses different keys
     * from the music sorting settings.
     */
    var documentSortingOrder: Int
        get() = prefs.getInt(DOCUMENT_MUSIC_SORTING_ORDER, AppConstants.SORTING_ORDER_ASCENDING)
        set(order) {
            prefs.edit().putInt(DOCUMENT_MUSIC_SORTING_ORDER, order).apply()
        }

    /**
     * Defaults to false until a low-battery notification is recorded.
     */
    var didBatteryLowLevelPushed: Boolean
        get() = prefs.getBoolean(PREFS_KEY_BATTERY_LOW_LEVEL_NOTIFICATION, false)
        set(value) = prefs.edit().putBoolean(PREFS_KEY_BATTERY_LOW_LEVEL_NOTIFICATION, value).apply()


    /**
     * Defaults to false until set.
     */
    var noUsageShow: Boolean
        get() = prefs.getBoolean(PREFS_KEY_NO_USAGE, false)
        set(value) = prefs.edit().putBoolean(PREFS_KEY_NO_USAGE, value).apply()

    /**
     * Holds a file count as an Int, while the byte total below uses a Long.
     */
    var totlBackupFIleSize: Int
        get() = prefs.getInt(PREFS_TOTAL_FILE_TO_BACKUP, 0)
        set(value) = prefs.edit().putInt(PREFS_TOTAL_FILE_TO_BACKUP, value).apply()

    /**
     * Defaults to 0 bytes when nothing is stored.
     */
    var totlBackupByteSize: Long
        get() = prefs.getLong(PREFS_TOTAL_BYTES_TO_BACKUP, 0L)
        set(value) = prefs.edit().putLong(PREFS_TOTAL_BYTES_TO_BACKUP, value).apply()

    /**
     * An empty string until an id is stored.
     */
    var backupIdForAnalysis: String
        get() = prefs.getString(PREFS_BACKUP_UUID, "")
        set(value) = prefs.edit().putString(PREFS_BACKUP_UUID, value).apply()

    /**
     * A fixed default name is returned until a device name has been stored.
     */
    var connectedDeviceName: String
        get() = prefs.getString(PREFS_KEY_DEVICE_NAME, "EMPower Drive")
        set(value) = prefs.edit().putString(PREFS_KEY_DEVICE_NAME, value).apply()

    /**
     * An empty string until a root path is stored.
     */
    var firstVolumeRootPath: String
        get() = prefs.getString(FIRST_VOLUME_ROOT_PATH, "")
        set(value) = prefs.edit().putString(FIRST_VOLUME_ROOT_PATH, value).apply()

    // Emits the connected device name whenever it changes in the preferences.
    var observeConnectedDeviceName: Observable<String> = Observable.create { emitter ->
        prefs.registerOnSharedPreferenceChangeListener { sharedPreferences, key ->
            if (key == PREFS_KEY_DEVICE_NAME) {
                // Reads through connectedDeviceName, so the emitted value uses the same default as
                // the getter. Each subscription registers its own listener on prefs.
                emitter.onNext(this.connectedDeviceName)
            }
        }
    }

    /**
     * Defaults to 0 when no boot time has been stored.
     */
    var bootTimeOFHarddisk: Long
        get() = prefs.getLong(PREFS_KEY_BOOT_TIME, 0L)
        set(value) = prefs.edit().putLong(PREFS_KEY_BOOT_TIME, value).apply()

    /**
     * These strings are the actual keys in the preferences file. Changing one makes any value
     * already stored under the old key unreachable by these accessors.
     */
    companion object {
        private const val PREFS_KEY_DEVICE_NAME = "DEVICE_NAME"
        private const val PREFS_KEY_FIRST_NAME = "first name"
        private const val PREFS_KEY_TERMS_ACCEPTED = "terms_accepted"
        private const val PREFS_KEY_PHOTOS_VIDEOS = "allowPhotosVideos"
        private const val PREFS_KEY_MUSIC = "allowMusic"
        private const val PREFS_KEY_DOCUMENTS = "allowDocuments"
        private const val PREFS_KEY_CONTACTS = "allowContacts"
        private const val PREFS_KEY_TEXT_MESSAGES = "allowTextMessages"
        private const val PREFS_KEY_SD_CARD = "allowSdCard"
        private const val PREFS_ONBOARDING_MEDIA_SORTING = "onboardingMediaSorting"
        private const val PREFS_ONBOARDING_BACKUP = "onboardingBackup"
        private const val PREFS_KEY_LAST_NAME = "last name"
        private const val PREFS_KEY_EMAIL = "email"
        private const val PREFS_KEY_SERIAL_NUMBER = "serial number"
        private const val PREFS_KEY_MCU_VERSION = "mcu version"
        private const val PREFS_KEY_SERIAL_NUMBER_LIST = "serial number list"
        private const val PREFS_KEY_JMICRON_VERSION = "jmicron version"
        private const val PREFS_KEY_BACKUPDATE_PHOTOS_VIDEOS = "backupDatePhotosVideos"
        private const val PREFS_KEY_THEME_MODE = "darkTheme"
        private const val PREFS_KEY_BACKUPDATE_MUSIC = "backupDateMusic"
        private const val PREFS_KEY_BACKUPDATE_DOCUMENTS = "backupDateDocuments"
        private const val PREFS_KEY_BACKUPDATE_CONTACTS = "backupDateContacts"
        private const val PREFS_KEY_BACKUPDATE_TEXT_MESSAGES = "backupDateTextMessages"
        private const val PREFS_KEY_BACKUPDATE_SD_CARD = "backupDateSdCard"
        private const val PREFS_KEY_LAST_SDCARD_PATH = "sdcardUriLast"
        private const val PREF_KEY_BACKUP_URLS = "backup_urls"
        private const val PREFS_KEY_IS_MEDIA_AGGREGATION_ALLOWED = "IS_MEDIA_AGGREGATION_ALLOWED"
        private const val PREFS_KEY_SHOULD_SHOW_EMPTY_STATE_ALERT_FOR_RESTORE =
            "SHOULD_SHOW_EMPTY_STATE_ALERT_FOR_RESTORE"
        private const val PREFS_KEY_SHARE_USAGE_DATA = "share_usage_data_permission"
        private const val PREFS_KEY_LOCALE_LANGUAGE = "localeLanguage"
        private const val PREFS_KEY_LOCALE_COUNTRY_CODE = "localeCountryCode"
        private const val PREFS_KEY_SHOULD_ASK_USER_CONFIRMATION_FOR_LOCAL_CHANGE =
            "ket_should_ask_user_confirmation_for_local_change"
        private const val PREFS_SHOULD_ASK_CONFIRMATION_BEFORE_RESTORE_FROM_DIFFERENT_LOCATION =
            "PREFS_SHOULD_ASK_CONFIRMATION_BEFORE_RESTORE_FROM_DIFFERENT_LOCATION"

        private const val PREFS_SORTING_TYPE = "File Sorting Type"
        private const val PREFS_SORTING_ORDER = "File Sorting Order"

        // music sorting
        private const val PREFS_MUSIC_REPEAT_TYPE = "File Music Repeat Type"
        private const val PREFS_MUSIC_SORTING_TYPE = "File Music Sorting Type"
        private const val PREFS_MUSIC_SORTING_ORDER = "File Music Sorting Order"
        private const val PREFS_MUSIC_STORAGE_TYPE =
            "File Music Storage Type"
        private const val PREFS_MUSIC_TAB_POSITION = "File Music Tab Position"
        private const val PREFS_KEY_IS_FIRMWARE_AUTOUPDATE = "PREFS_KEY_IS_FIRMWARE_AUTOUPDATE"

        private const val PREFS_KEY_BATTERY_LEVEL = "batterylevelkey"
        private const val PREFS_KEY_BATTERY_STATUS = "batterystatuskey"
        private const val PREFS_KEY_NO_NETWORK_FOUND = "no network found"
        private const val PREFS_KEY_NO_USAGE = "show_no_usage"

        private const val PREFS_KEY_CLIENT_ID = "client_id"
        private const val PREFS_KEY_USER_MOVED_FROM_TELEMETRY_TO_HOME =
            "user_moved_from_telemetry_to_home"
        private const val PREFS_KEY_USER_VISITED_ONBOARDING =
            "user_visited_onboarding"

        // The value under this key is a string set whose entries follow the "<>" format.
        private const val PREFS_KEY_REGISTRATION_DETAILS = "registrationDetails"
        private const val PREFS_KEY_JMICRON_SERVER_RESPONSE = "jmicron server response"
        private const val PREFS_KEY_MCU_SERVER_RESPONSE = "mcu server response"
        // This key may hold a plain string or a string set; getPartiallyCopiedToteFiles converts
        // the former.
        private const val PREFS_KEY_HARD_DISK_PARTIAL_FILE_PATH_KEY = "hardDiskPartialFile"
        private const val PREFS_KEY_PHONE_PARTIAL_FILE_PATH_KEY = "phonePartialFile"
        // The value is a string set of volume names, read through dbFetchedVolumes.
        private const val PREFS_KEY_VOLUMES_LIST = "meta_db_for_volumes"

        private const val PREF_KEY_LAST_BACKUP_DATE = "last_backup_date"
        private const val PREF_KEY_ALLOW_BACKUP = "allow_backup"
        private const val PREFS_KEY_DID_USER_CLICKED_FIRMWARE_AUTOUPDATE = "PREFS_KEY_DID_USER_CLICKED_FIRMWARE_AUTOUPDATE"

        private const val PREFS_INSTALL_ID = "install_id"
        private const val PREFS_KEY_INGESTION_ID = "ingestion_id"
        private const val PREFS_INGESTED_DEVICE_ID = "ingested_device_uuid"

        // file operation history models:
        private const val PREFS_KEY_TIME_STAMP = "timestamp"
        // These short generic keys share one namespace with every other key in the same
        // preferences file.
        private const val PREFS_KEY_ID = "id"
        private const val PREFS_KEY_FILE_OPERATION_MESSAGE = "message"
        private const val PREFS_KEY_FILE_OPERATION_MODEL = "resource"
        private const val PREFS_TOTAL_FILE_TO_BACKUP = "PREFS_TOTAL_FILE_TO_BACKUP"
        private const val PREFS_TOTAL_BYTES_TO_BACKUP = "PREFS_TOTAL_BYTES_TO_BACKUP"
        private const val PREFS_BACKUP_UUID = "PREFS_BACKUP_UUID"
        private const val PREFS_KEY_BATTERY_LOW_LEVEL_NOTIFICATION = "PREFS_KEY_BATTERY_LOW_LEVEL_NOTIFICATION"
        private const val FIRST_VOLUME_ROOT_PATH = "FIRST_VOLUME_ROOT_PATH"
        private const val PREFS_KEY_BOOT_TIME = "PREFS_KEY_BOOT_TIME"

        // These keys are separate from the PREFS_MUSIC_SORTING_* keys, so document and music
        // sorting are stored independently.
        private const val DOCUMENT_MUSIC_SORTING_TYPE = "Document Music Sorting Type"
        private const val DOCUMENT_MUSIC_SORTING_ORDER = "Document Music Sorting Order"
        private const val PREFS_MUSIC_SEEK_POSITION = "File Music seek Position"
    }
}
