/*
 * Lists the file operations the app can label, giving each one fixed English texts for its
 * in-progress, past-tense and title forms, plus an integer code. The companion's first function
 * looks up localized string resources for a constant and returns them as an (action, history,
 * title) triple. It does not read the English texts stored on the constant. The second function
 * turns an integer code back into an uppercase key. It compares the code against each constant's
 * value field, not against its ordinal.
 */
package com.selnobex.tote.utils.file

import android.content.res.Resources
import com.selnobex.tote.R

/**
 * completedName defaults to actionName, so an entry that leaves it out gets its in-progress text
 * as its title; OPEN_WITH's completedName is "Opening". Because that default parameter comes
 * before value, entries that skip it must pass value by name. The codes run 0 to 14 with no gaps
 * or repeats, and each equals the entry's ordinal. They are stored explicitly, so reordering the
 * entries would not change them.
 */
enum class OperationType(val actionName: String, val historyName: String, val completedName :String = actionName, val value : Int) {
    RENAME("Renaming", "Renamed", "Rename", 0),
    OPEN_WITH("Opening", "Opened", value = 1),
    SORT("Sorting", "Sorted", value = 2),
    DUPLICATE("Duplicating", "Duplicated", value = 3),
    COPY("Copying", "Copied", "Copy", 4),
    MOVE("Moving", "Moved", "Move", 5),
    DELETE("Deleting", "Deleted", "Delete", 6),
    SHARE("Sharing", "Shared", value = 7),
    BACKUP("Backing up", "Backed up", value = 8),
    NONE("None", "None", value = 9),
    INFO("Info", "File Info", value = 10),
    RESTORE("Restoring", "Restored", value = 11),
    SAVE_TO("Save To Phone", "Saved To Phone", value = 12),
    STORAGE_EXTENSION_DOWNLOAD("Save here", "Downloaded from other app", value = 13),
    CREATE_NEW_FOLDER("Create new folder","Created new folder",value = 14)
    /**
     * This semicolon is required to end the entry list before the companion object body.
     */
    ;

    companion object {
        /**
         * The when is used as an expression over the enum and has no else, so it must stay
         * exhaustive. Adding a constant without a branch here stops compilation. Each getString
         * call resolves against the Resources passed in, so the texts follow that object's current
         * configuration. A missing resource id raises Resources.NotFoundException instead of
         * returning a fallback.
         */
        fun getStringBasedOnAction(operationType: OperationType, resources: Resources): Triple<String, String, String> {
            return when (operationType) {
                RENAME -> {
                    val actionName = resources.getString(R.string.label_renmaing)
                    val actionHistory = resources.getString(R.string.label_renamed)
                    val actionTitle = resources.getString(R.string.label_rename)
                    Triple(actionName, actionHistory, actionTitle)
                }
                OPEN_WITH -> {
                    val actionName = resources.getString(R.string.label_opening)
                    val actionHistory = resources.getString(R.string.label_opened)
                    val actionTitle = resources.getString(R.string.label_open)
                    Triple(actionName, actionHistory, actionTitle)
                }
                // SORT has no title resource of its own here, so the history and title values come
                // from the same id.
                SORT -> {
                    val actionName = resources.getString(R.string.label_sorting)
                    val actionHistory = resources.getString(R.string.label_sorted)
                    val actionTitle = resources.getString(R.string.label_sorted)
                    Triple(actionName, actionHistory, actionTitle)
                }

                DUPLICATE -> {
                    val actionName = resources.getString(R.string.label_duplicating)
                    val actionHistory = resources.getString(R.string.label_duplicated)
                    val actionTitle = resources.getString(R.string.action_duplicate)
                    Triple(actionName, actionHistory, actionTitle)
                }

                COPY -> {
                    val actionName = resources.getString(R.string.label_copying)
                    val actionHistory = resources.getString(R.string.label_copied)
                    val actionTitle = resources.getString(R.string.action_copy)
                    Triple(actionName, actionHistory, actionTitle)
                }

                MOVE -> {
                    val actionName = resources.getString(R.string.label_moving)
                    val actionHistory = resources.getString(R.string.label_moved)
                    val actionTitle = resources.getString(R.string.action_move)
                    Triple(actionName, actionHistory, actionTitle)
                }

                DELETE -> {
                    val actionName = resources.getString(R.string.label_deleting)
                    val actionHistory = resources.getString(R.string.label_deleted)
                    val actionTitle = resources.getString(R.string.action_delete)
                    Triple(actionName, actionHistory, actionTitle)
                }

                SHARE -> {
                    val actionName = resources.getString(R.string.label_sharing)
                    val actionHistory = resources.getString(R.string.label_shared)
                    val actionTitle = resources.getString(R.string.action_share)
                    Triple(actionName, actionHistory, actionTitle)
                }

                BACKUP -> {
                    val actionName = resources.getString(R.string.label_backing_up)
                    val actionHistory = resources.getString(R.string.label_backed_up)
                    val actionTitle = resources.getString(R.string.action_backup)
                    Triple(actionName, actionHistory, actionTitle)
                }

                RESTORE -> {
                    val actionName = resources.getString(R.string.label_restoring)
                    val actionHistory = resources.getString(R.string.label_restore)
                    val actionTitle = resources.getString(R.string.action_restore)
                    Triple(actionName, actionHistory, actionTitle)
                }

                // For NONE, all three values resolve to the same label_none string.
                NONE -> {
                    val actionName = resources.getString(R.string.label_none)
                    val actionHistory = resources.getString(R.string.label_none)
                    val actionTitle = resources.getString(R.string.label_none)
                    Triple(actionName, actionHistory, actionTitle)
                }

                // For INFO, the first and third values share label_info, and only the history
                // value uses the longer file-info label.
                INFO -> {
                    val actionName = resources.getString(R.string.label_info)
                    val actionHistory = resources.getString(R.string.label_file_info)
                    val actionTitle = resources.getString(R.string.label_info)
                    Triple(actionName, actionHistory, actionTitle)
                }

                // For SAVE_TO, all three values come from saved_to. The caller gets identical
                // action, history and title texts, not the distinct "Save To Phone" and "Saved To
                // Phone" stored on the constant.
                SAVE_TO -> {
                    val actionName = resources.getString(R.string.saved_to)
                    val actionHistory = resources.getString(R.string.saved_to)
                    val actionTitle = resources.getString(R.string.saved_to)
                    Triple(actionName, actionHistory, actionTitle)
                }

                // STORAGE_EXTENSION_DOWNLOAD resolves to the generic saving, saved and save labels
                // instead of its stored texts "Save here" and "Downloaded from other app".
                STORAGE_EXTENSION_DOWNLOAD -> {
                    val actionName = resources.getString(R.string.label_saving)
                    val actionHistory = resources.getString(R.string.label_saved)
                    val actionTitle = resources.getString(R.string.label_save)
                    Triple(actionName, actionHistory, actionTitle)
                }

                CREATE_NEW_FOLDER -> {
                    val actionName = resources.getString(R.string.label_create_new_folder)
                    val actionHistory = resources.getString(R.string.label_created_new_folder)
                    val actionTitle = resources.getString(R.string.label_create_new_folder)
                    Triple(actionName, actionHistory, actionTitle)
                }
            }
        }

        /**
         * The branch conditions are property reads, not constants, so they are checked in order
         * and the first equal value wins. Since the codes are distinct, order does not change the
         * result. For example, id 5 matches MOVE.value and returns "MOVE". Any id outside 0 to 14,
         * such as -1 or 15, reaches else and returns "Error", not an exception or null.
         */
        fun getStringBasedOnValueId(id : Int) : String{
            return when (id) {
                RENAME.value -> {
                    "RENAME"
                }
                OPEN_WITH.value -> {
                    "OPEN_WITH"
                }
                SORT.value -> {
                    "SORT"
                }

                DUPLICATE.value -> {
                    "DUPLICATE"
                }

                COPY.value -> {
                    "COPY"
                }

                MOVE.value -> {
                    "MOVE"
                }

                DELETE.value -> {
                    "DELETE"
                }

                SHARE.value -> {
                    "SHARE"
                }

                BACKUP.value -> {
                    "BACKUP"
                }
                NONE.value -> {
                    "NONE"
                }

                INFO.value -> {
                    "INFO"
                }
                // This key is "SAVETO" while the constant's name is SAVE_TO. A caller that
                // compares the result with name or passes it to valueOf will not match this entry.
                SAVE_TO.value -> {
                    "SAVETO"
                }
                STORAGE_EXTENSION_DOWNLOAD.value -> {
                    "STORAGE_EXTENSION_DOWNLOAD"
                }
                // RESTORE is checked after STORAGE_EXTENSION_DOWNLOAD even though its code, 11, is
                // lower. This is harmless because no two constants share a value.
                RESTORE.value -> {
                    "RESTORE"
                }
                CREATE_NEW_FOLDER.value -> {
                    "CREATE_NEW_FOLDER"
                }

                else -> {
                    "Error"
                }
            }
        }
    }
}
