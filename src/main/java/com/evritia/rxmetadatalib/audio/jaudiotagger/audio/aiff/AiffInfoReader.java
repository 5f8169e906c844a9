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
        org.jaudiotagger.audio.generic.GenericAudioHeader read;
        try {
            read = super.read(raf);
        } catch (org.jaudiotagger.audio.exceptions.CannotReadException e) {
            throw new CannotReadException(e.getMessage());
        }
        GenericAudioHeader header = new GenericAudioHeader();
        header.setEncodingType(read.getEncodingType());
        header.setBitRate((int) read.getBitRateAsNumber());
        header.setChannelNumber(read.getChannelNumber());
        header.setSamplingRate(read.getSampleRateAsNumber());
        header.setBitsPerSample(read.getBitsPerSample());
        header.setPreciseLength(read.getPreciseTrackLength());
        header.setLossless(read.isLossless());
        header.setNoOfSamples(read.getNoOfSamples());
        return header;
    }

    protected GenericAudioHeader read(ParagonFile file) throws CannotReadException, IOException {
        File copy = AudioFileIO.copyToTempFile(file);
        try (RandomAccessFile raf = new RandomAccessFile(copy, "r")) {
            return read(raf);
        } finally {
            copy.delete();
        }
    }
}
