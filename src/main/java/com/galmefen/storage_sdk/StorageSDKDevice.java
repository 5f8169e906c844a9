/*
 * Describes one opened device, USB or disk image, as an immutable value that can be sent through a
 * Parcel. Device type and power source arrive as integers and are mapped to enums, with anything
 * out of range becoming the unknown value. Equality and hash depend only on the device path, so
 * two descriptions of the same path compare equal whatever their other fields hold.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Provide information about a connected device.
 */
public final class StorageSDKDevice implements Parcelable {
    @NonNull
    private final DEVICE_TYPE deviceType;

    private final String devicePath;
    private final int vendorId;
    private final int productId;
    private final int maxPower;
    @NonNull
    private final POWER_TYPE powerType;

    @Nullable
    private final StorageSDKDeviceLogicalUnit[] logicalUnits;

    /**
     * toString and hashCode compute their values lazily and keep them in these two fields.
     */
    @Nullable
    private String cachedString = null;
    private int cachedHashCode = 0;

    public enum DEVICE_TYPE {
        UNKNOWN_DEVICE, USB_DEVICE, FILE_DEVICE;

        @NonNull
        public static DEVICE_TYPE fromInt(int n) {
            // Indices outside the enum, such as -1 or 3, map to UNKNOWN_DEVICE instead of
            // throwing.
            return n >= 0 && n < DEVICE_TYPE.values().length ? DEVICE_TYPE.values()[n] : DEVICE_TYPE.UNKNOWN_DEVICE;
        }

        public static int toInt(@Nullable DEVICE_TYPE device_type) {
            // null maps to the ordinal of UNKNOWN_DEVICE, which is 0, so toInt and fromInt
            // round-trip every value.
            return (null == device_type ? DEVICE_TYPE.UNKNOWN_DEVICE : device_type).ordinal();
        }
    }

    /**
     * Uses the same range-checked mapping as DEVICE_TYPE, with POWER_TYPE_UNKNOWN as the fallback.
     */
    enum POWER_TYPE {
        POWER_TYPE_UNKNOWN, POWER_TYPE_USB, POWER_TYPE_SELF;

        @NonNull
        public static POWER_TYPE fromInt(int n) {
            return n >= 0 && n < POWER_TYPE.values().length ? POWER_TYPE.values()[n] : POWER_TYPE_UNKNOWN;
        }

        static int toInt(@Nullable POWER_TYPE power_type) {
            return (null == power_type ? POWER_TYPE_UNKNOWN : power_type).ordinal();
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    private StorageSDKDevice(@NonNull Parcel in) {
        devicePath = in.readString();
        deviceType = DEVICE_TYPE.fromInt(in.readInt());
        vendorId = in.readInt();
        productId = in.readInt();
        maxPower = in.readInt();
        powerType = POWER_TYPE.fromInt(in.readInt());

        logicalUnits = in.createTypedArray(StorageSDKDeviceLogicalUnit.CREATOR);
    }

    /**
     * Takes the type and power source as raw integers, and fromInt turns unknown codes into the
     * unknown enum values.
     */
    StorageSDKDevice(
            @NonNull String devicePath,
            int deviceType,
            int vendorId,
            int productId,
            int maxPower,
            int powerType,
            @Nullable StorageSDKDeviceLogicalUnit[] logicalUnits
    ) {
        this.devicePath = devicePath;
        this.deviceType = DEVICE_TYPE.fromInt(deviceType);
        this.vendorId = vendorId;
        this.productId = productId;
        this.maxPower = maxPower;
        this.powerType = POWER_TYPE.fromInt(powerType);

        this.logicalUnits = logicalUnits;
    }

    /**
     * Builds a file-device description for an image path, with zero vendor, product and power, an
     * unknown power type and no logical units.
     */
    @NonNull
    static StorageSDKDevice deviceFromImagePath(@NonNull String path) {
        return new StorageSDKDevice(
                path,
                DEVICE_TYPE.toInt(DEVICE_TYPE.FILE_DEVICE),
                0,
                0,
                0,
                POWER_TYPE.toInt(POWER_TYPE.POWER_TYPE_UNKNOWN),
                null
        );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof StorageSDKDevice && ((StorageSDKDevice) obj).devicePath.equals(devicePath);
    }

    /**
     * Return device path.
     * For USB device return name USB device.
     * For file device return path to file image.
     * @return device path.
     */
    @NonNull
    public String getDevicePath() {
        return devicePath;
    }

    /**
     * Returns logical device units.
     * @return logical device units.
     */
    @Nullable
    public StorageSDKDeviceLogicalUnit[] getLogicalUnits() {
        // Copies the array so callers cannot reorder or replace the units held here; the unit
        // objects themselves are shared.
        return null == logicalUnits ? null : logicalUnits.clone();
    }

    /**
     * Returns logical device units without copying.
     * @return logical device units.
     */
    @Nullable
    StorageSDKDeviceLogicalUnit[] getLogicalUnitsRef() {
        // Package-private access to the stored array itself, so changes made through it show up in
        // this device.
        return logicalUnits;
    }

    /**
     * Returns maximum power from USB device.
     * @return maximum power from USB device.
     */
    public int getMaxPower() {
        return maxPower;
    }

    /**
     * Return product id for USB device or zero for file device.
     * @return product id for USB device or zero for file device.
     */
    public int getProductId() {
        return productId;
    }

    /**
     * Returns vendor id for USB device or zero for file device.
     * @return vendor id for USB device or zero for file device.
     */
    public int getVendorId() {
        return vendorId;
    }

    @Override
    public int hashCode() {
        // Zero marks the hash as not yet computed; on first use, 7 plus the path's hash is stored.
        if(0 == cachedHashCode)
            cachedHashCode = 7 + (null == devicePath ? 0 : devicePath.hashCode());

        return cachedHashCode;
    }

    public boolean isFileDevice() {
        return DEVICE_TYPE.FILE_DEVICE == deviceType;
    }

    public boolean isSelfPoweredDevice() {
        return POWER_TYPE.POWER_TYPE_SELF == powerType;
    }

    public boolean isUSBDevice() {
        return DEVICE_TYPE.USB_DEVICE == deviceType;
    }

    public boolean isUSBPoweredDevice() {
        return POWER_TYPE.POWER_TYPE_USB == powerType;
    }

    @NonNull
    @Override
    public String toString() {
        if(null == cachedString)
            cachedString = (DEVICE_TYPE.USB_DEVICE == deviceType ? "USB: '" : "FILE: '") + devicePath + "'";

        return cachedString;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(devicePath);
        parcel.writeInt(DEVICE_TYPE.toInt(deviceType));
        parcel.writeInt(vendorId);
        parcel.writeInt(productId);

        parcel.writeInt(maxPower);
        parcel.writeInt(POWER_TYPE.toInt(powerType));
        // writeTypedArray accepts a null array, and createTypedArray reads it back as null, so
        // devices without logical units survive the Parcel.
        parcel.writeTypedArray(logicalUnits, i);
    }

    @NonNull
    public static final Creator<StorageSDKDevice> CREATOR = new Creator<StorageSDKDevice>() {
        @Override
        public StorageSDKDevice createFromParcel(Parcel in) {
            return new StorageSDKDevice(in);
        }

        @Override
        public StorageSDKDevice[] newArray(int size) {
            return new StorageSDKDevice[size];
        }
    };
}
