package stubs.start;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * The start's example folders, made when a folder given to the start doesn't exist yet: a drive with one
 * volume (TOTE) holding photos, music and documents and its battery at 80 %, and a phone's storage with a few of each.
 */
public final class Example {
    private Example() {
    }

    public static void makeIfMissing(File drive, File phone) throws Exception {
        if (!drive.exists()) {
            File volume = new File(drive, "TOTE");
            jpeg(new File(volume, "Photos/beach.jpg"), new Color(0x2E86C1));
            jpeg(new File(volume, "Photos/forest.jpg"), new Color(0x28B463));
            mp3(new File(volume, "Music/Blue.mp3"), "Blue", "Ann", "Sea");
            text(new File(volume, "Documents/notes.txt"), "Notes kept on the drive.\n");
            pdf(new File(volume, "Documents/letter.pdf"));
            text(new File(drive, ".commands/FF"), "B0800"); // the drive's battery at 80 %
        }
        if (!phone.exists()) {
            jpeg(new File(phone, "DCIM/Camera/IMG_0001.jpg"), new Color(0xCA6F1E));
            jpeg(new File(phone, "Pictures/sunset.jpg"), new Color(0x884EA0));
            mp3(new File(phone, "Music/Morning.mp3"), "Morning", "Bo", "Hills");
            text(new File(phone, "Documents/list.txt"), "Milk, bread, tea.\n");
            text(new File(phone, "Download/readme.txt"), "A downloaded note.\n");
        }
    }

    private static void jpeg(File file, Color color) throws IOException {
        file.getParentFile().mkdirs();
        // 640 x 480: the app's gallery leaves out images under 256 pixels on a side
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 640, 480);
        graphics.setColor(color.brighter());
        graphics.fillOval(200, 120, 240, 240);
        graphics.dispose();
        ImageIO.write(image, "jpg", file);
    }

    /** 200 silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz: 5.2 s), tagged. */
    private static void mp3(File file, String title, String artist, String album) throws Exception {
        file.getParentFile().mkdirs();
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        try (OutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < 200; i++) {
                out.write(frame);
            }
        }
        AudioFile audio = AudioFileIO.read(file);
        Tag tag = audio.getTagOrCreateAndSetDefault();
        tag.setField(FieldKey.TITLE, title);
        tag.setField(FieldKey.ARTIST, artist);
        tag.setField(FieldKey.ALBUM, album);
        audio.commit();
    }

    private static void text(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** A one-page PDF with no content. */
    private static void pdf(File file) throws IOException {
        text(file, "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>endobj\n"
                + "trailer<</Root 1 0 R>>\n%%EOF\n");
    }
}
