/*
 * Answers the storage SDK's native calls with folders on the host: each nativeN entry picks an
 * operation by the number n, reads or changes OPENED (the opened devices and the state of each of
 * their volumes), works on files under the folder that StandInDrive.FOLDERS holds for the device,
 * and builds every result through a NativeFunctions helper that the static block collects into
 * HELPERS by name. A device has to be opened (17) before its volumes are listed, and a volume has
 * to be attached (34 or 35) before file() resolves any path on it, so file calls on a detached
 * volume answer NOT_FOUND. Every entry but native5, which touches no shared state, is synchronized
 * on the class because they all share OPENED. Any operation number that is not handled answers
 * NOT_IMPLEMENTED.
 */
package stubs.storagesdk;

import com.galmefen.storage_sdk.StorageSDKFile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the work of the storage SDK's native library storage_sdk: its JNI glue
 * (stubs/native/storage_sdk) hands every NativeFunctions.nativeN call here. The drive is a folder
 * (see StandInDrive); each sub-folder is a volume, named as the folder, with the file-system type,
 * size and free space of the file system holding it. Paths are "/volume/dir/file". Results are
 * built by NativeFunctions' own helpers, called by name as the real library does.
 */
public final class StandInDriveNative {
    private static final int NO_ERROR = 1, INVALID_ARGUMENT = 3, INVALID_DEVICE = 4,
            NOT_IMPLEMENTED = 5, NOT_FOUND = 8, READ = 10, WRITE = 11, EXIST = 12, NOT_EMPTY = 14, NOT_DIRECTORY = 15,
            IS_DIRECTORY = 16, RO_VOLUME = 17, NO_FREE_SPACE = 19, DIFFERENT_VOLUMES = 20;
    private static final int STATE_UNMOUNTED = 2, STATE_READ_ONLY = 3, STATE_MOUNTED = 4;
    private static final int FT_VOLUME = 2, FT_DIRECTORY = 3, FT_REGULAR_FILE = 4, FT_SYMLINK = 5;

    private static final Map<String, Method> HELPERS = new LinkedHashMap<>();
    /** Opened devices by name, each with the state of its volumes by volume name. */
    private static final Map<String, Map<String, Integer>> OPENED = new LinkedHashMap<>();

    static {
        try {
            for (Method m : Class.forName("com.galmefen.storage_sdk.NativeFunctions").getDeclaredMethods()) {
                if (!Modifier.isNative(m.getModifiers())) {
                    m.setAccessible(true);
                    HELPERS.put(m.getName(), m);
                }
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private StandInDriveNative() {
    }

    private static Object h(String name, Object... args) {
        try {
            return HELPERS.get(name).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    public static synchronized Object native1(int n, long l1) {
        switch (n) {
            case 0: // handshake
                return h("l", l1 == 20171006L ? 0L : 1L);
            case 20: // device list
                return h("rd", NO_ERROR, devices());
            case 39: { // volume list, only attached ones when l1 is 1
                final List<Object[]> found = new ArrayList<>();
                for (Object[] v : volumeRows()) {
                    if (l1 == 0 || (int) v[3] != STATE_UNMOUNTED) found.add(v);
                }
                return h("rv", NO_ERROR, volumeArray(found));
            }
            default:
                return h("e", NOT_IMPLEMENTED);
        }
    }

    public static synchronized Object native2(int n, String name) {
        switch (n) {
            case 18: { // device close (the SDK closes a device it attaches before opening it: one not open is no error)
                final Map<String, Integer> volumes = OPENED.remove(name);
                final Object device = volumes == null ? null : device(name, volumes);
                return h("sd", NO_ERROR, device, devices(), volumes());
            }
            case 19: { // device info
                final Map<String, Integer> volumes = OPENED.get(name);
                if (volumes == null) return h("rd", NOT_FOUND, null);
                final Object list = h("ad", 1);
                final Object d = device(name, volumes);
                ((Object[]) list)[0] = d;
                return h("rd", NO_ERROR, list);
            }
            case 32: // default volume name, and
            case 33: // prefix of volume names: every folder has its own name
                return null;
            case 36: // volume detach
                return stateChange(name, STATE_UNMOUNTED);
            case 38: // volume info
            case 59: { // volume info by path
                final String volume = n == 38 ? name : volumeOf(name);
                for (Object[] v : volumeRows()) {
                    if (v[0].equals(volume)) return h("rv", NO_ERROR, volumeArray(Arrays.asList(new Object[][] {v})));
                }
                return h("rv", NOT_FOUND, null);
            }
            case 40: // volume flush: writes go straight to the folder
                return h("sc", driveOf(name) == null ? NOT_FOUND : NO_ERROR, devices(), volumes());
            case 49: { // file list
                final File dir = file(name);
                final File[] children = dir == null ? null : dir.listFiles();
                if (children == null) return h("rf", dir == null || !dir.exists() ? NOT_FOUND : NOT_DIRECTORY, null);
                Arrays.sort(children);
                final Object files = h("af", children.length);
                for (int i = 0; i < children.length; i++) fillFile(files, i, children[i], false);
                return h("rf", NO_ERROR, files);
            }
            case 51: { // file info
                final File f = file(name);
                if (f == null || !f.exists()) return h("rf", NOT_FOUND, null);
                final Object files = h("af", 1);
                fillFile(files, 0, f, name.lastIndexOf('/') == 0);
                return h("rf", NO_ERROR, files);
            }
            case 53: { // file delete
                final File f = file(name);
                if (f == null || !f.exists()) return h("e", NOT_FOUND);
                if (readOnly(name)) return h("e", RO_VOLUME);
                final String[] children = f.list();
                if (children != null && children.length > 0) return h("e", NOT_EMPTY);
                return h("e", f.delete() ? NO_ERROR : WRITE);
            }
            case 55: { // file flush
                final File f = file(name);
                return h("e", f != null && f.exists() ? NO_ERROR : NOT_FOUND);
            }
            default:
                return h("e", NOT_IMPLEMENTED);
        }
    }

    public static synchronized Object native3(int n, String name, long l1) {
        switch (n) {
            case 22: // may this device be opened
                return h("e", StandInDrive.FOLDERS.containsKey(name) ? NO_ERROR : INVALID_DEVICE);
            case 17: { // device open: every sub-folder becomes a volume, not yet attached
                final File folder = StandInDrive.FOLDERS.get(name);
                if (folder == null) return h("sd", INVALID_DEVICE, null, devices(), volumes());
                final Map<String, Integer> volumes = new LinkedHashMap<>();
                for (String v : volumeNames(folder)) volumes.put(v, STATE_UNMOUNTED);
                OPENED.put(name, volumes);
                return h("sd", NO_ERROR, device(name, volumes), devices(), volumes());
            }
            case 34: // volume attach, and
            case 35: // reattach: 1 read-only, 2 read-write, 0 detach
                return stateChange(name, l1 == 1 ? STATE_READ_ONLY : l1 == 2 ? STATE_MOUNTED : STATE_UNMOUNTED);
            case 48: { // file access: bit 2 asks for writing
                final File f = file(name);
                if (f == null || !f.exists()) return h("e", NOT_FOUND);
                return h("e", (l1 & 2) != 0 && (readOnly(name) || !f.canWrite()) ? RO_VOLUME : NO_ERROR);
            }
            default:
                return h("e", NOT_IMPLEMENTED);
        }
    }

    public static synchronized Object native4(int n, String name, Object o1) {
        switch (n) {
            case 21: // custom command to a device,
            case 41: // a volume,
            case 58: { // or the volume of a file
                final String drive = n == 21 ? name : driveOf(volumeOf(name));
                return h("sc", command(drive == null ? null : StandInDrive.FOLDERS.get(drive), o1),
                        devices(), volumes());
            }
            case 37: { // volume rename: the folder is renamed
                final String device = driveOf(name);
                final String label = (String) o1;
                int error = NOT_FOUND;
                if (device != null) {
                    final File folder = StandInDrive.FOLDERS.get(device);
                    final File renamed = new File(folder, label);
                    error = label.isEmpty() || label.contains("/") ? INVALID_ARGUMENT
                            : renamed.exists() ? EXIST
                            : new File(folder, name).renameTo(renamed) ? NO_ERROR : WRITE;
                    if (error == NO_ERROR) {
                        final Map<String, Integer> volumes = OPENED.get(device);
                        final Map<String, Integer> next = new LinkedHashMap<>();
                        for (Map.Entry<String, Integer> v : volumes.entrySet()) {
                            next.put(v.getKey().equals(name) ? label : v.getKey(), v.getValue());
                        }
                        volumes.clear();
                        volumes.putAll(next);
                    }
                }
                return h("sc", error, devices(), volumes());
            }
            case 50: { // file create
                final File f = file(name);
                final File parent = f == null ? null : f.getParentFile();
                if (parent == null || !parent.isDirectory()) return h("e", NOT_FOUND);
                if (readOnly(name)) return h("e", RO_VOLUME);
                if (f.exists()) return h("e", EXIST);
                try {
                    final int type = (int) h("ft", o1);
                    if (!(type == FT_DIRECTORY ? f.mkdir() : f.createNewFile())) return h("e", WRITE);
                } catch (IOException e) {
                    return h("e", WRITE);
                }
                return h("e", setInfo(f, o1));
            }
            case 52: { // file info set
                final File f = file(name);
                if (f == null || !f.exists()) return h("e", NOT_FOUND);
                if (readOnly(name)) return h("e", RO_VOLUME);
                return h("e", setInfo(f, o1));
            }
            case 54: { // file move, within one volume
                final String target = (String) o1;
                final File from = file(name);
                final File to = file(target);
                if (from == null || !from.exists() || to == null) return h("e", NOT_FOUND);
                if (!volumeOf(name).equals(volumeOf(target))) return h("e", DIFFERENT_VOLUMES);
                if (readOnly(name)) return h("e", RO_VOLUME);
                if (to.exists()) return h("e", EXIST);
                return h("e", from.renameTo(to) ? NO_ERROR : WRITE);
            }
            default:
                return h("e", NOT_IMPLEMENTED);
        }
    }

    public static Object native5(int n, int n1, int n2, int n3) {
        // device check: a mass-storage interface (class 8) of SCSI commands (6), bulk-only (0x50)
        return h("l", n == 16 && n1 == 8 && n2 == 6 && n3 == 0x50 ? 1L : 0L);
    }

    public static synchronized Object native6(int n, String name, long pos, byte[] data, int offset, int size) {
        return io(n == 57, name, pos, ByteBuffer.wrap(data), offset, size);
    }

    public static synchronized Object native7(int n, String name, long pos, Buffer data, int offset, int size) {
        return io(n == 61, name, pos, (ByteBuffer) data, offset, size);
    }

    private static Object io(boolean write, String name, long pos, ByteBuffer data, int offset, int size) {
        final File f = file(name);
        if (f == null || !f.exists()) return h("rio", NOT_FOUND, 0);
        if (f.isDirectory()) return h("rio", IS_DIRECTORY, 0);
        if (write && readOnly(name)) return h("rio", RO_VOLUME, 0);
        if (write && pos + size > f.length() && pos + size - f.length() > f.getUsableSpace()) {
            return h("rio", NO_FREE_SPACE, 0);
        }
        final ByteBuffer window = data.duplicate();
        window.limit(offset + size).position(offset);
        try (RandomAccessFile file = new RandomAccessFile(f, write ? "rw" : "r")) {
            file.seek(pos);
            if (write) {
                file.getChannel().write(window);
                return h("rio", NO_ERROR, size);
            }
            int done = 0;
            while (window.hasRemaining()) {
                final int read = file.getChannel().read(window);
                if (read < 0) break;
                done += read;
            }
            return h("rio", NO_ERROR, done);
        } catch (IOException e) {
            return h("rio", write ? WRITE : READ, 0);
        }
    }

    /** Answers a custom command from the drive's folder .commands/XX (XX the command code). */
    private static int command(File drive, Object command) {
        if (drive == null) return NOT_FOUND;
        final File answer = new File(drive, String.format(".commands/%02X", (byte) h("cc", command)));
        final byte[] data = (byte[]) h("ca", command);
        try {
            if ((boolean) h("cs", command)) {
                answer.getParentFile().mkdirs();
                Files.write(answer.toPath(), data == null ? new byte[0] : data);
                return NO_ERROR;
            }
            if (!answer.isFile()) return NOT_IMPLEMENTED;
            final byte[] bytes = Files.readAllBytes(answer.toPath());
            if (data != null) System.arraycopy(bytes, 0, data, 0, Math.min(bytes.length, data.length));
            return NO_ERROR;
        } catch (IOException e) {
            return READ;
        }
    }

    private static int setInfo(File f, Object info) {
        final long[] options = (long[]) h("fo", info);
        final boolean[] updated = (boolean[]) h("fou", info);
        final boolean[] attributes = (boolean[]) h("fa", info);
        final boolean[] updatedAttributes = (boolean[]) h("fau", info);
        final int modified = StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION.ordinal();
        final int size = StorageSDKFile.FILE_OPTIONS.SIZE_FILE.ordinal();
        final int readOnly = StorageSDKFile.FILE_ATTRIBUTES.READ_ONLY.ordinal();
        try {
            if (options != null && updated != null && updated[size] && f.isFile()) {
                try (RandomAccessFile file = new RandomAccessFile(f, "rw")) {
                    file.setLength(options[size]);
                }
            }
            if (options != null && updated != null && updated[modified] && options[modified] > 0) {
                Files.setLastModifiedTime(f.toPath(), FileTime.fromMillis(options[modified]));
            }
        } catch (IOException e) {
            return WRITE;
        }
        if (attributes != null && updatedAttributes != null && updatedAttributes[readOnly]) {
            f.setWritable(!attributes[readOnly]);
        }
        return NO_ERROR;
    }

    private static void fillFile(Object files, int index, File f, boolean volumeRoot) {
        final long[] options = new long[StorageSDKFile.FILE_OPTIONS.values().length];
        final boolean[] attributes = new boolean[StorageSDKFile.FILE_ATTRIBUTES.values().length];
        int type = FT_REGULAR_FILE;
        try {
            final BasicFileAttributes a = Files.readAttributes(f.toPath(), BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
            type = volumeRoot ? FT_VOLUME : a.isSymbolicLink() ? FT_SYMLINK : a.isDirectory() ? FT_DIRECTORY : FT_REGULAR_FILE;
            options[StorageSDKFile.FILE_OPTIONS.TIME_CREATION.ordinal()] = a.creationTime().toMillis();
            options[StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION.ordinal()] = a.lastModifiedTime().toMillis();
            options[StorageSDKFile.FILE_OPTIONS.TIME_REFF.ordinal()] = a.lastAccessTime().toMillis();
            options[StorageSDKFile.FILE_OPTIONS.TIME_CHANGE.ordinal()] = a.lastModifiedTime().toMillis();
            final long length = a.isDirectory() ? 0 : a.size();
            options[StorageSDKFile.FILE_OPTIONS.SIZE_FILE.ordinal()] = length;
            options[StorageSDKFile.FILE_OPTIONS.SIZE_VALID.ordinal()] = length;
            options[StorageSDKFile.FILE_OPTIONS.SIZE_ALLOC.ordinal()] = (length + 4095) / 4096 * 4096;
            attributes[StorageSDKFile.FILE_ATTRIBUTES.SUB_DIR.ordinal()] = a.isDirectory();
            attributes[StorageSDKFile.FILE_ATTRIBUTES.LINK.ordinal()] = a.isSymbolicLink();
            attributes[StorageSDKFile.FILE_ATTRIBUTES.NORMAL.ordinal()] = a.isRegularFile();
        } catch (IOException ignored) {
        }
        attributes[StorageSDKFile.FILE_ATTRIBUTES.HIDDEN.ordinal()] = f.getName().startsWith(".");
        attributes[StorageSDKFile.FILE_ATTRIBUTES.READ_ONLY.ordinal()] = !f.canWrite();
        final String[] names = new String[StorageSDKFile.FILE_NAMES.values().length];
        names[StorageSDKFile.FILE_NAMES.FILE_NAME.ordinal()] = f.getName();
        h("afs", files, index, type, options, attributes, names);
    }

    private static Object stateChange(String volume, int state) {
        final String device = driveOf(volume);
        if (device != null) OPENED.get(device).put(volume, state);
        return h("sc", device == null ? NOT_FOUND : NO_ERROR, devices(), volumes());
    }

    private static List<String> volumeNames(File folder) {
        final List<String> names = new ArrayList<>();
        final File[] children = folder.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File c : children) {
                if (c.isDirectory() && !c.getName().startsWith(".")) names.add(c.getName());
            }
        }
        return names;
    }

    /** The opened device that holds the volume, or null. */
    private static String driveOf(String volume) {
        for (Map.Entry<String, Map<String, Integer>> d : OPENED.entrySet()) {
            if (d.getValue().containsKey(volume)) return d.getKey();
        }
        return null;
    }

    /** The app names a volume's root "//VOLUME", and "/VOLUME" is the same. */
    private static String volumeOf(String path) {
        path = path.replaceAll("//+", "/"); // as a file system reads "//TOTE"
        final String rest = path.startsWith("/") ? path.substring(1) : path;
        final int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /** The folder's file for a path of an attached volume, or null. */
    private static File file(String path) {
        final String volume = volumeOf(path);
        final String device = driveOf(volume);
        if (device == null || OPENED.get(device).get(volume) == STATE_UNMOUNTED || path.contains("/../")) {
            return null;
        }
        return new File(StandInDrive.FOLDERS.get(device), path.replaceAll("^/+", ""));
    }

    private static boolean readOnly(String path) {
        final String volume = volumeOf(path);
        return OPENED.get(driveOf(volume)).get(volume) == STATE_READ_ONLY;
    }

    /** Rows of name, folder, device and state for the volumes of every opened device. */
    private static List<Object[]> volumeRows() {
        final List<Object[]> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, Integer>> d : OPENED.entrySet()) {
            for (Map.Entry<String, Integer> v : d.getValue().entrySet()) {
                rows.add(new Object[] {v.getKey(), new File(StandInDrive.FOLDERS.get(d.getKey()), v.getKey()), d.getKey(), v.getValue()});
            }
        }
        return rows;
    }

    private static Object volumeArray(List<Object[]> rows) {
        final Object array = h("av", rows.size());
        for (int i = 0; i < rows.size(); i++) {
            final File folder = (File) rows.get(i)[1];
            final long total = folder.getTotalSpace();
            final long free = folder.getUsableSpace();
            h("avs", array, i, rows.get(i)[0], free, total - free, total, fileSystemType(folder), rows.get(i)[3]);
        }
        return array;
    }

    private static Object volumes() {
        return volumeArray(volumeRows());
    }

    private static int fileSystemType(File folder) {
        String type;
        try {
            type = Files.getFileStore(folder.toPath()).type().toLowerCase();
        } catch (IOException e) {
            return 0;
        }
        if (type.contains("exfat")) return 4;
        if (type.contains("fat") || type.equals("msdos")) return 3;
        if (type.contains("ntfs") || type.equals("fuseblk")) return 1;
        if (type.contains("hfs") || type.equals("apfs")) return 2;
        return 5; // the Linux file systems (ext4, overlay, tmpfs, btrfs ...) count as ExtFS
    }

    private static Object device(String name, Map<String, Integer> volumes) {
        final File folder = StandInDrive.FOLDERS.get(name);
        final List<Object[]> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> v : volumes.entrySet()) {
            rows.add(new Object[] {v.getKey(), new File(folder, v.getKey()), name, v.getValue()});
        }
        final Object units = h("al", 1);
        h("als", units, 0, 16, "Stand-in", folder.getName(), "1.00", 512, folder.getTotalSpace(), volumeArray(rows));
        // a USB device (1), powered by the bus (1) at 500 mA
        return h("d", name, 1, StandInDrive.VENDOR_ID, StandInDrive.PRODUCT_ID, 500, 1, units);
    }

    private static Object devices() {
        final Object array = h("ad", OPENED.size());
        int i = 0;
        for (Map.Entry<String, Map<String, Integer>> d : OPENED.entrySet()) {
            ((Object[]) array)[i++] = device(d.getKey(), d.getValue());
        }
        return array;
    }
}
