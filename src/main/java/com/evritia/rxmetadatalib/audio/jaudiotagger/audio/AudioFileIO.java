package com.evritia.rxmetadatalib.audio.jaudiotagger.audio;

import com.evritia.exiv2jni.ParagonFile;
import com.evritia.rxmetadatalib.audio.jaudiotagger.audio.aiff.AiffFileReader;

import org.jaudiotagger.audio.AudioFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Reads the audio header and tag of a ParagonFile. AIFF goes through AiffFileReader; every other
 * format through jaudiotagger, which reads local files only, so the content is first copied to a
 * temporary file of the same extension.
 */
public class AudioFileIO {

    private static final long COPY_BLOCK = 1024 * 1024;

    public static AudioFile read(ParagonFile file) throws Exception {
        String extension = extensionOf(file);
        if (extension.equals("aif") || extension.equals("aiff") || extension.equals("aifc")) {
            return new AiffFileReader().read(file);
        }
        File copy = copyToTempFile(file);
        try {
            return org.jaudiotagger.audio.AudioFileIO.read(copy);
        } finally {
            copy.delete();
        }
    }

    /**
     * Copies the whole file, block by block from offset 0, into a new temporary file.
     */
    public static File copyToTempFile(ParagonFile file) throws IOException {
        File copy = File.createTempFile("audio", "." + extensionOf(file));
        try (OutputStream out = new FileOutputStream(copy)) {
            long length = file.length();
            for (long offset = 0; offset < length; offset += COPY_BLOCK) {
                out.write(file.readBlock(offset, Math.min(offset + COPY_BLOCK, length)));
            }
        } catch (Throwable e) {
            copy.delete();
            throw e;
        }
        return copy;
    }

    private static String extensionOf(ParagonFile file) {
        String name = file.getName();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }
}
