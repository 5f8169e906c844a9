/*
 * Builds a 10-byte command block that sends a buffer in the caller's mode and buffer id, at a
 * 24-bit offset with a 24-bit length. The constants list the mode and buffer-id values a caller
 * can pass. Response only wraps the raw reply array.
 */
package com.selnobex.tote.scsi.jmicron;

import com.github.mjdev.libaums.driver.scsi.commands.CommandBlockWrapper;
import com.selnobex.tote.scsi.StringHexUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ScsiWriteBuffer extends CommandBlockWrapper {

	private static final byte OPCODE = (byte) 0x3b;

	private static final byte COMMAND_LENGTH = 10;
	
	public static final byte VENDOR_SPECIFIC_MODE = 0x01;
	
	public static final byte DOWNLOAD_RAM_MODE = 0x06;
	
	public static final byte DOWNLOAD_MICRO_MODE = 0x0E;
	
	public static final byte DESCRIPTOR_MODE = 0x03;
	
	private byte mode;
	
	public static final byte BUFFER_ID_0 = 0x00;
	
	public static final byte BUFFER_ID_1 = 0x01;
	
	private byte bufferId = BUFFER_ID_0;
	
	private int address = 0;
	
	private int length = 0;

	public ScsiWriteBuffer(byte mode, byte bufferId, int address, int length) {
		// The length is both the wrapper's OUT transfer size and the block's 3-byte length field,
		// so a caller sets it once.
		super(length, CommandBlockWrapper.Direction.OUT, (byte) 0x00, COMMAND_LENGTH);
		this.mode = mode;
		this.address = address;
		this.bufferId = bufferId;
		this.length = length;
	}

	@Override
	public void serialize(ByteBuffer buffer) {
		super.serialize(buffer);
		buffer.put(OPCODE);
		buffer.put(this.mode);
		buffer.put(this.bufferId);
		
		// The 24-bit offset goes high byte first, and bits above 24 are lost.
		buffer.put((byte) (this.address >> 16));
		buffer.put((byte) (this.address >> 8));
		buffer.put((byte) (this.address));
		
		// Also 24 bits: length 0x010000 (65536) is written as 0x01, 0x00, 0x00.
		buffer.put((byte) (this.length >> 16)); 
		buffer.put((byte) (this.length >> 8)); 
		buffer.put((byte) (this.length));
		
		// One trailing zero brings the block to 3 + 3 + 3 + 1 = 10 bytes, matching COMMAND_LENGTH.
		buffer.put((byte) 0x00); 
	}
	
	public static class Response {
		private byte[] data;
		public static Response read(ByteBuffer buffer) {
			Response res = new Response();
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			// The reply is the full backing array, indexed from 0.
			res.data = buffer.array();
			return res;
		}
		@Override
		public String toString() {
			return StringHexUtil.byteArrayToHexString(data);
		}

		public byte[] getData() {
			return data;
		}
	}
}
