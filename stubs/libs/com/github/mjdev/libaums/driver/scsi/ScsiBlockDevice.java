/*
 * A small replacement of libaums' ScsiBlockDevice (com.github.mjdev:libaums): sends SCSI commands
 * over bulk-only transport (command block wrapper, data, command status wrapper) through a
 * UsbCommunication. The app's passthrough goes through ScsiPassthrouDirectWithBuffers.
 */
package com.github.mjdev.libaums.driver.scsi;

import com.github.mjdev.libaums.driver.scsi.commands.CommandBlockWrapper;
import com.github.mjdev.libaums.usb.UsbCommunication;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ScsiBlockDevice {

    private static final int D_CSW_SIGNATURE = 0x53425355;

    private final UsbCommunication usbCommunication;
    private int tag;
    private int blockSize;
    private long lastBlockAddress;

    public ScsiBlockDevice(UsbCommunication usbCommunication) {
        this.usbCommunication = usbCommunication;
    }

    public UsbCommunication getUsbCommunication() {
        return usbCommunication;
    }

    /** READ CAPACITY(10): the last block address and the block size, both big endian. */
    public void readDeviceCapacity() throws IOException {
        final ByteBuffer answer = ByteBuffer.allocate(8);
        ScsiPassthrouDirectWithBuffers(new ReadCapacity(), answer);
        answer.order(ByteOrder.BIG_ENDIAN);
        lastBlockAddress = answer.getInt(0) & 0xffffffffL;
        blockSize = answer.getInt(4);
    }

    /**
     * Sends the command, then its data: for IN it is received into the buffer from its position,
     * for OUT the buffer's remaining bytes are sent; then reads the status. Throws when the device
     * reports the command failed.
     */
    public boolean ScsiPassthrouDirectWithBuffers(CommandBlockWrapper command, ByteBuffer buffer) throws IOException {
        if (usbCommunication == null) throw new IOException("no device");
        command.setdCbwTag(++tag);
        final ByteBuffer cbw = ByteBuffer.allocate(31);
        command.serialize(cbw);
        cbw.clear();
        if (usbCommunication.bulkOutTransfer(cbw) != 31) throw new IOException("Writing the command failed");

        final int length = Math.min(command.getdCbwDataTransferLength(), buffer == null ? 0 : buffer.remaining());
        if (length > 0 && command.getDirection() != CommandBlockWrapper.Direction.NONE) {
            final ByteBuffer data = buffer.slice();
            data.limit(length);
            while (data.hasRemaining()) {
                final int done = command.getDirection() == CommandBlockWrapper.Direction.IN
                        ? usbCommunication.bulkInTransfer(data) : usbCommunication.bulkOutTransfer(data);
                if (done <= 0) throw new IOException("Data transfer failed");
            }
            buffer.position(buffer.position() + length);
        }

        final ByteBuffer csw = ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN);
        while (csw.hasRemaining()) {
            if (usbCommunication.bulkInTransfer(csw) <= 0) throw new IOException("Reading the status failed");
        }
        if (csw.getInt(0) != D_CSW_SIGNATURE || csw.getInt(4) != command.getdCbwTag()) {
            throw new IOException("Bad command status wrapper");
        }
        if (csw.get(12) != 0) throw new IOException("Command failed, status " + csw.get(12));
        return true;
    }

    private static final class ReadCapacity extends CommandBlockWrapper {
        ReadCapacity() {
            super(8, Direction.IN, (byte) 0, (byte) 10);
        }

        @Override
        public void serialize(ByteBuffer buffer) {
            super.serialize(buffer);
            buffer.put((byte) 0x25);
        }
    }
}
