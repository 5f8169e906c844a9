/*
 * Specialises the path-filtered queries to document files: each fetch targets File.uriExternal,
 * maps rows to FileWrapper and reads paths from the _data column. The paged fetch narrows results
 * to a fixed set of MIME types, looked up once from MimeTypeMap. The dated fetch and the latest
 * and oldest lookups reuse the base selection and the shared sort state, and the lookups override
 * only the direction.
 */
package com.selnobex.tote.dbinterface.phone

import android.webkit.MimeTypeMap

import com.selnobex.tote.dbinterface.phone.wrappers.FileWrapper

import me.everything.providers.android.media.File

import timber.log.Timber

class DocumentContractWithContentProvider(phoneDataProvider: PhoneDataProvider)
        : AbstractContractWithContentProvider<FileWrapper>(phoneDataProvider) {

    companion object {
        val pdf     = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf")
        val doc     = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc")
        val docx    = MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx")
        val xls     = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls")
        val xlsx    = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx")
        val ppt     = MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppt")
        val pptx    = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pptx")
        val txt     = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt")
        val rtx     = MimeTypeMap.getSingleton().getMimeTypeFromExtension("rtx")
        val rtf     = MimeTypeMap.getSingleton().getMimeTypeFromExtension("rtf")

        /**
         * Quotes each MIME type and joins them with commas, so types a and b give "a", "b" for the
         * IN list. The result is also logged at error level on every call.
         */
        private fun joinArgs(): String {
            return ArrayList<String>(args.size)
                    .also { arrayList -> repeat(args.size) { arrayList.add("\"${args[it]}\"") } }
                    .joinToString(", ").also { Timber.e(it) }
        }

        /**
         * Declared after the individual types because companion properties initialise in order;
         * joinArgs reads the array only when a query runs.
         */
        val args: Array<String> = arrayOf(pdf, doc, docx, xls, xlsx, ppt, pptx, txt, rtx, rtf)
    }

    override fun getDataColumn(): String = "_data"

    /**
     * Offset and limit travel in the uri rather than the sort clause. The sort comes from whatever
     * state the base class last stored.
     */
    override fun getDataWith(selectionQuery: String,
                             selectionArgs: Array<String>,
                             offset: Int, limit: Int): List<FileWrapper> {

        return getDataWith(
                selectionQuery = "$selectionQuery AND mime_type IN ( ${joinArgs()} ) ",
                selectionArgs = selectionArgs,
                uri = buildUri(File.uriExternal, offset, limit),
                classType = FileWrapper::class.java
        )
    }



    override fun getDataWith(selectionQuery: String,
                      selectionArgs: Array<String>,
                      date: Long?): List<FileWrapper> {

        return getDataWith(
                selectionQuery = StringBuilder(selectionQuery)
                .apply {
                    // A null date leaves the selection unchanged.
                    if (date != null) {
                        append(" AND ")
                        append(buildDateConstraint(date))
                    }
                }.toString(),
                selectionArgs = selectionArgs,
                uri = File.uriExternal,
                classType = FileWrapper::class.java
        )
    }

    /**
     * With orderBy "DESC LIMIT 1", the sort clause becomes the current column followed by that
     * text, so a single row with the highest value comes back. getAvailableYears sets that column
     * to date_modified. An empty result gives null.
     */
    override fun getLatestItem(selectionQuery: String, selectionArgs: Array<String>): FileWrapper? {
        return getDataWith(
                selectionQuery = selectionQuery,
                selectionArgs = selectionArgs,
                uri = File.uriExternal,
                classType = FileWrapper::class.java,
                orderBy = "DESC LIMIT 1"
        ).firstOrNull()
    }

    /**
     * Mirrors getLatestItem with ascending order, so it returns the row with the lowest value.
     */
    override fun getOldestItem(selectionQuery: String, selectionArgs: Array<String>): FileWrapper? {
        return getDataWith(
                selectionQuery = selectionQuery,
                selectionArgs = selectionArgs,
                uri = File.uriExternal,
                classType = FileWrapper::class.java,
                orderBy = "ASC LIMIT 1"
        ).firstOrNull()
    }

    override fun getModifiedDate(item: FileWrapper): Long = item.lastModifiedDate()

}
