/*
 * Builds a 12-byte command block that sends one numbered page of data to the device, along with
 * helpers that load a file and cut it into 1024-byte pages. A caller reads a page with
 * getPageBytes and sends it with this command; the same page number goes into the block. The
 * length passed to the constructor is both the wrapper's transfer size and the block's two length
 * bytes.
 */
package com.selnobex.tote.scsi;

import com.github.mjdev.libaums.driver.scsi.commands.CommandBlockWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class ScsiStartFwUpdate extends CommandBlockWrapper {

	private static final byte OPCODE = (byte) 0xff;

	private static final byte COMMAND_LENGTH = 12;
	
	private static final byte SUBCODE = 0x05;
	
	private static final byte FUNCTION = 0x04;
	
	private byte page;
	
	private int length;

	
	public ScsiStartFwUpdate(int page_number, int length) {
		super(length, CommandBlockWrapper.Direction.OUT, (byte) 0x00, COMMAND_LENGTH);
		this.length = length;
		// Only the low 8 bits of the page number survive the cast, so page 300 is sent as 0x2C.
		this.page = (byte) page_number;
	}

	@Override
	public void serialize(ByteBuffer buffer) {
		super.serialize(buffer);
		buffer.put(OPCODE);
		buffer.put(SUBCODE);
		buffer.put(FUNCTION);
		
		buffer.put((byte) (this.length >> 8) ); //LAH
		buffer.put((byte) this.length); //LAL
		
		// The page byte takes the place of the first zero byte that the other commands in this
		// package put here.
		buffer.put(this.page);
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
	}
	
	public static byte[] getPageBytes(File file, int page_number) throws IOException {
		byte[] fileBytes = readFileToByteArray(file);
		// Page n covers bytes n*1024 up to (n+1)*1024; page 2 is 2048 to 3072.
		int pageUpperIndex = (page_number+1) * 1024;
		if (pageUpperIndex < 1024) {
			int lowerIndex = (page_number * 1024);
			int realLength = fileBytes.length - lowerIndex;
			return Arrays.copyOfRange(fileBytes, lowerIndex, realLength);
		} else {
			int lowerIndex = page_number * 1024;
			// If the file ends before pageUpperIndex, copyOfRange pads the copy with zeros, so a
			// 2500-byte file gives page 2 as 452 file bytes plus 572 zeros.
			return Arrays.copyOfRange(fileBytes, lowerIndex, pageUpperIndex);
		}
	}
	
	public static byte[] readFileToByteArray(File file) throws IOException {
        // The cast to int limits this to files under 2 GiB; the whole file is held in memory.
        int length = (int) file.length();

        byte[] bytes = new byte[length];
        byte[] cbuf = new byte[length];

        @SuppressWarnings("resource")
		FileInputStream is = new FileInputStream(file);

        int len = 0;
        try {
            // A single read may return fewer bytes than asked, so the loop below keeps reading the
            // rest.
            len = is.read(bytes, 0, bytes.length);
            if (len < bytes.length) {
                int cur = bytes.length - len;
                while (cur > 0) {
                	// off is where the next chunk starts: for a 3000-byte file whose first read
                	// returned 2048, cur is 952 and off is 2048.
                	int off = length - cur;
                    len = is.read(cbuf, 0, cur);
                    System.arraycopy(cbuf, 0, bytes, off, len);
                    cur -= len;
                }
            }
        } catch (IOException e) {
            throw e;
        } finally {
            // The stream is closed on both paths; the catch only rethrows the IOException.
            is.close();
        }

        return bytes;
    }
}
