/*
 * Holds the path of one image as a value compared by path.
 */
package com.selnobex.tote.utils.backup

data class ToteImage(val path: String)
