/*
 * Pairs optional progress, as an Android Pair of two Longs, with optional result data.
 */
package com.selnobex.tote.utils.file

import android.util.Pair

data class FileOperationResult<T>(val progress: Pair<Long, Long>?,
                          val data: T?)
