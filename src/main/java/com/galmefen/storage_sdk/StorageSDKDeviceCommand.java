package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Describes one raw device command plus an optional data phase. The parcel layout is fixed by
 * writeToParcel, and the parcel constructor must read the fields in exactly that order.
 */
public final class StorageSDKDeviceCommand implements Parcelable {
    /**
     * Default creator
     */
    public static final Creator<StorageSDKDeviceCommand> CREATOR = new Creator<StorageSDKDeviceCommand>() {
        @Override
        public StorageSDKDeviceCommand createFromParcel( Parcel in ) {
            return new StorageSDKDeviceCommand( in );
        }

        @Override
        public StorageSDKDeviceCommand[] newArray( int size ) {
            return new StorageSDKDeviceCommand[size];
        }
    };

    /**
     * Null when the command has no data phase, as in scsiCommand and scsiCommandWithDetach. For
     * receive templates it is a zero-filled buffer of additionalDataSize bytes. For send templates
     * it is the caller's array.
     */
    @Nullable
    private final byte[] additionalData;
    private final long additionalDataSize;
    @NonNull
    private final byte[] commandOptions;
    private final byte commandCode;
    private final byte commandSize;
    private final boolean needUnmount;
    private final boolean sendAdditionalData;

    /**
     * Constructor from parcel
     *
     * @param in
     *         parcel
     */
    private StorageSDKDeviceCommand( @NonNull Parcel in ) {
        // Read order must mirror writeToParcel: unmount flag, code, size, options, data, data
        // size, send flag. Booleans travel as one byte, and any nonzero value means true.
        this.needUnmount = ( in.readByte() != 0 );
        this.commandCode = in.readByte();
        this.commandSize = in.readByte();
        this.commandOptions = in.createByteArray();
        // A null array written by writeByteArray reads back as null, so a command without
        // additional data keeps a null field after unparcelling.
        this.additionalData = in.createByteArray();
        this.additionalDataSize = in.readLong();
        this.sendAdditionalData = ( in.readByte() != 0 );
    }

    /**
     * Parametrized constructor
     *
     * @param needUnmount
     *         device must be unmounted
     * @param commandCode
     *         command code value
     * @param commandSize
     *         command options size
     * @param commandOptions
     *         command options content
     * @param additionalData
     *         additional data (before or after command)
     * @param additionalDataSize
     *         expected size of additional data after a command
     * @param sendAdditionalData
     *         send additional data after command
     */
    public StorageSDKDeviceCommand( boolean needUnmount,
                                    byte commandCode,
                                    byte commandSize,
                                    @NonNull byte[] commandOptions,
                                    @Nullable byte[] additionalData,
                                    long additionalDataSize,
                                    boolean sendAdditionalData ) {
        this.needUnmount = needUnmount;
        this.commandCode = commandCode;
        this.commandSize = commandSize;
        // Options are copied so that later edits to the caller's array cannot change this command.
        // additionalData is stored as given.
        this.commandOptions = commandOptions.clone();
        this.additionalData = additionalData;
        this.additionalDataSize = additionalDataSize;
        this.sendAdditionalData = sendAdditionalData;
    }

    /**
     * Returns command template to execute some SCSI command
     *
     * @param commandCode
     *         command code
     * @param commandSize
     *         command options size
     * @param commandOptions
     *         command options content
     * @return command template to execute some SCSI command
     */
    @NonNull
    public static StorageSDKDeviceCommand scsiCommand( byte commandCode,
                                                       byte commandSize,
                                                       @NonNull byte[] commandOptions ) {
        // Plain command: no unmount, no data phase, and a data size of 0.
        return new StorageSDKDeviceCommand( false, commandCode, commandSize, commandOptions, null, 0, false );
    }

    /**
     * Returns command template to read specified additional data after command
     *
     * @param commandCode
     *         command code
     * @param commandSize
     *         command options size
     * @param commandOptions
     *         command options content
     * @param additionalDataSize
     *         expected receive data after command
     * @return command template to read specified additional data after command
     */
    @NonNull
    public static StorageSDKDeviceCommand scsiCommandExtraReceive( byte commandCode,
                                                                   byte commandSize,
                                                                   @NonNull byte[] commandOptions,
                                                                   long additionalDataSize ) {
        // Receive template. The buffer for incoming data is allocated here with additionalDataSize
        // cast to int; for example, 512 gives a zeroed 512-byte array. A negative result makes
        // array creation throw NegativeArraySizeException.
        return new StorageSDKDeviceCommand( false,
                                            commandCode,
                                            commandSize,
                                            commandOptions,
                                            new byte[(int)additionalDataSize],
                                            additionalDataSize,
                                            false );
    }

    /**
     * Returns command template to read specified additional data after command and detach device
     * after that
     *
     * @param commandCode
     *         command code
     * @param commandSize
     *         command options size
     * @param commandOptions
     *         command options content
     * @param additionalDataSize
     *         expected receive data after command
     * @return command template to read specified additional data after command
     */
    @NonNull
    public static StorageSDKDeviceCommand scsiCommandExtraReceiveWithDetach( byte commandCode,
                                                                             byte commandSize,
                                                                             @NonNull byte[] commandOptions,
                                                                             long additionalDataSize ) {
        // Same as scsiCommandExtraReceive, except needUnmount is set.
        return new StorageSDKDeviceCommand( true,
                                            commandCode,
                                            commandSize,
                                            commandOptions,
                                            new byte[(int)additionalDataSize],
                                            additionalDataSize,
                                            false );
    }

    /**
     * Returns command template to send specified additional data after command
     *
     * @param commandCode
     *         command code
     * @param commandSize
     *         command options size
     * @param commandOptions
     *         command options content
     * @param additionalData
     *         additional data content
     * @param additionalDataSize
     *         additional data size
     * @return command template to send specified additional data after command
     */
    @NonNull
    public static StorageSDKDeviceCommand scsiCommandExtraSend( byte commandCode,
                                                                byte commandSize,
                                                                @NonNull byte[] commandOptions,
                                                                @Nullable byte[] additionalData,
                                                                long additionalDataSize ) {
        // Send template: sendAdditionalData is true and the caller's array is kept by reference,
        // not copied. additionalDataSize is stored as given and is not compared with the array
        // length.
        return new StorageSDKDeviceCommand( false,
                                            commandCode,
                                            commandSize,
                                            commandOptions,
                                            additionalData,
                                            additionalDataSize,
                                            true );
    }

    /**
     * Returns command template to send specified additional data after command and detach device
     * after that
     *
     * @param commandCode
     *         command code
     * @param commandSize
     *         command options size
     * @param commandOptions
     *         command options content
     * @param additionalData
     *         additional data content
     * @param additionalDataSize
     *         additional data size
     * @return command template to send specified additional data after command
     */
    @NonNull
    public static StorageSDKDeviceCommand scsiCommandExtraSendWithDetach( byte commandCode,
                                                                          byte commandSize,
                                                                          @NonNull byte[] commandOptions,
                                                                          @Nullable byte[] additionalData,
                                                                          long additionalDataSize ) {
        return new StorageSDKDeviceCommand( true,
                                            commandCode,
                                            commandSize,
                                            commandOptions,
                                            additionalData,
                                            additionalDataSize,
                                            true );
    }

    /**
     * Returns command template to detach device after execute some SCSI command
     *
     * @param commandCode
     *         command code value
     * @param commandSize
     *         command options size
     * @param commandOptions
     *         command options content
     * @return command template to detach device after execute some SCSI command
     */
    @NonNull
    public static StorageSDKDeviceCommand scsiCommandWithDetach( byte commandCode,
                                                                 byte commandSize,
                                                                 @NonNull byte[] commandOptions ) {
        // Same as scsiCommand, except needUnmount is set.
        return new StorageSDKDeviceCommand( true, commandCode, commandSize, commandOptions, null, 0, false );
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns additional data (sending or receiving)
     *
     * @return additional data (sending or receiving)
     */
    @Nullable
    public byte[] getAdditionalData() {
        // Returns a copy so callers cannot alter the stored data; null stays null.
        return null == this.additionalData ? null : this.additionalData.clone();
    }

    /**
     * Returns reference to additional data (sending or receiving)
     *
     * @return reference to nullable additional data (sending or receiving)
     */
    @Nullable
    /* package */byte[] getAdditionalDataRaw() {
        // Package-level access to the stored array itself, with no copy. Writes through this
        // reference change this command's data.
        return this.additionalData;
    }

    /**
     * Returns additional data size
     *
     * @return additional data size
     */
    public long getAdditionalDataSize() {
        return this.additionalDataSize;
    }

    /**
     * Returns command code
     *
     * @return command code
     */
    public byte getCommandCode() {
        return this.commandCode;
    }

    /**
     * Returns command options
     *
     * @return command options
     */
    @NonNull
    public byte[] getCommandOptions() {
        // Returns a new copy on each call, so the stored options cannot be changed from outside.
        return this.commandOptions.clone();
    }

    /**
     * Returns command options size
     *
     * @return command options size
     */
    public byte getCommandSize() {
        return this.commandSize;
    }

    /**
     * Returns true - if this command need device unmount before execution
     *
     * @return true - if this command need device unmount before execution
     */
    public boolean isNeedUnmount() {
        return this.needUnmount;
    }

    /**
     * Returns true - if this command need to send additional data before execution
     *
     * @return true - if this command need to send additional data before execution
     */
    public boolean isSendAdditionalData() {
        return this.sendAdditionalData;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // The write order is the parcel format; keep it in step with the parcel constructor.
        dest.writeByte( (byte)( this.needUnmount ? 1 : 0 ) );
        dest.writeByte( this.commandCode );
        dest.writeByte( this.commandSize );
        dest.writeByteArray( this.commandOptions );
        dest.writeByteArray( this.additionalData );
        dest.writeLong( this.additionalDataSize );
        dest.writeByte( (byte)( this.sendAdditionalData ? 1 : 0 ) );
    }
}
