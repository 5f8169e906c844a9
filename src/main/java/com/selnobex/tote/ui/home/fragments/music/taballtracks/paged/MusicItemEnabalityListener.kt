/*
 * Reports the preview state that the adapter reads each time it binds a row.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.paged

import com.galmefen.storage_sdk.StorageSDKFileSource

interface MusicItemEnabalityListener{
    fun isIndexPreview():Boolean
    fun isDisabledPreview(file:StorageSDKFileSource?=null):Boolean
}
