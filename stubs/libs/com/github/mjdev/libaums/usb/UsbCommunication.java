/*
 * A small replacement of libaums' UsbCommunication (com.github.mjdev:libaums): the bulk-out and
 * bulk-in endpoints of a mass-storage device.
 */
package com.github.mjdev.libaums.usb;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface UsbCommunication {

    /** Sends the buffer's remaining bytes; returns how many were sent. */
    int bulkOutTransfer(ByteBuffer buffer) throws IOException;

    /** Receives up to the buffer's remaining bytes; returns how many arrived. */
    int bulkInTransfer(ByteBuffer buffer) throws IOException;
}
