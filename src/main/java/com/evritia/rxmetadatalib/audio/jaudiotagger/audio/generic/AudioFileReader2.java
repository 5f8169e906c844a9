/*
 * Builds a jaudiotagger AudioFile from a ParagonFile by joining the subclass's encoding info, its
 * tag and the file's path.
 */
package com.evritia.rxmetadatalib.audio.jaudiotagger.audio.generic;

import com.evritia.exiv2jni.ParagonFile;
import com.evritia.rxmetadatalib.audio.jaudiotagger.audio.exceptions.CannotReadException;
import com.evritia.rxmetadatalib.audio.jaudiotagger.tag.Tag;

import org.jaudiotagger.audio.AudioFile;

import java.io.IOException;

/**
 * A format's reader: jaudiotagger's read(File) goes through the RandomAccessFile methods, and
 * read(ParagonFile) through the ParagonFile ones.
 */
public abstract class AudioFileReader2 extends org.jaudiotagger.audio.generic.AudioFileReader {

    protected abstract GenericAudioHeader getEncodingInfo(ParagonFile file) throws CannotReadException, IOException;

    protected abstract Tag getTag(ParagonFile file) throws CannotReadException, IOException;

    public AudioFile read(ParagonFile file) throws CannotReadException, IOException {
        // Java evaluates arguments left to right, so getEncodingInfo runs before getTag, and
        // getTag is never called if the first throws.
        return new AudioFile(file.getPath(), getEncodingInfo(file), getTag(file));
    }
}
