/*
 * Narrows the library media provider's image query. Internal-storage images are returned
 * unfiltered, while any other storage is limited to images in three bucket folders.
 */
package com.selnobex.tote.utils.backup

import android.content.Context
import me.everything.providers.android.media.Image
import me.everything.providers.android.media.MediaProvider
import me.everything.providers.core.Data

class CustomMediaProvider(context: Context) : MediaProvider(context) {

    override fun getImages(storage: Storage): Data<Image> {
        when (storage) {
            Storage.INTERNAL -> return this.getContentTableData(Image.uriInternal,
                    Image::class.java)
            else -> {
                // External images are limited to these bucket folders
                val selectionArgs = arrayOf("Camera", "Screenshots", "Pictures")
                // The three placeholders bind in order to selectionArgs, so adding a folder needs
                // both a new "?" and a new array entry.
                return this.getContentTableData(Image.uriExternal,
                        "bucket_display_name IN (?,?,?)",
                        selectionArgs,
                        null,
                        Image::class.java)
            }
        }
    }
}
