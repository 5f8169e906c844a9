/*
 * Builds a 12-byte command block that reads 45 bytes of identity data, and slices the reply into
 * fields. Response.read keeps the raw array, and each getter copies a fixed byte range from it:
 * VID and PID as hex, then serial, vendor and product as text.
 */
package com.selnobex.tote.scsi;

import com.github.mjdev.libaums.driver.scsi.commands.CommandBlockWrapper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class ScsiReadVendorInfo extends CommandBlockWrapper {

	private static final byte OPCODE = (byte) 0xff;

	private static final byte COMMAND_LENGTH = 12;
	
	private static final byte SUBCODE = 0x05;
	
	private static final byte FUNCTION = 0x05;
	
	public static final int ALLOCATION_LENGTH = 45;

	public ScsiReadVendorInfo() {
		// The transfer length sent in the wrapper is ALLOCATION_LENGTH, the same value written
		// into the command block as LAL.
		super(ALLOCATION_LENGTH, CommandBlockWrapper.Direction.IN, (byte) 0x00, COMMAND_LENGTH);
	}

	@Override
	public void serialize(ByteBuffer buffer) {
		super.serialize(buffer);
		buffer.put(OPCODE);
		buffer.put(SUBCODE);
		buffer.put(FUNCTION);
		
		buffer.put((byte) 0x00); //LAH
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
			// The whole backing array is kept, so the fixed offsets below count from index 0 of
			// the array, whatever the buffer position was.
			res.data = buffer.array();
			return res;
		}
		@Override
		public String toString() {
			return StringHexUtil.byteArrayToHexString(data);
		}

		public String getVID() {
			// Bytes 1 and 2 (the end index 3 is exclusive) become four hex characters; byte 0 is
			// not read by any getter.
			return StringHexUtil.byteArrayToHexString(Arrays.copyOfRange(data, 1, 3));
		}
		
		public String getPID() {
			return StringHexUtil.byteArrayToHexString(Arrays.copyOfRange(data, 3, 5));
		}
		
		public String getSerialNumber() {
			// Eight bytes, 5-12, decoded with the platform default charset; a shorter serial's NUL
			// padding is removed, as in the two strings below.
			byte[] tempArray = Arrays.copyOfRange(data, 5, 13);
			return new String(tempArray).replace("\0", "");
		}
		
		public String getVendorString() {
			// Bytes 13 to 27, fifteen in all; byte 28 falls between this range and the product
			// range.
			byte[] tempArray = Arrays.copyOfRange(data, 13, 28);
			return new String(tempArray).replace("\0", "");
		}
		
		public String getProductString() {
			// Bytes 29 to 43; index 44, the last of the 45 requested, is not read.
			byte[] tempArray = Arrays.copyOfRange(data, 29, 44);
			return new String(tempArray).replace("\0", "");
		}
	}
}
