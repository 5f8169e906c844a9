/*
 * Builds a fake phone folder with a camera JPEG, a tagged MP3, a contacts list and an SMS list,
 * registers it as the phone's stores, then checks that the app's readers see each item.
 * PhoneDataProvider and CustomMediaProvider must find the photo, report its byte size, and give
 * the song's name and artist. BackupDataCrawler must list the camera photo and export contacts as
 * vCard text and messages as XML attributes. The run uses Robolectric with a plain Application and
 * a fresh temporary folder.
 */
package com.selnobex.tote.ui.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.selnobex.tote.dbinterface.phone.PhoneDataProvider;
import com.selnobex.tote.utils.backup.CustomMediaProvider;
import com.selnobex.tote.utils.file.FileExtensionUtils;
import com.selnobex.tote.utils.musicutil.Audio;

import me.everything.providers.android.media.Image;
import me.everything.providers.android.media.MediaProvider;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.phone.PhoneStores;

/** The app's backup and gallery code reads the phone's media, contacts and messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneStoresReadTest {
    /**
     * JUnit creates this folder before the test and deletes it afterwards, so every file below
     * lives only for one run.
     */
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void backupAndGalleryReadThePhonesStores() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File phone = tmp.newFolder("phone");
        File camera = new File(phone, "DCIM/Camera");
        File music = new File(phone, "Music");
        // mkdirs returns false if a folder could not be made, and the assertion stops the test
        // before any file write would fail.
        assertTrue(camera.mkdirs() && music.mkdirs());
        File photo = new File(camera, "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The size checked later is whatever this JPEG encode writes, not a fixed figure.
            Bitmap.createBitmap(900, 700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        File song = new File(music, "song.mp3");
        byte[] frames = new byte[417 * 40];   // 40 silent MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz
        // Every 417-byte frame gets the same four header bytes at its start; the remaining bytes
        // stay zero.
        for (int i = 0; i < frames.length; i += 417) System.arraycopy(new byte[] {-1, -5, -112, 100}, 0, frames, i, 4);
        Files.write(song.toPath(), frames);
        AudioFile audio = AudioFileIO.read(song);
        audio.getTagOrCreateAndSetDefault().setField(FieldKey.ARTIST, "Ann Example");
        // commit writes the new tag back into song.mp3, so the file the stores see already carries
        // the artist.
        audio.commit();
        Files.write(new File(phone, "contacts.txt").toPath(),
                Collections.singletonList("Ann Example; +15551234; ann@example.com"));
        // The message text holds its own "; ", and the check below expects all of it as the body,
        // so the fields after the date and box stay joined.
        Files.write(new File(phone, "sms.txt").toPath(),
                Collections.singletonList("+15551234; 1700000000000; inbox; See you at 5; ok?"));

        PhoneStores.register(context, phone);

        PhoneDataProvider phoneData = new PhoneDataProvider(context);
        assertTrue(phoneData.isImageExistInContentProvider(photo.getAbsolutePath()));
        List<Image> images = new CustomMediaProvider(context).getImages(MediaProvider.Storage.EXTERNAL).getList();
        assertEquals(photo.length(), images.get(0).size);
        List<Audio> songs = phoneData.getAllAudios();
        // No title tag is written, so the expected name is the file name without .mp3.
        assertEquals("song", songs.get(0).getSongName());
        assertEquals("Ann Example", songs.get(0).getArtistName());

        BackupDataCrawler crawler = new BackupDataCrawler(context);
        List<File> photos = new ArrayList<>();   // a 900 x 700 photo is no thumbnail
        crawler.getFilteredFilesFromExternalStorage(photos, camera, new FileExtensionUtils.FILE_TYPES[] {FileExtensionUtils.FILE_TYPES.IMAGE}, true);
        assertEquals(Collections.singletonList(photo), photos);
        String vcf = new String(Files.readAllBytes(new File(crawler.getContactsData("c.vcf").getPath()).toPath()), StandardCharsets.UTF_8);
        assertTrue(vcf, vcf.contains("FN:Ann Example") && vcf.contains("+15551234") && vcf.contains("ann@example.com"));
        String sms = new String(Files.readAllBytes(new File(crawler.getMessageData("m.xml").getPath()).toPath()), StandardCharsets.UTF_8);
        // The inbox field is expected to appear as type="1", and the timestamp is expected
        // unchanged as milliseconds.
        assertTrue(sms, sms.contains("body=\"See you at 5; ok?\"") && sms.contains("receivedDate=\"1700000000000\"")
                && sms.contains("type=\"1\""));
    }
}
