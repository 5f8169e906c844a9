/*
 * Random-access byte source behind ParagonFile's reads, returning blocks by offset and size.
 */
package com.evritia.exiv2jni

interface ParagonInputStream {

    fun getName(): String

    fun readBlock(offset: Long, size: Long): ByteArray

    fun readBlockDataOffset(dataOffset: Int, offset: Long, size: Long): ByteArray

    fun length(): Long
}
