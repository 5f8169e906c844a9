/*
 * Builds a 12-byte command block that sends data to a given 24-bit address. The wrapper always
 * sends 512 bytes, while the caller's length goes into two bytes of the block. The layout matches
 * the read-NVRAM command except for the subcode and the last byte.
 */
package com.selnobex.tote.scsi.jmicron;

import com.github.mjdev.libaums.driver.scsi.commands.CommandBlockWrapper;
import com.selnobex.tote.scsi.StringHexUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ScsiSetNVRam extends CommandBlockWrapper {

	private static final byte OPCODE = (byte) 0xdf;

	private static final byte COMMAND_LENGTH = 12;
	
	private static final byte SUBCODE = 0x01;
	
	private int address = 0;
	
	private int length = 0;
	
	private static final byte COMMAND = (byte) 0xfb;
	
	public static final int TRANSFER_LENGTH = 512;

	public ScsiSetNVRam(int length, int address) {
		// TRANSFER_LENGTH fixes the OUT transfer at 512 bytes whatever length is passed; that
		// length only reaches the command block.
		super(TRANSFER_LENGTH, CommandBlockWrapper.Direction.OUT, (byte) 0x00, COMMAND_LENGTH);
		this.length = length;
		this.address = address;
	}

	@Override
	public void serialize(ByteBuffer buffer) {
		super.serialize(buffer);
		// The byte order is set only after the header is written, and the calls below each put a
		// single byte.
		buffer.order(ByteOrder.BIG_ENDIAN);
		buffer.put(OPCODE);
		buffer.put(SUBCODE);
		
		buffer.put((byte) 0x00);
		
		buffer.put((byte) (this.length >> 8)); //LAH
		buffer.put((byte) (this.length)); //LAL
		
		buffer.put((byte) 0x00);
		buffer.put((byte) 0x00);
		buffer.put((byte) 0x00);
		
		// Address bytes go high first, so 0x000200 is written as 0x00, 0x02, 0x00.
		buffer.put((byte) (this.address >> 16));
		buffer.put((byte) (this.address >> 8));
		buffer.put((byte) (this.address));
		
		// The final byte makes 2 + 1 + 2 + 3 + 3 + 1 = 12, matching COMMAND_LENGTH.
		buffer.put(COMMAND);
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

		public byte[] getData() {
			// Hands out the stored array itself; it is not copied.
			return data;
		}
	}
}
