/*
 * Reads basic image facts (width, height and a make or format name) from the file's URI with one
 * of three libraries picked by the retriever, and wraps them as DrewMetaInfo.
 * fetchMetadataForImage hands off to fetchMetaInternal, which runs retrieverInternalMeta inside a
 * Single's map, so the stream is opened only when the Single is subscribed. A null result becomes
 * NoMeta, and a null result comes from any caught Exception, an unlisted retriever or a missing
 * width.
 */
package com.evritia.rxmetadatalib.images

import androidx.exifinterface.media.ExifInterface
import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.Metadata
import com.evritia.exiv2jni.ParagonFile
import com.evritia.rxmetadatalib.DrewMetaInfo
import com.evritia.rxmetadatalib.MetadataImageDirectory
import com.evritia.rxmetadatalib.NoMeta
import com.evritia.rxmetadatalib.RxMetaInfo
import com.evritia.rxmetadatalib.SupportedFormats
import io.reactivex.Single
import java.net.URL
import org.apache.commons.imaging.Imaging

object RxMetadataImages {

    fun fetchMetadataForImage(paragonFile: ParagonFile, retriever: SupportedFormats.MetaRetriever): Single<RxMetaInfo> {
        return fetchMetaInternal(paragonFile, retriever)
    }

    private fun fetchMetaInternal(paragonFile: ParagonFile, retriever: SupportedFormats.MetaRetriever): Single<RxMetaInfo> {
        // Starting from Single.just(Unit) puts the read inside map, so it runs again on each
        // subscription rather than once when the Single is built.
        return Single.just(Unit)
                .map { retrieverInternalMeta(paragonFile, retriever) ?: NoMeta() }
    }

    /**
     * Returns null when no usable width is found, which lets the caller substitute NoMeta.
     */
    private fun retrieverInternalMeta(paragonFile: ParagonFile, retriever: SupportedFormats.MetaRetriever): DrewMetaInfo? {
        return try {
            when (retriever) {
                SupportedFormats.MetaRetriever.ANDROID_EXIF -> {
                    val stream = URL(paragonFile.getFileUri()).openStream()
                    // ExifInterface parses the attributes in its constructor, so the getAttribute
                    // calls below still work after use has closed the stream.
                    val ei = stream.use { ExifInterface(it) }
                    val width = ei.getAttribute(ExifInterface.TAG_IMAGE_WIDTH)
                    val height = ei.getAttribute(ExifInterface.TAG_IMAGE_LENGTH)
                    val make = ei.getAttribute(ExifInterface.TAG_MAKE)

                    val metadata = Metadata()

                    MetadataImageDirectory().run {

                        // A missing width or the string "0" means no image data. For example,
                        // width "4000" is kept together with its height, while width "0" gives
                        // null.
                        if (width != null && width != "0") {
                            setString(MetadataImageDirectory.TAG_IMAGE_WIDTH, width)
                            setString(MetadataImageDirectory.TAG_IMAGE_HEIGHT, height)
                            // A missing make is stored as an empty string, so this path always
                            // sets the make tag.
                            if (make != null)
                                setString(MetadataImageDirectory.TAG_IMAGE_MAKE, make)
                            else
                                setString(MetadataImageDirectory.TAG_IMAGE_MAKE, "")
                            metadata.addDirectory(this)
                            DrewMetaInfo(metadata)
                        } else {
                            null
                        }
                    }
                }

                SupportedFormats.MetaRetriever.DREW_RAW_CAMERA -> {
                    val stream = URL(paragonFile.getFileUri()).openStream()
                    val metadata = stream.use { ImageMetadataReader.readMetadata(it) }
                    val info = DrewMetaInfo(metadata)
                    // The whole info is kept if any directory has a non-zero width. The
                    // accumulator takes the value of each tag whose name contains "width", so for
                    // "Image Width" 640 followed by "Thumbnail Width" 0 that directory yields 0. A
                    // non-numeric value throws, which is caught and gives null.
                    info.metadata?.directories?.firstOrNull {
                        //  Only the last width value decides; height values are parsed but not used
                        val widthVal = it?.tags?.fold(0) { acc, tag ->
                            if (tag.tagName.trim().toLowerCase().contains("height")) {
                                it.getString(tag.tagType).toInt()
                            }
                            if (tag.tagName.trim().toLowerCase().contains("width")) {
                                it.getString(tag.tagType).toInt()
                            } else acc
                        }

                        widthVal != null && widthVal != 0
                    }?.run { info }
                }

                SupportedFormats.MetaRetriever.APACHE_IMAGING -> {
                    val stream = URL(paragonFile.getFileUri()).openStream()
                    val imageInfo = stream.use { Imaging.getImageInfo(it, paragonFile.getName()) }
                    val metadata = Metadata()

                    MetadataImageDirectory().run {

                        // Only a zero width counts as unreadable. Height and format name are
                        // copied without checks, and a null format name becomes an empty string.
                        if (imageInfo.width != 0) {
                            setString(MetadataImageDirectory.TAG_IMAGE_WIDTH, imageInfo.width.toNotNullString())
                            setString(MetadataImageDirectory.TAG_IMAGE_HEIGHT, imageInfo.height.toNotNullString())
                            setString(MetadataImageDirectory.TAG_IMAGE_MAKE, imageInfo.formatName.toNotNullString())
                            metadata.addDirectory(this)
                            DrewMetaInfo(metadata)
                        } else {
                            null
                        }
                    }
                }

                else -> null
            }

        } catch (e: Exception) {
            // Any Exception, such as an unreachable URI, an unrecognised format or a non-numeric
            // tag value, turns into null and so into NoMeta.
            null
        }
    }

}

private fun Int.toNotNullString(): String = toString()

/**
 * Pairs with the Int overload so width, height and the nullable format name can all be converted
 * through one name. Null maps to an empty string.
 */
private fun String?.toNotNullString(): String = this ?: ""
