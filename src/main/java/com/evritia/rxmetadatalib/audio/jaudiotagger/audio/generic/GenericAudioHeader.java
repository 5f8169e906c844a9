package com.evritia.rxmetadatalib.audio.jaudiotagger.audio.generic;

/**
 * Encoding details (bit rate, channels, sampling rate, length) of a file read through this package.
 */
public class GenericAudioHeader extends org.jaudiotagger.audio.generic.GenericAudioHeader {
}
