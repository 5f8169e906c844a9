/*
 * Builds a 12-byte command block with fixed opcode, subcode and function bytes that reads 16
 * bytes, and decodes a version and a flag from the reply. Response.read keeps the raw array;
 * getVersion uses bytes 12 to 15 and isInternalCode uses byte 6.
 */
package com.selnobex.tote.scsi.jmicron;

import com.github.mjdev.libaums.driver.scsi.commands.CommandBlockWrapper;
import com.selnobex.tote.scsi.StringHexUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ScsiReadJmicronFwVersion extends CommandBlockWrapper {

	private static final byte OPCODE = (byte) 0xe0;

	private static final byte COMMAND_LENGTH = 12;
	
	private static final byte SUBCODE = (byte) 0xf4;
	
	private static final byte FUNCTION = (byte) 0xe7;
	
	public static final int ALLOCATION_LENGTH = 16;

	public ScsiReadJmicronFwVersion() {
		// The wrapper requests ALLOCATION_LENGTH bytes from the device; unlike the other commands
		// here, no length is written into the block.
		super(ALLOCATION_LENGTH, CommandBlockWrapper.Direction.IN, (byte) 0x00, COMMAND_LENGTH);
	}

	@Override
	public void serialize(ByteBuffer buffer) {
		super.serialize(buffer);
		buffer.put(OPCODE);
		buffer.put(SUBCODE);
		buffer.put(FUNCTION);
		
		// Nine zero bytes follow the three fixed bytes, for 12 in total.
		buffer.put((byte) 0x00);
		buffer.put((byte) 0x00);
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

		public String getVersion() {
			
			// Each byte is printed as two uppercase hex digits; Formatter treats a negative byte
			// as unsigned, so 0xA5 prints as A5, and 0x01 0x02 0x0A 0x10 give "01.02.0A.10".
			return String.format("%02X", data[12]) + "." + 
					String.format("%02X", data[13]) + "." + 
					String.format("%02X", data[14]) + "." + 
					String.format("%02X", data[15]);
		}
		
		public boolean isInternalCode() {
			// Only byte 6 is tested: zero means true, any other value false.
			if (data[6] == 0x00) {
				return true;
			} else {
				return false;
			}
		}
	}
}
