/*
 * Builds a 12-byte command block that reads a range from a given address, and returns the reply
 * bytes. The wrapper always requests 1024 bytes, while the caller's length and 24-bit address are
 * written into the block. Response.getData returns the backing array itself.
 */
package com.selnobex.tote.scsi.jmicron;

import com.github.mjdev.libaums.driver.scsi.commands.CommandBlockWrapper;
import com.selnobex.tote.scsi.StringHexUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ScsiGetNVRam extends CommandBlockWrapper {

	private static final byte OPCODE = (byte) 0xdf;

	private static final byte COMMAND_LENGTH = 12;
	
	private static final byte SUBCODE = 0x10;
	
	private int address = 0;
	
	private int length = 0;
	
	private static final byte COMMAND = (byte) 0xfa;
	
	public static final int ALLOCATION_LENGTH = 1024;

	public ScsiGetNVRam(int length, int address) {
		// The transfer size is ALLOCATION_LENGTH no matter what length is passed; that length only
		// reaches the command block.
		super(ALLOCATION_LENGTH, CommandBlockWrapper.Direction.IN, (byte) 0x00, COMMAND_LENGTH);
		this.length = length;
		this.address = address;
	}

	@Override
	public void serialize(ByteBuffer buffer) {
		super.serialize(buffer);
		buffer.put(OPCODE);
		buffer.put(SUBCODE);
		
		// Byte 2 is zero, so length occupies bytes 3 and 4 of the block.
		buffer.put((byte) 0x00);
		
		buffer.put((byte) (length >> 8)); //LAH
		buffer.put((byte) (length)); //LAL
		
		buffer.put((byte) 0x00);
		buffer.put((byte) 0x00);
		buffer.put((byte) 0x00);
		
		// Three bytes, high first: address 0x012345 is written as 0x01, 0x23, 0x45, and bits above
		// 24 are dropped.
		buffer.put((byte) (address >> 16));
		buffer.put((byte) (address >> 8));
		buffer.put((byte) (address));
		
		// The 12th byte closes the block: 2 + 1 + 2 + 3 + 3 + 1 = 12.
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
			// Returns the stored array itself, so any change a caller makes shows up in this
			// Response.
			return data;
		}
	}
}
