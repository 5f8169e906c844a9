/*
 * Stand-in for the phone's media store (MediaStore, authority "media"): a row for every file under
 * the phone's storage folder (folders and files whose name starts with '.' left out, and the
 * contacts.txt and sms.txt of the other stand-ins), with the platform's columns; images' width,
 * height and place from the file (metadata-extractor), audio's tags and duration (jaudiotagger).
 * Serves <volume>/file and <volume>/{images,video,audio}/media, each also with an id, for the
 * volumes "external" and "external_primary"; other volumes ("internal") hold no rows. An item's
 * file opens through openFile.
 */
package stubs.phone;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.drew.imaging.ImageMetadataReader;
import com.drew.lang.GeoLocation;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.Tag;
import com.drew.metadata.exif.GpsDirectory;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class MediaStoreProvider extends StoreProvider {

    private static final String[] KINDS = {"file", "images", "video", "audio"};
    private static final String[] KIND_ROWS = {"1", "media_type = " + FileColumns.MEDIA_TYPE_IMAGE,
            "media_type = " + FileColumns.MEDIA_TYPE_VIDEO, "media_type = " + FileColumns.MEDIA_TYPE_AUDIO};

    private final File folder;

    MediaStoreProvider(File folder) {
        this.folder = folder;
    }

    @Override
    protected void fill() {
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
                + " width INTEGER, height INTEGER, orientation INTEGER, latitude REAL, longitude REAL,"
                + " duration INTEGER, artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER, year INTEGER,"
                + " track INTEGER, is_music INTEGER, is_ringtone INTEGER, is_notification INTEGER,"
                + " is_alarm INTEGER, is_podcast INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
                + " media_type INTEGER)");
        for (int i = 0; i < KINDS.length; i++) {
            db.execSQL("CREATE VIEW external_" + KINDS[i] + " AS SELECT * FROM files WHERE " + KIND_ROWS[i]);
            // The internal views match no row, so lists on the internal volume are always empty
            // here, while on a device that volume holds the system's own media, such as ringtones.
            db.execSQL("CREATE VIEW internal_" + KINDS[i] + " AS SELECT * FROM files WHERE 0");
        }
        add(folder, true);
    }

    private void add(File dir, boolean top) {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith(".") || top && (name.equals("contacts.txt") || name.equals("sms.txt"))) continue;
            if (file.isDirectory()) add(file, false);
            else db.insert("files", null, row(file));
        }
    }

    private static ContentValues row(File file) {
        String name = file.getName();
        String mime = mimeType(name);
        long modified = file.lastModified();
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", name);
        row.put("title", name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put("mime_type", mime);
        row.put("_size", file.length());
        // date_added is the modification time in this stub; the platform records when the file was
        // added to its database.
        row.put("date_added", modified / 1000);
        row.put("date_modified", modified / 1000);
        // datetaken is the file's modification time for every file here, while the platform takes
        // it from an image's or video's own capture date where one is present.
        row.put("datetaken", modified);
        row.put("bucket_id", file.getParentFile().getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        row.put("bucket_display_name", file.getParentFile().getName());
        // is_ringtone, is_notification, is_alarm and is_podcast are 0 for every file, and is_music
        // is 1 for all audio below; the platform sets these flags by the folder a sound lies in,
        // such as Ringtones or Alarms.
        row.put("is_ringtone", 0);
        row.put("is_notification", 0);
        row.put("is_alarm", 0);
        row.put("is_podcast", 0);
        row.put("is_music", 0);
        if (mime.startsWith("image/")) {
            row.put("media_type", FileColumns.MEDIA_TYPE_IMAGE);
            readImage(file, row);
        } else if (mime.startsWith("video/")) {
            // Videos get no width, height or duration in this stub; the platform reads those
            // columns from the video file.
            row.put("media_type", FileColumns.MEDIA_TYPE_VIDEO);
        } else if (mime.startsWith("audio/")) {
            row.put("media_type", FileColumns.MEDIA_TYPE_AUDIO);
            row.put("is_music", 1);
            readAudio(file, row);
        } else if (mime.startsWith("text/")
                || mime.matches("application/(pdf|msword|rtf|vnd\\.ms-.*|vnd\\.openxmlformats-officedocument\\..*)")) {
            row.put("media_type", FileColumns.MEDIA_TYPE_DOCUMENT);
        } else {
            row.put("media_type", FileColumns.MEDIA_TYPE_NONE);
        }
        return row;
    }

    private static String mimeType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mime == null) mime = URLConnection.guessContentTypeFromName(name.toLowerCase(Locale.ROOT));
        return mime == null ? "application/octet-stream" : mime;
    }

    /** The image's own size (JPEG frame, PNG header ...) before its EXIF copy; the GPS place. */
    private static void readImage(File file, ContentValues row) {
        row.put("width", 0);
        row.put("height", 0);
        // orientation stays 0 here even when the EXIF data names a rotation, which the platform
        // would store in degrees.
        row.put("orientation", 0);
        try {
            Metadata metadata = ImageMetadataReader.readMetadata(file);
            for (Directory directory : metadata.getDirectories()) {
                for (Tag tag : directory.getTags()) {
                    String tagName = tag.getTagName().toLowerCase(Locale.ROOT);
                    String column = tagName.endsWith("image width") ? "width" : tagName.endsWith("image height") ? "height" : null;
                    Integer value = column == null ? null : directory.getInteger(tag.getTagType());
                    if (value != null && row.getAsInteger(column) == 0) row.put(column, value);
                }
            }
            GpsDirectory gps = metadata.getFirstDirectoryOfType(GpsDirectory.class);
            GeoLocation place = gps == null ? null : gps.getGeoLocation();
            if (place != null) {
                row.put("latitude", place.getLatitude());
                row.put("longitude", place.getLongitude());
            }
        } catch (Exception e) {
            // not an image metadata-extractor reads: the size stays 0
        }
    }

    /** Title, artist, album, year, track and duration from the tags; the platform's "<unknown>" else. */
    private static void readAudio(File file, ContentValues row) {
        row.put("artist", MediaStore.UNKNOWN_STRING);
        row.put("album", MediaStore.UNKNOWN_STRING);
        row.put("duration", 0);
        try {
            AudioFile audio = AudioFileIO.read(file);
            row.put("duration", Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000));
            org.jaudiotagger.tag.Tag tag = audio.getTag();
            if (tag != null) {
                putIfSet(row, "title", tag.getFirst(FieldKey.TITLE));
                putIfSet(row, "artist", tag.getFirst(FieldKey.ARTIST));
                putIfSet(row, "album", tag.getFirst(FieldKey.ALBUM));
                putIfSet(row, "year", leadingNumber(tag.getFirst(FieldKey.YEAR)));
                putIfSet(row, "track", leadingNumber(tag.getFirst(FieldKey.TRACK)));
            }
        } catch (Exception e) {
            // not an audio file jaudiotagger reads: no tags, no duration
        }
        // artist_id and album_id are hashes of the names here, so two different names can share an
        // id; on the platform they are row ids in its artists and albums tables.
        row.put("artist_id", row.getAsString("artist").hashCode() & 0x7fffffff);
        row.put("album_id", row.getAsString("album").hashCode() & 0x7fffffff);
    }

    private static void putIfSet(ContentValues row, String column, String value) {
        if (value != null && !value.isEmpty()) row.put(column, value);
    }

    /** "2019-05-01" gives "2019", "3/12" gives "3". */
    private static String leadingNumber(String value) {
        return value == null ? null : value.replaceFirst("^(\\d*).*$", "$1");
    }

    @Override
    protected String[] source(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) return null;
        String volume = segments.get(0).equals("external") || segments.get(0).equals("external_primary")
                ? "external_" : "internal_";
        if (segments.get(1).equals("file")) return listOrItem(volume + "file", uri, 2);
        int kind = Arrays.asList(KINDS).indexOf(segments.get(1));
        if (kind > 0 && segments.size() > 2 && segments.get(2).equals("media")) {
            return listOrItem(volume + KINDS[kind], uri, 3);
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return itemColumn(uri, "mime_type");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = itemColumn(uri, "_data");
        if (path == null) throw new FileNotFoundException("no media item " + uri);
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    /** The column of the item that uri names; null for a list or an id not held. */
    private String itemColumn(Uri uri, String column) {
        String[] source = source(uri);
        if (source == null || source.length == 1) return null;
        try (Cursor cursor = query(uri, new String[] {column}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
