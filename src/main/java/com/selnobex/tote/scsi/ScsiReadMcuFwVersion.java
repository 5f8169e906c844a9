/*
 * Builds a 12-byte command block that asks the device for 5 bytes, and turns the reply into a
 * dotted version string. The constructor sets the transfer size and direction, serialize appends
 * the command bytes after the wrapper header, and Response.read wraps the filled buffer so
 * getVersion can index it.
 */
package com.selnobex.tote.scsi;

import com.github.mjdev.libaums.driver.scsi.commands.CommandBlockWrapper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ScsiReadMcuFwVersion extends CommandBlockWrapper {

	private static final byte OPCODE = (byte) 0xff;

	private static final byte COMMAND_LENGTH = 12;
	
	private static final byte SUBCODE = 0x05;
	
	private static final byte FUNCTION = 0x01;
	
	public static final int ALLOCATION_LENGTH = 5;

	public ScsiReadMcuFwVersion() {
		super(ALLOCATION_LENGTH, CommandBlockWrapper.Direction.IN, (byte) 0x00, COMMAND_LENGTH);
	}

	@Override
	public void serialize(ByteBuffer buffer) {
		// The base class writes the wrapper header first, so every byte put below goes into the
		// command block after it.
		super.serialize(buffer);
		buffer.put(OPCODE);
		buffer.put(SUBCODE);
		buffer.put(FUNCTION);
		
		// The length as high and low bytes: 0x00, then ALLOCATION_LENGTH.
		buffer.put((byte) 0x00); //LAH
		buffer.put((byte) ALLOCATION_LENGTH); //LAL
		
		// Seven zero bytes bring the total to 3 + 2 + 7 = 12, matching COMMAND_LENGTH.
		buffer.put((byte) 0x00);
		buffer.put((byte) 0x00);
		buffer.put((byte) 0x00);
		
		buffer.put((byte) 0x00);
		buffer.put((byte) 0x00);
		buffer.put((byte) 0x00);
		buffer.put((byte) 0x00);
	}
	
	public static class Response {
		private byte[] data;
		public static Response read(ByteBuffer buffer) {
			Response res = new Response();
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			// Keeps the whole backing array, so reply indexes count from the array start, not from
			// the buffer position.
			res.data = buffer.array();
			return res;
		}
		@Override
		public String toString() {
			return StringHexUtil.byteArrayToHexString(data);
		}

		public String getVersion() {
			return String.format("%02d", data[1] - 0x30) + "." + 
					String.format("%02d", data[2] - 0x30) + "." + 
					String.format("%02d", data[3] - 0x30) + "." + 
					String.format("%02d", data[4] - 0x30);
		}
	}
}
