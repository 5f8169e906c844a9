package com.selnobex.tote.utils.exceptions

import com.selnobex.tote.AppConstants
import com.selnobex.tote.R

class SpaceWarningException(val storageCode : Int,val space : String) : Exception(){

    override fun toString(): String {
        return "SpaceWarningException exception $storageCode"
    }

    fun getSpaceString() : String{
        return space
    }

    /**
     * Delegates to toString, so the message shows only the storageCode.
     */
    override val message: String?
        get() = toString()


    /**
     * Returns a string resource id. An unrecognised storageCode falls back to the generic
     * no-free-space message rather than failing.
     */
    public val messageResource: Int get() {

     return if (storageCode == AppConstants.SPACE_WARNING_TOTE){
            R.string.insufficient_storage_tote
        }  else if (storageCode == AppConstants.SPACE_WARNING_PHONE){
            R.string.insufficient_storage_phone
        }  else if (storageCode == AppConstants.SPACE_WARNING_SD_CARD){
            R.string.insufficient_storage_sdcard
        }else if (storageCode == AppConstants.OVER_SPACE_WARNING_TOTE){
            R.string.over_insufficient_storage_tote
        } else if(storageCode == AppConstants.OVER_SPACE_WARNING_PHONE){
            R.string.over_insufficient_storage_phone
        }else if(storageCode == AppConstants.OVER_SPACE_WARNING_SD_CARD){
            R.string.over_insufficient_storage_sdcard
        }else{
            R.string.no_free_space_available_for_file_operation
        }

    }

    /**
     * Only the two SD card codes map to the SD card resource. Every other code, including
     * unrecognised ones, yields the phone resource.
     */
    public fun getSource() : Int{

        return when (storageCode) {
            AppConstants.SPACE_WARNING_PHONE -> {
                R.string.message_your_phone
            }
            AppConstants.SPACE_WARNING_SD_CARD -> {
                R.string.message_your_sdcard
            }
            AppConstants.OVER_SPACE_WARNING_PHONE -> {
                R.string.message_your_phone
            }
            AppConstants.OVER_SPACE_WARNING_SD_CARD -> {
                R.string.message_your_sdcard
            }
            else -> {
                R.string.message_your_phone
            }
        }
    }
}
