/*
 * Storage locations that phone data queries can be limited to.
 */
package com.selnobex.tote.dbinterface.phone

enum class PHONE_STORAGE_TYPE {
    STORAGE_TYPE_SDCARD,
    STORAGE_TYPE_PHONE,
    STORAGE_TYPE_SAVED_FILES
}
