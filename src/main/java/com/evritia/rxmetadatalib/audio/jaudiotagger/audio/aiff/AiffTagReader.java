/*
 * Reads an AIFF ID3 chunk by delegating to jaudiotagger's AIFF tag reader. The ID3 tag it finds is
 * wrapped in a private subclass so the result is also this package's Tag. jaudiotagger's
 * CannotReadException is turned into this package's own type. The ParagonFile overload reads
 * through a temporary local copy, which is deleted afterwards.
 */
package com.evritia.rxmetadatalib.audio.jaudiotagger.audio.aiff;

import com.evritia.exiv2jni.ParagonFile;
import com.evritia.rxmetadatalib.audio.jaudiotagger.audio.AudioFileIO;
import com.evritia.rxmetadatalib.audio.jaudiotagger.audio.exceptions.CannotReadException;
import com.evritia.rxmetadatalib.audio.jaudiotagger.tag.Tag;

import org.jaudiotagger.tag.id3.AbstractID3v2Tag;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads an AIFF file's ID3 chunk with jaudiotagger's reader.
 */
public class AiffTagReader {

    /**
     * One jaudiotagger reader per instance, reused by every read call.
     */
    private final org.jaudiotagger.audio.aiff.AiffTagReader reader = new org.jaudiotagger.audio.aiff.AiffTagReader();

    public Tag read(RandomAccessFile raf) throws CannotReadException, IOException {
        try {
            return new AiffTag(reader.read(raf).getID3Tag());
        } catch (org.jaudiotagger.audio.exceptions.CannotReadException e) {
            throw new CannotReadException(e.getMessage());
        }
    }

    public Tag read(ParagonFile file) throws CannotReadException, IOException {
        File copy = AudioFileIO.copyToTempFile(file);
        // The handle closes before finally deletes the copy.
        try (RandomAccessFile raf = new RandomAccessFile(copy, "r")) {
            return read(raf);
        } finally {
            copy.delete();
        }
    }

    /**
     * Exists only so the result also implements this package's Tag, which adds no methods of its
     * own.
     */
    private static class AiffTag extends org.jaudiotagger.tag.aiff.AiffTag implements Tag {
        AiffTag(AbstractID3v2Tag id3Tag) {
            super(id3Tag);
        }
    }
}
