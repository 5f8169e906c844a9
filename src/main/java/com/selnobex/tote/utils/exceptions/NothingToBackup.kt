/*
 * Exception with no message or data, so only its type carries meaning.
 */
package com.selnobex.tote.utils.exceptions

class NothingToBackup : Exception()
