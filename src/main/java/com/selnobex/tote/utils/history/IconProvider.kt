/*
 * Maps history icon names to drawable resource ids and picks an icon name for each file operation
 * type. The names are public read-only properties. The init block uses them as keys in iconMap, so
 * a name returned by getIconNameForOperation can be turned into a drawable id by
 * provideResourceId.
 */
package com.selnobex.tote.utils.history

import com.selnobex.tote.R
import com.selnobex.tote.utils.file.OperationType

object IconProvider {

    /**
     * Filled only in init. Any name that is not added there makes provideResourceId return null.
     */
    private val iconMap: HashMap<String, Int> = HashMap()
    var copyGrey: String = "ic_history_copy_grey"
        private set
    var backup: String = "ic_history_backup"
        private set
    var backupLoader: String = "ic_history_backup_loader"
        private set
    var cancel: String = "ic_history_cancel"
        private set
    var deleteGrey: String = "ic_history_delete_grey"
        private set
    var error: String = "ic_history_error"
        private set
    var moveGrey: String = "ic_history_move_grey"
        private set
    var duplicate: String = "ic_duplicate"
        private set
    var batteryCritical: String = "ic_history_critical"
        private set
    var batteryLow: String = "ic_history_low"
        private set
    var batteryNotCritical: String = "ic_history_not_so_critical"
        private set
    var restore: String = "ic_restore"
        private set
    var storage_extension_download: String = "storage_extension_download"
        private set

    /**
     * Assigns each name the value it already holds, then registers the names as map keys. The keys
     * are read from these properties, so the properties must be set before the puts below.
     */
    init {
        copyGrey = "ic_history_copy_grey"
        backup = "ic_history_backup"
        backupLoader = "ic_history_backup_loader"
        cancel = "ic_history_cancel"
        deleteGrey = "ic_history_delete_grey"
        error = "ic_history_error"
        moveGrey = "ic_history_move_grey"
        duplicate = "ic_duplicate"
        batteryCritical = "ic_history_critical"
        batteryLow = "ic_history_low"
        batteryNotCritical = "ic_history_not_so_critical"
        restore = "ic_restore"
        storage_extension_download = "storage_extension_download"

        iconMap[copyGrey] = R.drawable.ic_history_copy_grey
        iconMap[backup] = R.drawable.ic_history_backup
        iconMap[backupLoader] = R.drawable.ic_history_backup_loader
        // Restore uses the backup drawable, and the download name further down uses the copy
        // drawable, so two names can resolve to the same id.
        iconMap[restore] = R.drawable.ic_history_backup
        iconMap[cancel] = R.drawable.ic_history_cancel
        iconMap[deleteGrey] = R.drawable.ic_history_delete_grey
        iconMap[error] = R.drawable.ic_history_error
        iconMap[moveGrey] = R.drawable.ic_history_move_grey
        iconMap[batteryNotCritical] = R.drawable.ic_history_not_so_critical
        iconMap[duplicate] = R.drawable.ic_duplicate
        iconMap[batteryCritical] = R.drawable.ic_battery_5_or_less
        iconMap[batteryLow] = R.drawable.ic_battery_20_to_6
        iconMap[storage_extension_download] = R.drawable.ic_history_copy_grey
    }

    /**
     * Returns null for any string that was not registered in init.
     */
    fun provideResourceId(resourceName: String): Int? {
        return iconMap[resourceName]
    }

    /**
     * Operation types without their own branch fall back to the error name. Every name this can
     * return is registered in iconMap, so the result always resolves to a drawable.
     */
    fun getIconNameForOperation(operationType: OperationType): String {
        return when (operationType) {
            OperationType.COPY -> copyGrey
            OperationType.MOVE -> moveGrey
            OperationType.DELETE -> deleteGrey
            OperationType.BACKUP -> backup
            OperationType.DUPLICATE -> duplicate
            OperationType.RESTORE -> restore
            OperationType.STORAGE_EXTENSION_DOWNLOAD -> storage_extension_download
            else -> error
        }
    }
}
