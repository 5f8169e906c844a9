/*
 * These tests write small real files into a temporary folder, with MP3 frames, AIFF and FLV built
 * byte by byte and JPEGs made with ImageIO. Tags are added with jaudiotagger or ExifInterface.
 * Each file is fed to RxMetaExtractor through a ParagonInputStream that reads it by offset. meta
 * drives Robolectric's main looper until the single result arrives. The tests then check the
 * RxNdkMetadata map, or the video directory of a DrewMetaInfo, or that no metadata came back.
 */
package com.evritia.rxmetadatalib

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.exifinterface.media.ExifInterface
import com.evritia.exiv2jni.ParagonFile
import com.evritia.exiv2jni.ParagonFileType
import com.evritia.exiv2jni.ParagonInputStream
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration
import javax.imageio.ImageIO
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.jaudiotagger.tag.images.ArtworkFactory
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Robolectric provides Android classes such as Uri, Looper and ExifInterface on the JVM. A plain
 * Application is used as the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RxMetaExtractorTest {

    /**
     * Gives each test a fresh folder that is deleted afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The tests pass AUDIO for songs and IMAGE_VIDEO for pictures and clips.
     */
    private fun meta(file: File, type: ParagonFileType): RxMetaInfo {
        val info = ParagonFile.createStorageSdkFile(file.name, file.length(), file.path, type, Uri.fromFile(file))
        val stream = object : ParagonInputStream {
            override fun getName() = file.name
            // Each read opens its own RandomAccessFile and closes it through use. The count is
            // clamped to the bytes left: for a 1000-byte file, offset 900 and size 200 read 100
            // bytes.
            override fun readBlock(offset: Long, size: Long) = RandomAccessFile(file, "r").use {
                it.seek(offset)
                ByteArray(minOf(size, file.length() - offset).toInt()).apply { it.readFully(this) }
            }
            // Gives the same bytes as readBlock for the same offset and size.
            override fun readBlockDataOffset(dataOffset: Int, offset: Long, size: Long) = readBlock(offset, size)
            override fun length() = file.length()
        }
        // test() subscribes a TestObserver that records the values and errors emitted.
        val result = RxMetaExtractor().getMetaForParagonFile(ParagonFile(info, stream), RuntimeEnvironment.getApplication()).test()
        // Results and the player's events come on the main looper; the player's own work waits for
        // the clock, which moves as the main looper idles.
        repeat(500) { if (result.valueCount() == 0) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) } }
        // Fails on any error, or if the extractor gives anything but exactly one value. That
        // includes none at all after the 500 rounds.
        return result.assertNoErrors().values().single()
    }

    /**
     * Encodes a blank RGB image of the given size as JPEG bytes in memory.
     */
    private fun jpeg(width: Int, height: Int) = ByteArrayOutputStream()
        .also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()

    @Test
    fun mp3GivesTagsPictureAndDuration() {
        // 200 MPEG-1 layer III frames, 128 kbit/s at 44.1 kHz: 417 bytes and 1152 samples each, 5.2 s.
        val frame = ByteArray(417).apply { this[0] = -1; this[1] = 0xFB.toByte(); this[2] = 0x90.toByte() }
        // 200 frames of 417 bytes give 83,400 bytes of audio with no tag yet.
        val mp3 = folder.newFile("song.mp3").apply { outputStream().use { out -> repeat(200) { out.write(frame) } } }
        val picture = jpeg(8, 8)
        // commit writes the tag and the artwork into the file before the extractor reads it.
        AudioFileIO.read(mp3).apply {
            tagOrCreateAndSetDefault.run {
                setField(FieldKey.TITLE, "Blue")
                setField(FieldKey.ARTIST, "Ann")
                setField(FieldKey.ALBUM, "Sea")
                setField(FieldKey.GENRE, "Jazz")
                setField(ArtworkFactory.getNew().apply { binaryData = picture; mimeType = "image/jpeg" })
            }
            commit()
        }

        val values = (meta(mp3, ParagonFileType.AUDIO) as RxNdkMetadata).hashMap

        // 200 frames of 1152 samples give 230,400 samples, and 230,400 / 44,100 ≈ 5.22 s, which
        // comes back as "5".
        assertEquals(listOf("Blue", "Ann", "Sea", "Jazz", "5"),
            listOf("title", "artist", "album", "genre", "durationseconds").map { values[it] })
        // The APIC value is used as a path to a file that must hold exactly the embedded picture
        // bytes.
        assertArrayEquals(picture, File(values["APIC"]!!).readBytes())
    }

    @Test
    fun aiffIsReadThroughTheAiffReaders() {
        // 16000 mono 8-bit frames at 8000 Hz (80-bit float 0x400B FA00...): 2 s.
        val aiff = folder.newFile("voice.aiff")
        DataOutputStream(aiff.outputStream()).use {
            // The FORM size is 4 for "AIFF", plus 26 for COMM (8-byte header and 18-byte body),
            // plus 16 for SSND's header, offset and block size, plus 16000 data bytes.
            it.writeBytes("FORM"); it.writeInt(4 + 26 + 16 + 16000); it.writeBytes("AIFF")
            // The COMM body is 2 + 4 + 2 + 10 = 18 bytes: one channel, 16000 frames, 8-bit
            // samples, then the 80-bit rate.
            it.writeBytes("COMM"); it.writeInt(18); it.writeShort(1); it.writeInt(16000); it.writeShort(8)
            it.writeShort(0x400B); it.writeLong(0xFA00L shl 48)
            // The single long writes the offset and the block size as two zero ints. The chunk
            // size is those 8 bytes plus 16000.
            it.writeBytes("SSND"); it.writeInt(8 + 16000); it.writeLong(0); it.write(ByteArray(16000))
        }
        AudioFileIO.read(aiff).apply { tagOrCreateAndSetDefault.setField(FieldKey.TITLE, "Hello"); commit() }

        val values = (meta(aiff, ParagonFileType.AUDIO) as RxNdkMetadata).hashMap

        // 16000 frames / 8000 Hz = 2 s. Comparing pairs checks the title and duration in one
        // assertion.
        assertEquals("Hello" to "2", values["title"] to values["durationseconds"])
    }

    @Test
    fun jpegGivesExifSize() {
        val jpg = folder.newFile("photo.jpg").apply { writeBytes(jpeg(40, 30)) }
        ExifInterface(jpg.path).run {
            // The EXIF size is set to match the encoded 40 × 30 image.
            setAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION, "40")
            setAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION, "30")
            saveAttributes()
        }

        val values = (meta(jpg, ParagonFileType.IMAGE_VIDEO) as RxNdkMetadata).hashMap

        assertEquals("40" to "30", values["width"] to values["height"])
    }

    /**
     * Builds the same FLV under any name, so only the extension differs between the two video
     * tests.
     */
    private fun flv(name: String): File {
        val script = ByteArrayOutputStream().also {
            DataOutputStream(it).run {
                // An AMF0-style script body: the string "onMetaData", then an array of three named
                // numbers.
                writeByte(2); writeUTF("onMetaData")
                writeByte(8); writeInt(3)
                // Each value is written as a double, which is why the width and height read back
                // as "320.0" and "240.0".
                mapOf("duration" to 65.2, "width" to 320.0, "height" to 240.0).forEach { (name, value) ->
                    writeUTF(name); writeByte(0); writeDouble(value)
                }
                // An empty name followed by the end marker closes the array.
                writeUTF(""); writeByte(9)
            }
        }.toByteArray()
        return folder.newFile(name).apply {
            DataOutputStream(outputStream()).use {
                // The header length is 9: "FLV" is 3 bytes, plus 1 for the version, 1 for the
                // flags and 4 for this int. A zero previous-tag size follows.
                it.writeBytes("FLV"); it.writeByte(1); it.writeByte(5); it.writeInt(9); it.writeInt(0)
                // The tag type goes in the top byte and the 24-bit data size below it. A zero
                // timestamp int and a 3-byte zero stream id follow.
                it.writeInt((18 shl 24) or script.size); it.writeInt(0); it.writeByte(0); it.writeShort(0)
                // The trailing size is 11 + script.size, counting the 4 + 4 + 3 header bytes of
                // the tag.
                it.write(script); it.writeInt(11 + script.size)
            }
        }
    }

    /**
     * Reads directory tags 3, 2 and 1 in that order. The tests expect them to hold the duration,
     * width and height.
     */
    private fun videoTags(meta: RxMetaInfo) = (meta as DrewMetaInfo).metadata!!
        .getFirstDirectoryOfType(MetadataVideoDirectory::class.java).run { listOf(3, 2, 1).map { getString(it) } }

    @Test
    fun flvGivesDurationAndSize() {
        // 65.2 s shows as 00:01:05: one minute and five seconds, with the fraction dropped.
        assertEquals(listOf("00:01:05", "320.0", "240.0"), videoTags(meta(flv("clip.flv"), ParagonFileType.IMAGE_VIDEO)))
    }

    @Test
    fun otherVideoGoesThroughExoPlayer() {
        // No reader but the player takes .webm; the player finds the FLV stream by its content.
        // It has no video track, so only the duration is set.
        assertEquals(listOf("00:01:05", null, null), videoTags(meta(flv("clip.webm"), ParagonFileType.IMAGE_VIDEO)))
    }

    @Test
    fun unreadableFilesGiveNoMeta() {
        // 4096 bytes stepping by 7 form no valid header. Both file types come back as NoMeta
        // rather than as an error, which meta would reject.
        val junk = ByteArray(4096) { (it * 7).toByte() }
        assertTrue(meta(folder.newFile("broken.mp3").apply { writeBytes(junk) }, ParagonFileType.AUDIO) is NoMeta)
        assertTrue(meta(folder.newFile("broken.jpg").apply { writeBytes(junk) }, ParagonFileType.IMAGE_VIDEO) is NoMeta)
    }
}
