/*
 * Looks up stored image, video or audio records by file path.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.dbinterface.images.UsbImage
import com.selnobex.tote.dbinterface.videos.UsbVideo

interface MetadataRequestHandler  {
    /**
     * A null result means no record was found.
     */
    fun requestImageData(path: String) : UsbImage?
    fun requestVideoData(path: String) : UsbVideo?
    fun requestAudioData(path: String) : UsbAudio?
}
