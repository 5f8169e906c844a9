/*
 * Pairs a version string with an update entry that may be null.
 */
package com.selnobex.tote.model

import androidx.annotation.Keep

@Keep
data class AppUpdateModel(val version: String,val dict: AppUpdateDictObject?)
