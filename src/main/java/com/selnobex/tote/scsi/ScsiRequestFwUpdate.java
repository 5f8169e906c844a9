/*
 * Builds a command block with function 0x03 that reads a 2-byte reply, and reports whether the
 * reply's second byte is zero. Response.read wraps the raw array, and getStatus tests one index in
 * it.
 */
package com.selnobex.tote.scsi;

import com.github.mjdev.libaums.driver.scsi.commands.CommandBlockWrapper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ScsiRequestFwUpdate extends CommandBlockWrapper {

	private static final byte OPCODE = (byte) 0xff;

	private static final byte COMMAND_LENGTH = 13;
	
	private static final byte SUBCODE = 0x05;
	
	private static final byte FUNCTION = 0x03;
	
	public static final int ALLOCATION_LENGTH = 2;

	public ScsiRequestFwUpdate() {
		// COMMAND_LENGTH here is 13, and that is the block length the wrapper header declares.
		super(ALLOCATION_LENGTH, CommandBlockWrapper.Direction.IN, (byte) 0x00, COMMAND_LENGTH);
	}

	@Override
	public void serialize(ByteBuffer buffer) {
		super.serialize(buffer);
		buffer.put(OPCODE);
		buffer.put(SUBCODE);
		buffer.put(FUNCTION);
		
		buffer.put((byte) 0x00); //LAH
		// The length field carries ALLOCATION_LENGTH, so the device is asked for two bytes.
		buffer.put((byte) ALLOCATION_LENGTH); //LAL
		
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
			res.data = buffer.array();
			return res;
		}
		@Override
		public String toString() {
			return StringHexUtil.byteArrayToHexString(data);
		}

		public boolean getStatus() {
			// Only byte 1 decides the result: 0x00 gives true, any other value gives false; byte 0
			// is ignored.
			if (this.data[1] == 0x00) {
				return true;
			} else {
				return false;
			}
		}
	}
}
