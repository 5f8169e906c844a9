/*
 * Parses AIFF encoding details by handing a RandomAccessFile to jaudiotagger's parser. Any
 * jaudiotagger CannotReadException is rethrown as this package's own type, and the parsed values
 * are copied one by one into this package's GenericAudioHeader. The ParagonFile overload copies
 * the content to a temporary local file first, reads it through the RandomAccessFile overload and
 * deletes the copy afterwards.
 */
package com.evritia.rxmetadatalib.audio.jaudiotagger.audio.aiff;

import com.evritia.exiv2jni.ParagonFile;
import com.evritia.rxmetadatalib.audio.jaudiotagger.audio.AudioFileIO;
import com.evritia.rxmetadatalib.audio.jaudiotagger.audio.exceptions.CannotReadException;
import com.evritia.rxmetadatalib.audio.jaudiotagger.audio.generic.GenericAudioHeader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads an AIFF file's encoding details with jaudiotagger's reader.
 */
public class AiffInfoReader extends org.jaudiotagger.audio.aiff.AiffInfoReader {

    @Override
    protected GenericAudioHeader read(RandomAccessFile raf) throws CannotReadException, IOException {
        org.jaudiotagger.audio.generic.GenericAudioHeader parsedHeader;
        try {
            parsedHeader = super.read(raf);
        } catch (org.jaudiotagger.audio.exceptions.CannotReadException e) {
            // Callers catch this package's exception type; only the message is carried over.
            throw new CannotReadException(e.getMessage());
        }
        GenericAudioHeader header = new GenericAudioHeader();
        header.setEncodingType(parsedHeader.getEncodingType());
        // getBitRateAsNumber returns a long, so it is narrowed to fit the int setter.
        header.setBitRate((int) parsedHeader.getBitRateAsNumber());
        header.setChannelNumber(parsedHeader.getChannelNumber());
        header.setSamplingRate(parsedHeader.getSampleRateAsNumber());
        header.setBitsPerSample(parsedHeader.getBitsPerSample());
        header.setPreciseLength(parsedHeader.getPreciseTrackLength());
        header.setLossless(parsedHeader.isLossless());
        header.setNoOfSamples(parsedHeader.getNoOfSamples());
        return header;
    }

    /**
     * Not an override: the parent has no ParagonFile overload. If copyToTempFile throws, there is
     * no copy to delete here.
     */
    protected GenericAudioHeader read(ParagonFile file) throws CannotReadException, IOException {
        File copy = AudioFileIO.copyToTempFile(file);
        // try-with-resources closes raf before the finally block runs, so the copy is deleted only
        // after its handle is closed.
        try (RandomAccessFile raf = new RandomAccessFile(copy, "r")) {
            return read(raf);
        } finally {
            copy.delete();
        }
    }
}
