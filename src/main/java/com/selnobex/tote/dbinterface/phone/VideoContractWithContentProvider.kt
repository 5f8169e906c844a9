/*
 * Queries the device's external video media store for VideoWrapper rows, giving the base contract
 * the video URI, the data column and a millisecond modified date for each item. Paged,
 * date-limited, newest and oldest lookups each pass a selection, its arguments and the external
 * video URI to the inherited getDataWith.
 */
package com.selnobex.tote.dbinterface.phone

import android.provider.MediaStore
import com.selnobex.tote.dbinterface.phone.wrappers.VideoWrapper
import me.everything.providers.android.media.Video

class VideoContractWithContentProvider(mediaProvider: PhoneDataProvider) :
    AbstractContractWithContentProvider<VideoWrapper>(mediaProvider) {

    override fun getDataColumn() = MediaStore.MediaColumns.DATA

    override fun getDataWith(selectionQuery: String, selectionArgs: Array<String>, offset: Int, limit: Int): List<VideoWrapper> {
        return getDataWith(
            selectionQuery, selectionArgs,
            buildUri(Video.uriExternal, offset, limit),
            VideoWrapper::class.java
        )
    }

    override fun getDataWith(selectionQuery: String, selectionArgs: Array<String>, date: Long?): List<VideoWrapper> {
        val stringBuilder = StringBuilder(selectionQuery)
        // A null date leaves the selection unchanged; otherwise the buildDateConstraint text is
        // joined with AND, so selectionQuery must be a complete condition on its own.
        date?.let {
            stringBuilder.append(" AND ")
            stringBuilder.append(buildDateConstraint(it))
        }
        return getDataWith(
            stringBuilder.toString(), selectionArgs, Video.uriExternal,
            VideoWrapper::class.java)
    }

    /**
     * The trailing order text and firstOrNull give one item, or null when nothing matches.
     */
    override fun getLatestItem(selectionQuery:String, selectionArgs: Array<String>): VideoWrapper? {
       return getDataWith(selectionQuery, selectionArgs, Video.uriExternal,
           VideoWrapper::class.java, "DESC LIMIT 1")
           .firstOrNull()
    }

    override fun getOldestItem(selectionQuery: String, selectionArgs: Array<String>): VideoWrapper?  {
        return getDataWith(selectionQuery, selectionArgs, Video.uriExternal,
            VideoWrapper::class.java, "ASC LIMIT 1")
            .firstOrNull()
    }

    override fun getModifiedDate(item: VideoWrapper): Long {
        return item.lastModifiedDate()
    }

}
