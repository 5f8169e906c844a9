package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Parcelable description of one logical unit and its volumes. The cached description is not
 * parcelled, so it is rebuilt on the first toString after unparcelling.
 */
public final class StorageSDKDeviceLogicalUnit implements Parcelable {

    public static final Creator<StorageSDKDeviceLogicalUnit> CREATOR = new Creator<StorageSDKDeviceLogicalUnit>() {
        @Override
        public StorageSDKDeviceLogicalUnit createFromParcel( Parcel in ) {
            return new StorageSDKDeviceLogicalUnit( in );
        }

        @Override
        public StorageSDKDeviceLogicalUnit[] newArray( int size ) {
            return new StorageSDKDeviceLogicalUnit[size];
        }
    };

    @Nullable
    private final String vendorId;
    @Nullable
    private final String productId;
    @Nullable
    private final String revisionId;
    @Nullable
    private final StorageSDKVolume[] volumes;

    private final int commandSize;
    private final int sectorSize;
    private final long size;

    /**
     * Lazily built toString text. Every field it uses is final, so once built it never needs
     * rebuilding.
     */
    @Nullable
    private String description = null;

    /**
     * Parametrized constructor
     *
     * @param commandSize
     *         command size
     * @param vendorId
     *         vendor identification string for this unit
     * @param productId
     *         product identification string for this unit
     * @param revisionId
     *         revision identification string for this unit
     * @param sectorSize
     *         sector size for this unit
     * @param size
     *         size
     * @param volumes
     *         volumes
     */
    /* package */StorageSDKDeviceLogicalUnit( int commandSize,
                                              @Nullable String vendorId,
                                              @Nullable String productId,
                                              @Nullable String revisionId,
                                              int sectorSize,
                                              long size,
                                              @Nullable StorageSDKVolume[] volumes ) {
        this.commandSize = commandSize;
        this.sectorSize = sectorSize;
        this.size = size;
        this.vendorId = vendorId;
        this.productId = productId;
        this.revisionId = revisionId;
        // The volumes array is kept by reference; getVolumesRef hands out this same array.
        this.volumes = volumes;
    }

    /**
     * Constructor from parcel
     *
     * @param in
     *         parcel
     */
    private StorageSDKDeviceLogicalUnit( Parcel in ) {
        // Read order must match writeToParcel: command size, vendor, product, revision, sector
        // size, size, volumes.
        this.commandSize = in.readInt();
        this.vendorId = in.readString();
        this.productId = in.readString();
        this.revisionId = in.readString();
        this.sectorSize = in.readInt();
        this.size = in.readLong();
        // A null volumes array written by writeTypedArray reads back as null.
        this.volumes = in.createTypedArray( StorageSDKVolume.CREATOR );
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
     * Returns command size
     *
     * @return command size
     */
    public int getCommandSize() {
        return this.commandSize;
    }

    /**
     * Returns product identification string for this unit
     *
     * @return product identification string for this unit
     */
    @NonNull
    public String getProductId() {
        // A null identification string is reported as an empty string here, while toString shows
        // it as "---".
        return null == this.productId ? "" : this.productId;
    }

    /**
     * Returns revision identification string for this unit
     *
     * @return revision identification string for this unit
     */
    @NonNull
    public String getRevisionId() {
        return null == this.revisionId ? "" : this.revisionId;
    }

    /**
     * Returns sector size for this unit
     *
     * @return sector size for this unit
     */
    public int getSectorSize() {
        return this.sectorSize;
    }

    /**
     * Returns size of this unit (calculated by logical sectors count)
     *
     * @return size of this unit (calculated by logical sectors count)
     */
    public long getSize() {
        return this.size;
    }

    /**
     * Returns vendor identification string for this unit
     *
     * @return vendor identification string for this unit
     */
    @NonNull
    public String getVendorId() {
        return null == this.vendorId ? "" : this.vendorId;
    }

    /**
     * Returns volumes list for this unit
     *
     * @return volumes list
     */
    @Nullable
    public StorageSDKVolume[] getVolumes() {
        // Shallow copy: the array is new, but the StorageSDKVolume elements are shared.
        return null == this.volumes ? null : this.volumes.clone();
    }

    /**
     * Returns volumes list for this unit
     *
     * @return volumes list
     */
    @Nullable
    /* package */StorageSDKVolume[] getVolumesRef() {
        return this.volumes;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @NonNull
    @Override
    public String toString() {
        // Check, lock, then check again, so that concurrent callers build the text only once.
        // Volumes are not included. With all IDs null the text is "Size: 1024, Sector:512,
        // PID:---, VID:---, REV:---".
        if ( null == this.description ) {
            synchronized ( this ) {
                if ( null == this.description ) {
                    this.description = new StringBuilder().append( "Size: " )
                                                          .append( this.size )
                                                          .append( ", Sector:" )
                                                          .append( this.sectorSize )
                                                          .append( ", PID:" )
                                                          .append( null == this.productId ? "---" : this.productId )
                                                          .append( ", VID:" )
                                                          .append( null == this.vendorId ? "---" : this.vendorId )
                                                          .append( ", REV:" )
                                                          .append( null == this.revisionId ? "---" : this.revisionId )
                                                          .toString();
                }
            }
        }
        return this.description;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // The write order defines the parcel layout; change it only together with the parcel
        // constructor.
        dest.writeInt( this.commandSize );
        dest.writeString( this.vendorId );
        dest.writeString( this.productId );
        dest.writeString( this.revisionId );
        dest.writeInt( this.sectorSize );
        dest.writeLong( this.size );
        dest.writeTypedArray( this.volumes, flags );
    }
}
