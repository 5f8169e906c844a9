package com.evritia.exiv2jni

import android.net.Uri
import java.io.EOFException
import java.nio.ByteBuffer

/**
 * Exposes a stream as a seekable file; seekOffset is the single read pointer shared by every read
 * and seek method.
 */
class ParagonFile(
        val paragonFileInfo: ParagonFileInfo,
        val paragonInputStream: ParagonInputStream
) {

    companion object {
        fun createStorageSdkFile(
                name: String,
                size: Long,
                path: String,
                type: ParagonFileType,
                uri: Uri
        ) : ParagonFileInfo {
            return ParagonFileInfo(name, size, path, type, uri)
        }
    }
    var seekOffset = 0L
    /**
     * Set once a readData call fails and never reset, so shouldContinue stays false from then on.
     */
    var cancelled = false

    /**
     * Returns an absolute pathname
     */
    fun getAbsolutePath(): String = getPath()

    /**
     * Returns the absolute path to the file
     */
    fun getPath(): String {
        return paragonFileInfo.path
    }

    fun getName(): String {
        return paragonFileInfo.name
    }

    fun getFileLength(): Long {
        return paragonFileInfo.size
    }

    /**
     * Fixed numeric codes per type: AUDIO is 2, IMAGE_VIDEO is 1.
     */
    fun getFileType(): Int {
        return when (paragonFileInfo.type) {
            ParagonFileType.AUDIO -> 2
            ParagonFileType.IMAGE_VIDEO -> 1
        }
    }

    /**
     * position follows the C whence order: 0 from start, 1 from current, 2 from end; any other
     * value leaves the pointer unchanged.
     */
    fun seek(offset: Long, position: Int) {
        when (position) {
            0 -> {
                // Beginning
                seekOffset = offset
            }
            1 -> {
                // Current
                seekOffset += offset
            }
            2 -> {
                // End
                seekOffset = paragonFileInfo.size + offset
            }
        }
    }

    /**
     * Half-open range: low 10 and high 20 read 10 bytes. The pointer is not moved.
     */
    fun readBlock(low: Long, high: Long): ByteArray {
        return paragonInputStream.readBlock(offset = low, size = (high - low))
    }

    /**
     * Reads at the pointer without advancing it; on failure returns null and marks the file
     * cancelled.
     */
    fun readData(size: Long): ByteArray? {
        try{
            return paragonInputStream.readBlock(offset = seekOffset, size = size)
        } catch (e: Exception) {
            cancelled = true
        }
        return null
    }

    fun shouldContinue(): Boolean {
        return !cancelled
    }

    fun getFileUri(): String {
        return paragonFileInfo.fileUri.toString()
    }

    /**
     * Length comes before offset here, the reverse of readBlock.
     */
    fun readBlockTagLib(length: Long, offset: Long): ByteArray {
        return paragonInputStream.readBlock(offset = offset, size = length)
    }

    fun ftell(): Long {
        return seekOffset
    }

    /**
     * Clamped to the file length: at position 98 in a 100-byte file, skipBytes(5) moves to 100 and
     * returns 2.
     */
    fun skipBytes(n: Int): Int {
        if (n <= 0) {
            return 0
        }
        val pos = getFilePointer()
        val len = this.length()
        var newpos = pos + n
        if (newpos > len) {
            newpos = len
        }
        this.seek(newpos, 0)

        /* return the actual number of bytes skipped */
        return (newpos - pos).toInt()
    }

    fun getFilePointer(): Long {
        return ftell()
    }

    fun length(): Long {
        return getFileLength()
    }

    /**
     * Returns the current byte position in the resource that is referenced by this
     * channel.
     */
    fun position(): Long {
        return seekOffset
    }

    /**
     * Sets this channel's position.
     *
     * @param  newPosition
     *         The new position, counting the number of bytes from the beginning of the entity
     *
     * @return  The new position
     */

    fun position(newPosition: Long): Long {
        seekOffset = newPosition
        return seekOffset
    }

    fun size(): Long {
        return getFileLength()
    }

    /**
     * Reads a sequence of bytes from this channel into the given buffer.
     *
     * Bytes are read starting at this channel's current file position, and then the file position is
     * updated with the number of bytes actually read.
     */

    fun read(headerData: ByteBuffer): Int {
        // Advances only by the bytes actually returned; put throws if more come back than the
        // buffer has room for.
        val data = paragonInputStream.readBlock(seekOffset, headerData.remaining().toLong())
        headerData.put(data)
        seekOffset += data.size
        return data.size
    }

    /**
     * Reads a sequence of bytes from this channel into the given buffer, starting at the
     * given file position.
     *
     * The current file position is then advanced by the number of bytes read.
     */

    fun read(headerData: ByteBuffer, position: Long): Int {
        val data = paragonInputStream.readBlock(position, headerData.remaining().toLong())
        headerData.put(data)
        seekOffset += data.size
        return data.size
    }

    /**
     * Fills the given array with bytes read at the current file pointer and
     * advances the pointer by the array length.
     */
    fun read(headerData: ByteArray): Int {
        // Advances by the full array length; arraycopy throws if fewer bytes are returned.
        System.arraycopy(paragonInputStream.readBlock(seekOffset, headerData.size.toLong()), 0, headerData, 0, headerData.size)
        seekOffset += headerData.size
        return headerData.size
    }

    /**
     * Reads a byte from the file starting at the current file
     * pointer.
     */
    fun read(): Byte {
        return readByte()
    }

    /**
     * Reads a byte from the file starting at the current file pointer and
     * advances the pointer by one.
     *
     * @return The byte that has been read
     */
    fun readByte(): Byte {
        val data = paragonInputStream.readBlock(seekOffset, 1L)
        // The pointer moves before the byte is indexed, so an empty block still advances it, then
        // throws.
        seekOffset += 1L
        return (data[0].toInt() and 0xFF).toByte()
    }

    /**
     * Reads a byte array (byte[]) from the file, filling the whole array.
     * @param headerData
     */
    fun readFully(headerData: ByteArray) {
        readFully(headerData, 0, headerData.size.toLong())
    }

    /**
     * Reads a byte array (byte[]) from the file. This will
     * either read a block of len bytes or fail with
     * an Exception if not enough bytes are found
     * before the end of file.
     * @param headerData
     * @param dataOffset
     * @param len
     */
    fun readFully(headerData: ByteArray, dataOffset: Int, len: Long) {
        var n = 0
        do {
            val data = paragonInputStream.readBlockDataOffset(dataOffset, seekOffset + n, len - n)
            System.arraycopy(data, 0, headerData, dataOffset + n, data.size)
            val count = data.size
            if (count <= 0 && len > 0)
                throw EOFException()
            n += count
        } while (n < len)
        // The pointer moves by len only after the whole loop finishes.
        seekOffset += len
    }

}
