package com.evritia.rxmetadatalib.videos

import com.evritia.rxmetadatalib.FLVMetaData
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.FileInputStream
import java.net.URL
import java.util.Locale
import kotlin.math.roundToLong

/**
 * Reads the onMetaData script tag of an FLV file (its AMF0 values). The uri is opened as a URL
 * when isUrl is true, else as a local path. metadata is null when the file holds no such tag.
 */
class FLVMetadataReader(private val uri: String, private val isUrl: Boolean) {

    val metadata: FLVMetaData?
        get() = (if (isUrl) URL(uri).openStream() else FileInputStream(uri)).use {
            readMetadata(DataInputStream(BufferedInputStream(it)))
        }

    private fun readMetadata(input: DataInputStream): FLVMetaData? {
        val signature = ByteArray(3).also { input.readFully(it) }
        if (String(signature, Charsets.US_ASCII) != "FLV") return null
        input.skipFully(2)
        // The rest of the header, then PreviousTagSize0.
        input.skipFully(input.readInt() - 9 + 4)
        while (true) {
            val type = input.read()
            if (type < 0) return null
            val size = (input.readUnsignedByte() shl 16) or input.readUnsignedShort()
            // Timestamp, its extension and the stream id.
            input.skipFully(7)
            if (type != SCRIPT_DATA) {
                input.skipFully(size + 4)
                continue
            }
            val data = DataInputStream(ByteArrayInputStream(ByteArray(size).also { input.readFully(it) }))
            input.skipFully(4)
            if (readValue(data) != "onMetaData") continue
            val values = readValue(data) as? Map<*, *> ?: return null
            return FLVMetaData(
                duration = (values["duration"] as? Double)?.let(::formatDuration),
                width = values["width"] as? Double ?: 0.0,
                height = values["height"] as? Double ?: 0.0
            )
        }
    }

    private fun readValue(input: DataInputStream): Any? = when (input.readUnsignedByte()) {
        0 -> input.readDouble()
        1 -> input.readUnsignedByte() != 0
        2 -> input.readUTF()
        3 -> readProperties(input)
        8 -> {
            input.readInt()
            readProperties(input)
        }
        10 -> List(input.readInt()) { readValue(input) }
        11 -> input.readDouble().also { input.readShort() }
        12 -> String(ByteArray(input.readInt()).also { input.readFully(it) }, Charsets.UTF_8)
        else -> null
    }

    /**
     * Name and value pairs up to the empty name that comes before the object end marker.
     */
    private fun readProperties(input: DataInputStream): Map<String, Any?> {
        val properties = HashMap<String, Any?>()
        while (true) {
            val name = input.readUTF()
            if (name.isEmpty()) {
                input.readUnsignedByte()
                return properties
            }
            properties[name] = readValue(input)
        }
    }

    private fun formatDuration(seconds: Double): String {
        val total = seconds.roundToLong()
        return String.format(Locale.ROOT, "%02d:%02d:%02d", total / 3600, total / 60 % 60, total % 60)
    }

    private fun DataInputStream.skipFully(count: Int) {
        var left = count
        while (left > 0) {
            val skipped = skipBytes(left)
            if (skipped <= 0) throw EOFException()
            left -= skipped
        }
    }

    private companion object {
        const val SCRIPT_DATA = 18
    }
}
