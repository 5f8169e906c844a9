package stubs;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Tag;
import com.evritia.exiv2jni.ParagonFile;
import com.evritia.rxmetadatalib.audio.jaudiotagger.audio.AudioFileIO;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.images.Artwork;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;

/**
 * Stand-in for the readers of the native library metadata_extract (exiv2 for images, TagLib for
 * audio), called by its JNI glue in stubs/native/metadata_extract. Reads the ParagonFile through its
 * own read methods and answers with the keys the app reads: width and height; title, artist,
 * album, genre, durationseconds and APIC (the path the cover picture was written to).
 */
public final class MetadataExtract {

    private MetadataExtract() {
    }

    public static HashMap<String, String> readExiv2Metadata(ParagonFile file) throws Exception {
        byte[] content = file.readBlock(0, file.getFileLength());
        HashMap<String, String> values = new HashMap<>();
        // The image's own size (JPEG frame, PNG header ...) comes before the EXIF copy of it.
        for (Directory directory : ImageMetadataReader.readMetadata(new ByteArrayInputStream(content)).getDirectories()) {
            for (Tag tag : directory.getTags()) {
                String name = tag.getTagName().toLowerCase(Locale.ROOT);
                if (name.endsWith("image width")) values.putIfAbsent("width", directory.getString(tag.getTagType()));
                if (name.endsWith("image height")) values.putIfAbsent("height", directory.getString(tag.getTagType()));
            }
        }
        return values;
    }

    public static HashMap<String, String> readTagLibMetadata(ParagonFile file, String picturePath) throws Exception {
        AudioFile audio = AudioFileIO.read(file);
        HashMap<String, String> values = new HashMap<>();
        values.put("durationseconds", String.valueOf(audio.getAudioHeader().getTrackLength()));
        org.jaudiotagger.tag.Tag tag = audio.getTag();
        if (tag == null) return values;
        putIfSet(values, "title", tag.getFirst(FieldKey.TITLE));
        putIfSet(values, "artist", tag.getFirst(FieldKey.ARTIST));
        putIfSet(values, "album", tag.getFirst(FieldKey.ALBUM));
        putIfSet(values, "genre", tag.getFirst(FieldKey.GENRE));
        Artwork picture = tag.getFirstArtwork();
        if (picture != null) {
            Files.write(Paths.get(picturePath), picture.getBinaryData());
            values.put("APIC", picturePath);
        }
        return values;
    }

    private static void putIfSet(HashMap<String, String> values, String key, String value) {
        if (value != null && !value.isEmpty()) values.put(key, value);
    }
}
