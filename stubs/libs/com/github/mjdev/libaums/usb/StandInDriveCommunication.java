/*
 * A stand-in for the USB drive's end of the bulk-only transport (it takes the place of the device
 * that libaums talks to). It answers the SCSI commands the app sends from the drive's folder, the
 * folder that stubs.storagesdk.StandInDrive plugs in:
 *
 *   <drive>/.drive/state        the drive's own state, java.util.Properties text, every key optional:
 *                               serial=<8 characters>    (default: the USB serial number, as 8 characters:
 *                                                        cut, or padded with 0)
 *                               mcu=NN.NN.NN.NN          MCU firmware version, decimal (default 00.00.00.00)
 *                               jmicron=XX.XX.XX.XX      bridge firmware version, hex (default 00.00.00.00)
 *   <drive>/.drive/jmicron.bin  bridge firmware written by WRITE BUFFER (mode 0x0E) at its addresses;
 *                               writing its first 16 bytes sets jmicron to bytes 12-15 (where the
 *                               drive reports its version)
 *   <drive>/.drive/mcu.s19      MCU firmware (S-records) sent page by page (1024 bytes) with "start
 *                               firmware update"; once its S0 header record is in, mcu becomes its
 *                               first four characters (each less '0')
 *   <drive>/.commands/FF        the battery reply (5 bytes: status text, 3 ASCII digits of the
 *                               level, status digit), the same the storage SDK's stand-in answers
 *
 * Commands: READ CAPACITY(10) (the folder's file system size in 512-byte blocks); FF 05 01 MCU
 * version; FF 05 02 battery; FF 05 03 request firmware update (ready); FF 05 04 start firmware update
 * (a page); FF 05 05 vendor info (VID, PID, serial, manufacturer, product); FF 05 06 restart and
 * FF 05 07 disconnect (accepted); E0 F4 E7 bridge version; READ BUFFER descriptor (1024-byte
 * boundary, 1 MiB); WRITE BUFFER. Anything else fails (status 1).
 */
package com.github.mjdev.libaums.usb;

import android.hardware.usb.UsbDevice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

public final class StandInDriveCommunication implements UsbCommunication {

    private static final int BUFFER_CAPACITY = 0x100000;

    private final File drive;
    private final UsbDevice device;
    private boolean closed;

    private ByteBuffer pendingIn;        // data, then the status, for the host to read
    private byte[] command;              // the command block waiting for its OUT data
    private ByteBuffer outData;
    private int tag;

    public StandInDriveCommunication(File drive, UsbDevice device) {
        this.drive = drive;
        this.device = device;
    }

    public void close() {
        closed = true;
    }

    @Override
    public synchronized int bulkOutTransfer(ByteBuffer buffer) throws IOException {
        if (closed) throw new IOException("device closed");
        final int count = buffer.remaining();
        if (outData != null) {
            final int n = Math.min(count, outData.remaining());
            final byte[] part = new byte[n];
            buffer.get(part);
            outData.put(part);
            if (!outData.hasRemaining()) finish(command, outData.array());
            return n;
        }
        if (count < 31) throw new IOException("not a command block wrapper");
        final ByteBuffer cbw = buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(buffer.position() + 31);
        if (cbw.getInt(0) != 0x43425355) throw new IOException("bad command block wrapper signature");
        tag = cbw.getInt(4);
        final int length = cbw.getInt(8);
        final boolean in = (cbw.get(12) & 0x80) != 0;
        command = new byte[16];
        for (int i = 0; i < 16; i++) command[i] = cbw.get(15 + i);
        if (length > 0 && !in) {
            outData = ByteBuffer.allocate(length);
            return 31;
        }
        if (length > 0) {
            byte[] answer;
            try {
                answer = answer(command);
            } catch (IOException e) {
                answer = null;
            }
            final ByteBuffer data = ByteBuffer.allocate(length);
            if (answer != null) data.put(answer, 0, Math.min(length, answer.length));
            data.clear();
            pendingIn = concat(data.array(), status(answer == null ? 1 : 0, answer == null ? length : 0));
        } else {
            finish(command, new byte[0]);
        }
        return 31;
    }

    @Override
    public synchronized int bulkInTransfer(ByteBuffer buffer) throws IOException {
        if (closed) throw new IOException("device closed");
        if (pendingIn == null || !pendingIn.hasRemaining()) throw new IOException("nothing to read");
        final int n = Math.min(buffer.remaining(), pendingIn.remaining());
        final byte[] part = new byte[n];
        pendingIn.get(part);
        buffer.put(part);
        return n;
    }

    /** Runs a command that carries no data in, with its OUT data, and queues its status. */
    private void finish(byte[] cb, byte[] data) {
        outData = null;
        boolean ok;
        try {
            ok = receive(cb, data);
        } catch (IOException e) {
            ok = false;
        }
        pendingIn = ByteBuffer.wrap(status(ok ? 0 : 1, 0));
    }

    private byte[] status(int status, int residue) {
        final ByteBuffer csw = ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN);
        csw.putInt(0x53425355).putInt(tag).putInt(residue).put((byte) status);
        return csw.array();
    }

    private static ByteBuffer concat(byte[] a, byte[] b) {
        final byte[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return ByteBuffer.wrap(all);
    }

    /** The data a command sends back, or null when the drive doesn't know the command. */
    private byte[] answer(byte[] cb) throws IOException {
        final int op = cb[0] & 0xff;
        if (op == 0x25) {
            final long blocks = Math.max(1, drive.getTotalSpace() / 512);
            return ByteBuffer.allocate(8).putInt((int) (blocks - 1)).putInt(512).array();
        }
        if (op == 0xff && cb[1] == 0x05) {
            switch (cb[2]) {
                case 0x01: {
                    final byte[] answer = new byte[5];
                    final String[] parts = state().getProperty("mcu", "00.00.00.00").split("\\.");
                    for (int i = 0; i < 4; i++) answer[i + 1] = (byte) (Integer.parseInt(parts[i]) + 0x30);
                    return answer;
                }
                case 0x02: {
                    final File battery = new File(drive, ".commands/FF");
                    return battery.isFile() ? Arrays.copyOf(Files.readAllBytes(battery.toPath()), 5) : null;
                }
                case 0x03:
                    return new byte[2];
                case 0x05: {
                    final byte[] answer = new byte[45];
                    answer[1] = (byte) (device.getVendorId() >> 8);
                    answer[2] = (byte) device.getVendorId();
                    answer[3] = (byte) (device.getProductId() >> 8);
                    answer[4] = (byte) device.getProductId();
                    final String serial = state().getProperty("serial");
                    put(answer, 5, 8, serial != null ? serial : (device.getSerialNumber() + "00000000").substring(0, 8));
                    put(answer, 13, 15, device.getManufacturerName());
                    put(answer, 29, 15, device.getProductName());
                    return answer;
                }
                default:
                    return null;
            }
        }
        if (op == 0xe0 && (cb[1] & 0xff) == 0xf4 && (cb[2] & 0xff) == 0xe7) {
            final byte[] answer = new byte[16];
            final String[] parts = state().getProperty("jmicron", "00.00.00.00").split("\\.");
            for (int i = 0; i < 4; i++) answer[12 + i] = (byte) Integer.parseInt(parts[i], 16);
            return answer;
        }
        if (op == 0x3c && cb[1] == 0x03) {
            return new byte[] {0x0A, (byte) (BUFFER_CAPACITY >> 16), (byte) (BUFFER_CAPACITY >> 8), (byte) BUFFER_CAPACITY};
        }
        return null;
    }

    /** Runs a command that sends data (or none); false when it fails. */
    private boolean receive(byte[] cb, byte[] data) throws IOException {
        final int op = cb[0] & 0xff;
        if (op == 0xff && cb[1] == 0x05 && (cb[2] == 0x06 || cb[2] == 0x07)) return true;
        if (op == 0xff && cb[1] == 0x05 && cb[2] == 0x04) {
            final File image = write(new File(drive, ".drive/mcu.s19"), (cb[5] & 0xff) * 1024L, data);
            final String header = s0Text(new String(Files.readAllBytes(image.toPath()), StandardCharsets.ISO_8859_1));
            if (header != null && header.length() >= 4) {
                final StringBuilder version = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    version.append(i == 0 ? "" : ".").append(String.format("%02d", header.charAt(i) - 0x30));
                }
                setState("mcu", version.toString());
            }
            return true;
        }
        if (op == 0x3b && cb[1] == 0x0E) {
            final long address = ((cb[3] & 0xff) << 16) | ((cb[4] & 0xff) << 8) | (cb[5] & 0xff);
            if (address + data.length > BUFFER_CAPACITY) return false;
            write(new File(drive, ".drive/jmicron.bin"), address, data);
            if (address == 0 && data.length >= 16) {
                setState("jmicron", String.format("%02X.%02X.%02X.%02X", data[12], data[13], data[14], data[15]));
            }
            return true;
        }
        return false;
    }

    private static File write(File image, long at, byte[] data) throws IOException {
        image.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(image, "rw")) {
            file.seek(at);
            file.write(data);
        }
        return image;
    }

    /** The data of the image's first S0 (header) record as text, or null if it isn't complete. */
    private static String s0Text(String image) {
        final int start = image.indexOf("S0");
        if (start < 0 || image.length() < start + 4) return null;
        try {
            final int count = Integer.parseInt(image.substring(start + 2, start + 4), 16);
            final int end = start + 4 + count * 2;
            if (count < 3 || image.length() < end) return null;
            final StringBuilder text = new StringBuilder();
            for (int i = start + 8; i < end - 2; i += 2) {
                text.append((char) Integer.parseInt(image.substring(i, i + 2), 16));
            }
            return text.toString();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void put(byte[] answer, int at, int length, String text) {
        if (text == null) return;
        final byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, answer, at, Math.min(length, bytes.length));
    }

    private Properties state() throws IOException {
        final Properties state = new Properties();
        final File file = new File(drive, ".drive/state");
        if (file.isFile()) {
            try (FileInputStream in = new FileInputStream(file)) {
                state.load(in);
            }
        }
        return state;
    }

    private void setState(String key, String value) throws IOException {
        final Properties state = state();
        state.setProperty(key, value);
        final File file = new File(drive, ".drive/state");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            state.store(out, "the stand-in drive's state");
        }
    }
}
