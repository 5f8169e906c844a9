/*
 * Builds a 12-byte command block that sends data to the device. The caller's length serves both as
 * the wrapper's transfer size and as the two length bytes inside the block. Response only wraps
 * the raw reply array for hex output.
 */
package com.selnobex.tote.scsi;

import com.github.mjdev.libaums.driver.scsi.commands.CommandBlockWrapper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ScsiRequestDisconnectDevice extends CommandBlockWrapper {

	private static final byte OPCODE = (byte) 0xff;

	private static final byte COMMAND_LENGTH = 12;
	
	private static final byte SUBCODE = 0x05;
	
	private static final byte FUNCTION = 0x07;
	
	public static final int ALLOCATION_LENGTH = 2;
	
	private int length;

	public ScsiRequestDisconnectDevice(int length) {
		// Direction OUT means the length counts bytes sent to the device, and the same value is
		// kept for serialize.
		super(length, CommandBlockWrapper.Direction.OUT, (byte) 0x00, COMMAND_LENGTH);
		this.length = length;
	}

	@Override
	public void serialize(ByteBuffer buffer) {
		super.serialize(buffer);
		buffer.put(OPCODE);
		buffer.put(SUBCODE);
		buffer.put(FUNCTION);
		
		// High then low byte of length, so 0x0102 gives 0x01, 0x02; any bits above 16 are dropped.
		buffer.put((byte) (this.length >> 8) ); //LAH
		buffer.put((byte) this.length); //LAL
		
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
			// Stores the buffer's full backing array; the little-endian setting stays on the
			// caller's buffer.
			res.data = buffer.array();
			return res;
		}
		@Override
		public String toString() {
			return StringHexUtil.byteArrayToHexString(data);
		}
	}
}
