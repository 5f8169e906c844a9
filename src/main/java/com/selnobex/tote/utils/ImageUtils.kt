/*
 * Two image helpers. One blurs a downsampled copy of a bitmap with RenderScript and returns it as
 * a drawable. The other writes album-art bytes to a temporary local file and copies that file into
 * a storage directory as a Single. The blur re-encodes the bitmap as JPEG so the decode step can
 * apply inSampleSize, blurs in place, and frees the RenderScript objects before returning.
 */
package com.selnobex.tote.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.renderscript.Allocation
import androidx.renderscript.Element
import androidx.renderscript.RenderScript
import androidx.renderscript.ScriptIntrinsicBlur
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFile
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.performCopyPasteFileOperation
import io.reactivex.Single
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {

    fun createBlurredImageFromBitmap(bitmap: Bitmap, context: Context, inSampleSize: Int): Drawable {
        var rsContext = RenderScript.create(context)

        val options: BitmapFactory.Options = BitmapFactory.Options()
        options.inSampleSize = inSampleSize

        val stream = ByteArrayOutputStream()
        // The JPEG round trip at quality 100 is what lets inSampleSize shrink the image. For
        // example, inSampleSize 4 turns 1000x800 into about 250x200, so the blur has less work.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val byteArray: ByteArray = stream.toByteArray()
        var rbitmap = BitmapFactory.decodeStream(ByteArrayInputStream(byteArray), null, options)

        // Allocate memory for Renderscript to work with
        val input = Allocation.createFromBitmap(
            rsContext,
            rbitmap
        )
        // The output allocation has the same type as the input, so the blurred pixels can be
        // copied straight back into rbitmap, overwriting the decoded image.
        val output = Allocation.createTyped(rsContext, input.type)

        // Load up an instance of the specific script that we want to use.
        val script = ScriptIntrinsicBlur.create(rsContext, Element.U8_4(rsContext))
        script.setInput(input)

        // Set the blur radius
        script.setRadius(8f)

        // Start the ScriptIntrinisicBlur
        script.forEach(output)



        // Copy the output to the blurred bitmap
        output.copyTo(rbitmap)

        // The returned drawable keeps only rbitmap, so the script, both allocations and the
        // context are released here.
        script.destroy()
        input.destroy()
        output.destroy()
        rsContext.destroy()

        return BitmapDrawable(context.resources, rbitmap)
    }

    @Throws(IOException::class)
    fun writeAlbumArtAudio(bytes: ByteArray?, toteWorkingDir: StorageSDKFileSource, thumbName: String, context: Context): Single<Boolean> {
        // The art is staged in the temp directory under thumbName. A file with that name is reused
        // and overwritten.
        val artFile = File(FileUtils.createToteTempFilesDir(context), thumbName).apply { if (!exists()) createNewFile() }
        val fos = FileOutputStream(artFile)
        // If the write fails, the partial file is removed and the exception is thrown directly to
        // the caller, not through the Single.
        try {
            fos.use {
                it.write(bytes)
                it.flush()
            }
        } catch (e: Exception) {
            artFile.delete()
            throw e
        }
        val toteArtFile = toteWorkingDir.children(thumbName)
        // The target is created first, then the local copy is pasted into toteWorkingDir.
        // doFinally deletes the temp file on success, error or disposal. lastOrError keeps only
        // the last copy emission and fails if there is none.
        return createFile(toteArtFile)
            .flatMapObservable {
                performCopyPasteFileOperation(
                    listOf(StorageSDKFileSource.javaIOSource(artFile.path)), toteWorkingDir, true)
            }
            .doFinally {
                artFile.delete()
            }
            .lastOrError()
            .map {
                true
            }
    }

}
