/*
 * Reads image rows from the external media store through the generic content-provider contract,
 * adding a minimum-size filter to its queries. Each query method builds a selection string,
 * appends the resolution clause from the companion object and hands it to a superclass getDataWith
 * overload with Image.uriExternal and ImageWrapper as the row type. Paging goes either into the
 * limit argument or into a URI built by the superclass.
 */
package com.selnobex.tote.dbinterface.phone

import android.net.Uri

import com.selnobex.tote.dbinterface.phone.wrappers.ImageWrapper

import me.everything.providers.android.media.Image

class ImageContractWithContentProvider(mediaProvider: PhoneDataProvider) : AbstractContractWithContentProvider<ImageWrapper>(mediaProvider) {

    /**
     * Passing "DESC LIMIT 1" as the ordering argument asks for one row; getOrNull(0) turns an
     * empty result into null.
     */
    override fun getLatestItem(selectionQuery: String, selectionArgs: Array<String>): ImageWrapper? {
        val imageQuery = selectionQuery + buildResolutionConstraint()
        return this.getDataWith(imageQuery, selectionArgs, Image.uriExternal, ImageWrapper::class.java, "DESC LIMIT 1").getOrNull(0)
    }

    override fun getOldestItem(selectionQuery: String, selectionArgs: Array<String>): ImageWrapper? {
        val imageQuery = selectionQuery + buildResolutionConstraint()
        return this.getDataWith(imageQuery, selectionArgs, Image.uriExternal, ImageWrapper::class.java, "ASC LIMIT 1").getOrNull(0)
    }

    override fun getDataColumn(): String {
        return "_data"
    }

    override fun getDataWith(selectionQuery: String, selectionArgs: Array<String>, offset: Int, limit: Int): List<ImageWrapper> {
        var data: List<ImageWrapper>
        // At offset 0 no paged URI is built; the limit goes into the sort order instead.
        if (offset == 0) {
            data = this.getDataWith("$selectionQuery${buildResolutionConstraint()}", selectionArgs, Image.uriExternal, ImageWrapper::class.java, limit = limit)
        } else {
            val uri: Uri = super.buildUri(Image.uriExternal, offset, limit)
            data = this.getDataWith("$selectionQuery${buildResolutionConstraint()}", selectionArgs, uri, ImageWrapper::class.java)
        }
        return data
    }

    /**
     * When date is null, neither the date clause nor the resolution clause is appended, so only
     * the caller's selection applies.
     */
    override fun getDataWith(selectionQuery: String, selectionArgs: Array<String>, date: Long?): List<ImageWrapper> {
        val imageQuery: StringBuilder = StringBuilder(selectionQuery)
        if (date != null) {
            imageQuery.append(" AND ")
            imageQuery.append(buildDateConstraint(date))
            imageQuery.append(buildResolutionConstraint())
        }
        return this.getDataWith(imageQuery.toString(), selectionArgs, Image.uriExternal, ImageWrapper::class.java)
    }

    override fun getModifiedDate(item: ImageWrapper): Long {
        return item.lastModifiedDate()
    }

    companion object {
        const val MIN_IMAGE_WIDTH = 256 // pixel
        const val MIN_IMAGE_HEIGHT = 256 // pixel

        /**
         * Each range starts at 1, so a width or height of 0 still passes: 200x1000 is dropped,
         * while 300x300 and 0x0 are kept. The clause begins with " AND ", so it must follow a
         * non-empty selection.
         */
        fun buildResolutionConstraint(): String
                = " AND width not between 1 and $MIN_IMAGE_WIDTH AND height not between 1 and $MIN_IMAGE_HEIGHT"
    }
}
