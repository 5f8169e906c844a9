/*
 * A small replacement of libaums' CommandBlockWrapper (com.github.mjdev:libaums): the 31-byte
 * command block wrapper of USB mass-storage bulk-only transport that the app's SCSI commands
 * extend; a subclass writes its command block after the header that serialize writes.
 */
package com.github.mjdev.libaums.driver.scsi.commands;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class CommandBlockWrapper {

    public enum Direction { IN, OUT, NONE }

    private static final int D_CBW_SIGNATURE = 0x43425355;

    private int dCbwTag;
    private final int dCbwDataTransferLength;
    private final byte bmCbwFlags;
    private final byte bCbwLun;
    private final byte bCbwcbLength;
    private final Direction direction;

    protected CommandBlockWrapper(int transferLength, Direction direction, byte lun, byte cbwcbLength) {
        this.dCbwDataTransferLength = transferLength;
        this.direction = direction;
        this.bmCbwFlags = direction == Direction.IN ? (byte) 0x80 : 0;
        this.bCbwLun = lun;
        this.bCbwcbLength = cbwcbLength;
    }

    /** Writes the 15-byte header (little endian); the command block follows it. */
    public void serialize(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(D_CBW_SIGNATURE);
        buffer.putInt(dCbwTag);
        buffer.putInt(dCbwDataTransferLength);
        buffer.put(bmCbwFlags);
        buffer.put(bCbwLun);
        buffer.put(bCbwcbLength);
    }

    public int getdCbwTag() {
        return dCbwTag;
    }

    public void setdCbwTag(int dCbwTag) {
        this.dCbwTag = dCbwTag;
    }

    public int getdCbwDataTransferLength() {
        return dCbwDataTransferLength;
    }

    public Direction getDirection() {
        return direction;
    }
}
