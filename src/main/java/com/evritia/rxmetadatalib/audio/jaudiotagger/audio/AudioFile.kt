/*
 * Lets code in this package name jaudiotagger's AudioFile directly.
 */
package com.evritia.rxmetadatalib.audio.jaudiotagger.audio

typealias AudioFile = org.jaudiotagger.audio.AudioFile
