package com.selnobex.tote.utils.exceptions

import com.selnobex.tote.AppConstants
import com.selnobex.tote.R

// throw exception when user tries to copy a large file or large files into SDCard
class SDCardException(val errorCode : Int, val warningData : Pair<String,String> = Pair("SDCard","File")): Throwable(){

    /**
     * Delegates to toString, so the message holds the resource id number rather than resolved
     * text.
     */
    override val message: String?
        get() = toString()


    override fun toString(): String {
        return "SDCardException : ${getWarningMessage()}"
    }

    /**
     * Returns a string resource id. Any errorCode other than the single-large-file code gets the
     * multiple-file message.
     */
    fun getWarningMessage() : Int{
        return if (errorCode == AppConstants.SDCARD_SINGLE_LARGE_FILE_SIZE){
            R.string.message_sdcard_single_large_file
        } else {
            R.string.message_sdcard_multiple_large_file
        }
    }

}
