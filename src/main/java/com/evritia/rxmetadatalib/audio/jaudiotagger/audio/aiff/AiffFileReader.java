/*
 * Reads AIFF audio by handing each request to one of two helpers: AiffInfoReader builds the
 * GenericAudioHeader with the encoding details, and AiffTagReader builds the Tag. Each can read
 * from either a RandomAccessFile or a ParagonFile. The constructor creates both helpers once, and
 * every later call on this reader reuses the same pair. The overrides only forward to the helpers
 * and add no logic of their own.
 */
package com.evritia.rxmetadatalib.audio.jaudiotagger.audio.aiff;

import com.evritia.exiv2jni.ParagonFile;
import com.evritia.rxmetadatalib.audio.jaudiotagger.audio.exceptions.CannotReadException;
import com.evritia.rxmetadatalib.audio.jaudiotagger.audio.generic.AudioFileReader2;
import com.evritia.rxmetadatalib.audio.jaudiotagger.audio.generic.GenericAudioHeader;
import com.evritia.rxmetadatalib.audio.jaudiotagger.tag.Tag;

import java.io.IOException;
import java.io.RandomAccessFile;

public class AiffFileReader extends AudioFileReader2 {

    private AiffInfoReader aiffInfoReader;
    private AiffTagReader aiffTagReader;

    public AiffFileReader() {
        aiffInfoReader = new AiffInfoReader();
        aiffTagReader = new AiffTagReader();
    }
    /**
     * Read encoding info
     */
    @Override
    protected GenericAudioHeader getEncodingInfo(RandomAccessFile raf) throws CannotReadException, IOException {
        return aiffInfoReader.read(raf);
    }

    /**
     * The ParagonFile overload works like the RandomAccessFile one above, but calls the helper's
     * matching ParagonFile read overload.
     */
    @Override
    protected GenericAudioHeader getEncodingInfo(ParagonFile file) throws CannotReadException, IOException {
        return aiffInfoReader.read(file);
    }


    @Override
    protected Tag getTag(ParagonFile file) throws CannotReadException, IOException {
        return aiffTagReader.read(file);
    }

    /**
     * Read Tag
     */
    @Override
    protected Tag getTag(RandomAccessFile raf) throws CannotReadException, IOException {
        return aiffTagReader.read(raf);
    }
}
