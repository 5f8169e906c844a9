/*
 * Holds the path of one video as a value compared by path.
 */
package com.selnobex.tote.utils.backup

data class ToteVideo(val path: String)
