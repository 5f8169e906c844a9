/*
 * Declares an Exception subclass with no message, cause or fields.
 */
package com.selnobex.tote.firmware

class DevicesListEmptyException : Exception()
