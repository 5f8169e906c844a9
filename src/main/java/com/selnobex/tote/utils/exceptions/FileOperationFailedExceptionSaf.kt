/*
 * Failure exception that also carries a DocumentFile for the caller.
 */
package com.selnobex.tote.utils.exceptions

import androidx.documentfile.provider.DocumentFile

class FileOperationFailedExceptionSaf(val documentFile: DocumentFile) : FileOperationFailedException()
