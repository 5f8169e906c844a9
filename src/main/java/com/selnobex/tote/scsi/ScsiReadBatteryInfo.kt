/*
 * Builds a 12-byte vendor SCSI command that asks a USB mass-storage device for 5 bytes of battery
 * data, and parses the reply. The outer class serializes the command after the wrapper header
 * written by the superclass. The nested Response keeps the raw reply bytes, which getLevel and
 * getStatus then read. Response.read must run before either getter, since both dereference data
 * with !!.
 */
package com.selnobex.tote.scsi

import com.github.mjdev.libaums.driver.scsi.commands.CommandBlockWrapper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.text.Charsets

class ScsiReadBatteryInfo : CommandBlockWrapper(ALLOCATION_LENGTH, CommandBlockWrapper.Direction.IN, 0.toByte(), COMMAND_LENGTH) {

    companion object {
        private var OPCODE     = 0xFF.toByte()
        private var SUBCODE    = 0x05.toByte()
        private var FUNCTION   = 0x02.toByte()
        private var COMMAND_LENGTH  = 0x0C.toByte()

        val ALLOCATION_LENGTH      = 0x05

        val BATTERY_THRESHOLD_LOW  = 275
        val BATTERY_THRESHOLD_HIGH = 440
    }

    override fun serialize(buffer: ByteBuffer) {
        super.serialize(buffer)
        buffer.put(OPCODE)
        buffer.put(SUBCODE)
        buffer.put(FUNCTION)
        // Writes the allocation length as two big-endian bytes, so 5 becomes 0x00 then 0x05.
        buffer.put((ALLOCATION_LENGTH shr 8).toByte())
        buffer.put(ALLOCATION_LENGTH.toByte())
        // The seven zero bytes pad the command to COMMAND_LENGTH, since 5 bytes written plus 7
        // makes 12.
        buffer.put(0x00.toByte())
        buffer.put(0x00.toByte())
        buffer.put(0x00.toByte())
        buffer.put(0x00.toByte())
        buffer.put(0x00.toByte())
        buffer.put(0x00.toByte())
        buffer.put(0x00.toByte())
    }

    class Response {
        enum class STATUS {
            NORMAL,
            HOT,
            COLD,
            ERROR,
            UNKNOWN }

        private var data :ByteArray? = null

        // Bytes 1..3 carry the battery level as ASCII decimal digits
        fun getLevel() : Int {
            // For example, the bytes '3','9','0' give the integer 390, and text that is not a
            // number makes toInt throw.
            val hexString = data!!.copyOfRange(1,4)
            return hexString.toString(Charsets.UTF_8).toInt()
        }

        fun getStatus() :STATUS {
            return when {
                // Byte 4 is expected to be an ASCII digit from '0' to '3', and any other value
                // falls through to UNKNOWN.
                data!![4] == 0x30.toByte() -> STATUS.NORMAL
                data!![4] == 0x31.toByte() -> STATUS.HOT
                data!![4] == 0x32.toByte() -> STATUS.COLD
                data!![4] == 0x33.toByte() -> STATUS.ERROR
                else -> STATUS.UNKNOWN}
            }

        companion object {
            fun read(buffer: ByteBuffer): Response {
                val response = Response()
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                // Takes the whole backing array from index 0, ignoring the buffer's position and
                // limit.
                response.data = buffer.array()
                return response
            } }

        override fun toString(): String {
            return StringHexUtil.byteArrayToHexString(data)
        }
    }
}
