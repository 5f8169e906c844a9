/*
 * Lets code in this package name jaudiotagger's SupportedFileFormat directly.
 */
package com.evritia.rxmetadatalib.audio.jaudiotagger.audio

typealias SupportedFileFormat = org.jaudiotagger.audio.SupportedFileFormat
