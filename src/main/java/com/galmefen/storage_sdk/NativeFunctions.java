/*
 * Connects the native library with Java objects through seven static native entry points and a set
 * of private static helpers that the native side calls by name. The helpers build SDK objects
 * (devices, logical units, volumes, files, errors and result wrappers) from primitive arguments,
 * and they read fields back out of file and command objects. Arrays are built in two steps: an
 * allocator such as ad, af, al or av creates an array of size n with every slot null, and the
 * matching setter (ads, afs, als or avs) then fills slot n. Inner arrays have to be finished
 * before the outer setter is called, because logical-unit arrays are passed into devices and
 * volume arrays into logical units. Readers given an object of the wrong class, or null, return
 * null, 0, false or the unknown file type instead of throwing.
 */
package com.galmefen.storage_sdk;

import android.util.Pair;

import java.nio.Buffer;

/**
 * This class contain functions to call from STORAGE SDK native library.
 * The native library finds these functions by name, so their names must not change.
 */
final class NativeFunctions {

    /**
     * Every entry point returns a plain Object, so the caller must cast it to the type it expects,
     * and a wrong cast fails with ClassCastException at the call site.
     */
    static native Object native1(final int n, final long l1);
    static native Object native2(final int n, final String str1);
    static native Object native3(final int n, final String str1, final long l1);
    static native Object native4(final int n, final String str1, final Object o1);
    static native Object native5(final int n, final int n1, final int n2, final int n3);
    /**
     * native6 and native7 take the same arguments except that the data comes as a byte array in
     * native6 and as a java.nio.Buffer in native7.
     */
    static native Object native6(final int n, final String str1, final long l1,
                                 final byte[] array1, final int n1, final int n2);
    static native Object native7(final int n, final String str1, final long l1,
                                 final Buffer buffer1, final int n1, final int n2);

    /**
     * Slots stay null until ads fills them, so each index from 0 to n-1 must be set before the
     * array is used.
     */
    private static Object ad(final int n) {
        return new StorageSDKDevice[n];
    }

    private static void ads(final Object o, final int n, final String str1, final int n1,
                            final int n2, final int n3, final int n4, final int n5,
                            final Object o1) {
        // o must be an array made by ad, or the cast throws ClassCastException, and n must be
        // below its length.
        final StorageSDKDevice[] devices = (StorageSDKDevice[])o;
        // A null o1 gives a device with a null logical-unit array; otherwise o1 must be an array
        // made by al.
        final StorageSDKDevice device = new StorageSDKDevice(str1, n1, n2, n3, n4, n5,
                o1 == null ? null : (StorageSDKDeviceLogicalUnit[])o1);
        devices[n] = device;
    }

    /**
     * Same arguments as ads without the target array and index, for a device that is returned on
     * its own.
     */
    private static Object d(final String str1, final int n1, final int n2, final int n3,
                            final int n4, final int n5, final Object o1) {
        return new StorageSDKDevice(str1, n1, n2, n3, n4, n5,
                o1 == null ? null : (StorageSDKDeviceLogicalUnit[])o1);
    }

    private static Object e(final int n) {
        return new StorageSDKError(n);
    }

    private static Object af(final int n) {
        return new StorageSDKFile[n];
    }

    private static void afs(final Object o, final int n, final int n1, final long[] array1, final boolean[] array2, final String[] array3) {
        final StorageSDKFile[] files = (StorageSDKFile[])o;
        // The second and fifth constructor arguments are null, so only the int, long[], boolean[]
        // and String[] values come from the caller.
        final StorageSDKFile file = new StorageSDKFile(n1, array1, null, array2, null, array3);
        files[n] = file;
    }

    private static boolean[] fa(final Object o) {
        // These file readers return null for anything that is not a StorageSDKFile, null included,
        // because instanceof is false for null.
        return o instanceof StorageSDKFile ? ((StorageSDKFile)o).getAttributes() : null;
    }

    private static boolean[] fau(final Object o) {
        return o instanceof StorageSDKFile ? ((StorageSDKFile)o).getUpdatedAttributes() : null;
    }

    private static String[] fn(final Object o) {
        return o instanceof StorageSDKFile ? ((StorageSDKFile)o).getNames() : null;
    }

    private static long[] fo(final Object o) {
        return o instanceof StorageSDKFile ? ((StorageSDKFile)o).getOptions() : null;
    }

    private static boolean[] fou(final Object o) {
        return o instanceof StorageSDKFile ? ((StorageSDKFile)o).getUpdatedOptions() : null;
    }

    private static int ft(final Object o) {
        // A non-file or null argument is mapped to FT_UNKNOWN before conversion, so an int code is
        // always returned.
        return StorageSDKFile.FILE_TYPE.toInt(o instanceof StorageSDKFile ? ((StorageSDKFile)o).getType() : StorageSDKFile.FILE_TYPE.FT_UNKNOWN);
    }

    private static Object al(final int n) {
        return new StorageSDKDeviceLogicalUnit[n];
    }

    private static void als(final Object o, final int n, final int n1, final String str1, final String str2, final String str3, final int n2, final long l1, final Object o1) {
        final StorageSDKDeviceLogicalUnit[] logicalUnits = (StorageSDKDeviceLogicalUnit[])o;
        // A null o1 leaves the unit without volumes; otherwise o1 must be an array made by av.
        final StorageSDKDeviceLogicalUnit logicalUnit = new StorageSDKDeviceLogicalUnit(n1, str1, str2, str3, n2, l1,
                o1 == null ? null : (StorageSDKVolume[])o1);
        logicalUnits[n] = logicalUnit;
    }

    private static Object as(final int n) {
        return new String[n];
    }

    private static boolean cd(final Object o) {
        // Because && short-circuits, the cast only runs after instanceof has passed, and
        // non-command objects give false.
        return o instanceof StorageSDKDeviceCommand && ((StorageSDKDeviceCommand)o).isNeedUnmount();
    }

    private static byte cc(final Object o) {
        // Non-command objects give 0 here and in cos, and cas gives 0L for them.
        return o instanceof StorageSDKDeviceCommand ? ((StorageSDKDeviceCommand)o).getCommandCode() : 0;
    }

    private static byte cos(final Object o) {
        return o instanceof StorageSDKDeviceCommand ? ((StorageSDKDeviceCommand)o).getCommandSize() : 0;
    }

    private static byte[] co(final Object o) {
        return o instanceof StorageSDKDeviceCommand ? ((StorageSDKDeviceCommand)o).getCommandOptions() : null;
    }

    private static boolean cs(final Object o) {
        return o instanceof StorageSDKDeviceCommand && ((StorageSDKDeviceCommand)o).isSendAdditionalData();
    }

    private static long cas(final Object o) {
        return o instanceof StorageSDKDeviceCommand ? ((StorageSDKDeviceCommand)o).getAdditionalDataSize() : 0L;
    }

    private static byte[] ca(final Object o) {
        return o instanceof StorageSDKDeviceCommand ? ((StorageSDKDeviceCommand)o).getAdditionalDataRaw() : null;
    }

    private static Object av(final int n) {
        return new StorageSDKVolume[n];
    }

    private static void avs(final Object o, final int n, final String str1, final long l1, final long l2, final long l3, final int n1, final int n2) {
        final StorageSDKVolume[] volumes = (StorageSDKVolume[])o;
        final StorageSDKVolume volume = new StorageSDKVolume(str1, l1, l2, l3, n1, n2);
        volumes[n] = volume;
    }

    private static Object l(final long l) {
        // Autoboxes the primitive long into a Long, so it can travel as an Object.
        return l;
    }

    private static Object rd(final int n, final Object o1) {
        // The int is wrapped as a StorageSDKError, and a null array casts without error, so the
        // result can carry a null payload.
        return new StorageSDKDevicesResult(new StorageSDKError(n), (StorageSDKDevice[])o1);
    }
    private static Object rf(final int n, final Object o1) {
        return new StorageSDKFilesResult(new StorageSDKError(n), (StorageSDKFile[])o1);
    }
    private static Object rio(final int n, final int n1) {
        return new StorageSDKIOResult(new StorageSDKError(n), n1);
    }
    private static Object rv(final int n, final Object o1) {
        return new StorageSDKVolumesResult(new StorageSDKError(n), (StorageSDKVolume[])o1);
    }

    private static Object sc(final int n, final Object o1, final Object o2) {
        // The error comes first, and the devices and volumes are paired second.
        return new Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>(new StorageSDKError(n), new Pair<StorageSDKDevice[], StorageSDKVolume[]>((StorageSDKDevice[])o1, (StorageSDKVolume[])o2));
    }

    private static Object sd(final int n, final Object o1, final Object o2, final Object o3) {
        // The outer pair holds (error, single device) first and (devices, volumes) second.
        return new Pair<Pair<StorageSDKError, StorageSDKDevice>, Pair<StorageSDKDevice[], StorageSDKVolume[]>>(new Pair<StorageSDKError, StorageSDKDevice>(new StorageSDKError(n), (StorageSDKDevice)o1), new Pair<StorageSDKDevice[], StorageSDKVolume[]>((StorageSDKDevice[])o2, (StorageSDKVolume[])o3));
    }
}
