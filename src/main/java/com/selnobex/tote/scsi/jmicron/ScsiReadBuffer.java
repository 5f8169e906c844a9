/*
 * Builds an 11-byte command block that reads a buffer in the mode, buffer id, 24-bit offset and
 * 24-bit length the caller gives. The constants offer two modes with matching allocation sizes
 * (1024 and 4) for the caller to pass as length. Response exposes the raw bytes and a 24-bit value
 * decoded from bytes 1 to 3.
 */
package com.selnobex.tote.scsi.jmicron;

import com.github.mjdev.libaums.driver.scsi.commands.CommandBlockWrapper;
import com.selnobex.tote.scsi.StringHexUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ScsiReadBuffer extends CommandBlockWrapper {

	private static final byte OPCODE = (byte) 0x3c;

	private static final byte COMMAND_LENGTH = 11;
	
	public static final byte VENDOR_SPECIFIC_MODE = 0x01;
	
	public static final byte DESCRIPTOR_MODE = 0x03;
	
	private byte mode;
	
	public static final byte BUFFER_ID_0 = 0x00;
	
	public static final byte BUFFER_ID_1 = 0x01;
	
	private byte bufferId = BUFFER_ID_0;
	
	public static final byte OFFSET_ZERO = 0x00;
	
	private int address = 0;
	
	private int length = 0;
	
	public static final int ALLOCATION_LENGTH_VENDOR_SPECIFIC_MODE = 1024;
	
	public static final int ALLOCATION_LENGTH_DESCRIPTOR_MODE = 4;

	public ScsiReadBuffer(byte mode, byte bufferId, int address, int length) {
		// The same length is both the wrapper's IN transfer size and the 3-byte length field, so
		// the two always agree.
		super(length, CommandBlockWrapper.Direction.IN, (byte) 0x00, COMMAND_LENGTH);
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
		
		// The offset takes three bytes, high first; 0x000400 becomes 0x00, 0x04, 0x00.
		buffer.put((byte) (this.address >> 16));
		buffer.put((byte) (this.address >> 8));
		buffer.put((byte) (this.address));
		
		buffer.put((byte) (this.length >> 16)); 
		buffer.put((byte) (this.length >> 8)); 
		buffer.put((byte) (this.length));
		
		// Two trailing zeros make 3 + 3 + 3 + 2 = 11 bytes, matching COMMAND_LENGTH.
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

		public byte[] getData() {
			return data;
		}
		
		public int getValue() {
			// Masking with 0xFF keeps a byte like 0xFF at 255 instead of sign-extending to -1.
			int lowBytes = (data[2] & 0x000000FF);
			lowBytes = (lowBytes << 8 ) | (data[3] & 0x000000FF);
			int value = (data[1] & 0x000000FF);
			// Byte 1 is the top byte: data 1 to 3 of 0x01, 0x00, 0x10 yields 0x010010, that is
			// 65552; byte 0 is not used.
			value = (value << 16) | lowBytes;
			return value;
		}
	}
}
