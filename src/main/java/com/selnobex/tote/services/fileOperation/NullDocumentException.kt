/*
 * Thrown when creating a destination document or directory returns null.
 */
package com.selnobex.tote.services.fileOperation

class NullDocumentException : Exception() {
}
