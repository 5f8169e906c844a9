package com.evritia.rxmetadatalib.audio.jaudiotagger.audio.exceptions;

/**
 * Thrown when a file's audio header or tag can't be read.
 */
public class CannotReadException extends org.jaudiotagger.audio.exceptions.CannotReadException {
    public CannotReadException(String message) {
        super(message);
    }
}
