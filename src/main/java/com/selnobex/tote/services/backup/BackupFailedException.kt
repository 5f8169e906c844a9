/*
 * Throwable whose message is resolved from string resources through the stored Context, using a
 * numeric reason code.
 */
package com.selnobex.tote.services.backup

import android.content.Context

import com.selnobex.tote.R

class BackupFailedException(val reason: Int, private val mContext: Context) : Throwable() {

    override val message: String?
        get() {
            // The string is looked up again on every read of message, and any reason other than
            // the two constants falls back to the generic error string.
            return when (reason) {
                SD_CARD_EJECTED -> mContext.getString(R.string.message_sd_card_ejected)
                HARD_DISK_DISCONNECTED -> mContext.getString(R.string.message_backup_failed)
                else -> mContext.getString(R.string.error_something_went_wrong)
            }
        }

    /**
     * The constructor does not check the reason, so any other Int reaches the else branch.
     */
    companion object {
        const val SD_CARD_EJECTED = 0
        const val HARD_DISK_DISCONNECTED = 1
    }

}
