/*
 * Signals a failed database integrity check and carries no message or cause.
 */
package com.selnobex.tote.database

class DatabaseIntegrityFailed : Exception()
