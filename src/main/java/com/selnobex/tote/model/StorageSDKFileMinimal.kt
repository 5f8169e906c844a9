/*
 * Copies name, directory and hidden flags, modification time and size from a storage SDK file into
 * a small snapshot whose setters are private. Both factories read those five values, one from a
 * StorageSDKFile and one from the file a StorageSDKFileTree wraps, and pass them through the
 * nested Builder, which fills a single instance.
 */
package com.selnobex.tote.model

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileTree

class StorageSDKFileMinimal {

    companion object {

        fun fromStorageSDKFile(sdkFile: StorageSDKFile) =
            Builder()
                .setName(sdkFile.name)
                .setIsDirectory(sdkFile.isDirectory)
                .setIsHidden(sdkFile.isHidden)
                .setLastModifiedDate(sdkFile.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION))
                .setSize(sdkFile.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE))
                .build()

        /**
         * Reaches the wrapped file through get() for each of the five values and sets the same
         * fields as fromStorageSDKFile.
         */
        fun fromStorageSdkTree(sdkFile: StorageSDKFileTree) =
            Builder()
                .setName(sdkFile.get().name)
                .setIsDirectory(sdkFile.get().isDirectory)
                .setIsHidden(sdkFile.get().isHidden)
                .setLastModifiedDate(
                    sdkFile.get().getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)
                )
                .setSize(sdkFile.get().getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE))
                .build()

        class Builder {
            // The Builder creates this object once, and build() returns this same object, so
            // setter calls made after build() change the instance already handed out.
            private val minimal = StorageSDKFileMinimal()

            fun setName(name: String): Builder {
                minimal.name = name
                return this
            }

            fun setIsDirectory(isDirectory: Boolean): Builder {
                minimal.isDirectory = isDirectory
                return this
            }

            fun setIsHidden(isHidden: Boolean): Builder {
                minimal.isHidden = isHidden
                return this
            }

            fun setSize(size: Long): Builder {
                minimal.size = size
                return this
            }

            fun setLastModifiedDate(lastModifiedDate: Long): Builder {
                minimal.lastModifiedDate = lastModifiedDate
                return this
            }

            fun build(): StorageSDKFileMinimal = minimal

        }
    }


    /**
     * Stays empty until the Builder sets it, just as the other fields stay zero or false; both
     * factories set all five.
     */
    var name: String = ""
        private set

    var lastModifiedDate: Long = 0
        private set

    var size: Long = 0
        private set

    var isHidden: Boolean = false
        private set

    var isDirectory: Boolean = false
        private set

}
