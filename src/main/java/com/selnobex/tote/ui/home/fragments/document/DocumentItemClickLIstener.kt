/*
 * Receives a tap on a document row and a tap on its option, the latter with the view to anchor to.
 */
package com.selnobex.tote.ui.home.fragments.document

import android.view.View

import com.selnobex.tote.utils.file.FileUtils

interface DocumentItemClickLIstener {
    fun onDocumentItemClicked(fileData: FileUtils.FileEntry)
    fun onDocumentOptionClicked(fileData: FileUtils.FileEntry, anchor: View)
}
