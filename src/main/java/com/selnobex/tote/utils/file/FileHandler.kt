/*
 * Opens a clicked storage entry by first turning it into a content URI and then showing the "open
 * with" dialog, or a toast when no fragment manager is given. Entries on an SD card path get a URI
 * at once through File.getUri. Other sources are resolved by MediaServerManager, which reports the
 * URI through a callback, so the dialog may appear after openMediaFile has returned. appContext is
 * a mutable field of this singleton, and any caller context passed in replaces it for all later
 * calls.
 */
package com.selnobex.tote.utils.file

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.galmefen.storage_sdk.MediaServerManager
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.ui.customView.OpenWithDialog
import com.selnobex.tote.utils.MimeUtils
import com.selnobex.tote.utils.getUri
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class FileHandler @Inject constructor(
    @ApplicationContext private var appContext: Context
) {
    /**
     * Whether a dialog appears depends on fragmentManager. If it is null, every path that reaches
     * actionOpenWith ends in a toast.
     */
    fun openMediaFile(
        file: StorageSDKFile,
        fileClicked: StorageSDKFileSource,
        clearDefaultFlag: Boolean,
        context: Context? = null,
        fragmentManager: FragmentManager? = null
    ) {
        // The application context of a non-null caller context replaces appContext for this call
        // and for later calls that pass none.
        context?.let {
            appContext = context.applicationContext
        }

        // Only this branch uses appContext to build the URI. The other branch hands the caller's
        // context, which may be null, to MediaServerManager.
        if (FileUtils.isSDCardPath(fileClicked)) {
            val uri = File(fileClicked.path).getUri(appContext)
            actionOpenWith(
                file, fileClicked, uri, appContext, fragmentManager
            )
            Timber.e("File Uri: $uri")
        } else {
            MediaServerManager.uriFromSource(
                fileClicked, context, "com.selnobex.tote",
                object : MediaServerManager.StorageSDKMediaManagerUri {
                    override fun onResult(uri: Uri?) {
                        // A null URI from the callback ends the call with no dialog and no toast.
                        if (uri != null) actionOpenWith(
                            file, fileClicked, uri, appContext,
                            fragmentManager
                        )
                    }
                })

        }
    }

    private fun actionOpenWith(
        file: StorageSDKFile,
        fileClicked: StorageSDKFileSource,
        uri: Uri,
        context: Context,
        fragmentManager: FragmentManager?
    ) {
        try {
            // The mime type is read from the full URI string first. If that yields null, it is
            // guessed from the extension taken from the same string.
            var mimeType: String? = FileExtensionUtils.getMimeType(uri.toString())
            if (mimeType == null) {
                mimeType = MimeUtils.guessMimeTypeFromExtension(
                    FileExtensionUtils.getFileExtensionFromUrl(uri.toString())
                )
            }
            // The thrown NullPointerException lands in the catch block below, which shows the
            // toast. So a missing fragment manager and a failed mime lookup lead to the same
            // outcome.
            fragmentManager?.let {
                showOpenWithDialog(file, fileClicked, fragmentManager)
            } ?: kotlin.run {
                throw NullPointerException()
            }


        } catch (e: Exception) {
            // Any exception is logged here. The dialog is still shown when a fragment manager
            // exists, so a mime lookup failure does not stop the dialog.
            Timber.e(e)
            fragmentManager?.let {
                showOpenWithDialog(file, fileClicked, fragmentManager)
            } ?: kotlin.run {
                Toast.makeText(
                    context,
                    context.getString(R.string.message_cant_open_this_file),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun showOpenWithDialog(
        file: StorageSDKFile,
        fileClicked: StorageSDKFileSource,
        fragmentManager: FragmentManager
    ) {
        // The dialog is added under the fixed tag "open_with_dialog".
        OpenWithDialog.newInstance(file, fileClicked).show(fragmentManager, "open_with_dialog")
    }

    private fun startIntentView(
        uri: Uri,
        mimeType: String,
        name: String,
        showChooser: Boolean,
        context: Context,
        fragmentManager: FragmentManager?,
        file: StorageSDKFile,
        fileClicked: StorageSDKFileSource
    ) {
        // Builds an ACTION_VIEW intent that carries the URI both as data and as EXTRA_STREAM. It
        // grants read permission on the URI and passes the source path under the app's own extra
        // key.
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(uri, mimeType)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(AppConstants.INTENT_StorageSDKFileSource, fileClicked.path)
        // The query uses flags 0 to find the activities that can handle this exact data and type.
        val activities: MutableList<ResolveInfo> =
            context.packageManager.queryIntentActivities(intent, 0)
        // The chooser title is the localized prompt with name appended directly after it, with no
        // separator added.
        if (activities.isNotEmpty()) {
            if (showChooser) {
                context.startActivity(
                    Intent.createChooser(
                        intent,
                        "${
                            context.getString(R.string.message_Select_application_to_open)
                        }$name"
                    )
                )
            } else {
                context.startActivity(intent)
            }
        } else {
            // When no activity can handle the intent, the fallback is the same as in
            // actionOpenWith: a dialog if a fragment manager exists, otherwise a toast.
            if (fragmentManager == null) Toast.makeText(
                context,
                context.getString(R.string.message_cant_open_this_file),
                Toast.LENGTH_SHORT
            )
                .show()
            else showOpenWithDialog(file, fileClicked, fragmentManager)
        }
    }

}
