/*
 * Marker exception with no message or extra state; callers recognise it only by its type.
 */
package com.selnobex.tote.services

class RestoreCancelException : Exception()
