/*
 * Shows a full-screen dialog that lets the user pick an app to open a file entry, or pick a broad
 * content type when none can be detected. Once the view exists, the file's source is resolved to a
 * content Uri through MediaServerManager and its MIME type is worked out from that Uri.
 * Storage-SDK files of document-like types are first copied to a temp file with progress updates,
 * and other files go straight to an ACTION_VIEW query. The matching activities, plus optional VLC
 * entries, fill a list, and the adapter callbacks then launch the chosen app. The fields uri and
 * mimeType are written during this flow and read by every later launch step.
 */
package com.selnobex.tote.ui.customView

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.galmefen.storage_sdk.MediaServerManager
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.databinding.DialogShareTypeBinding
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.ui.home.adapters.NoMimeTypeAdapter
import com.selnobex.tote.ui.home.adapters.NoMimeTypeFoundModel
import com.selnobex.tote.ui.home.adapters.OpenWithAdapter
import com.selnobex.tote.ui.home.adapters.OpenWithModel
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.FileDownloadProgressChangeListener
import com.selnobex.tote.utils.MimeUtils
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.getUri
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.writeToteFileAsTempFile
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils

import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer

import java.io.File

import javax.inject.Inject

import timber.log.Timber

/**
 * Acts as its own list callback for both adapters and as the progress listener for the temp-file
 * copy, so those collaborators call back into this instance.
 */
class OpenWithDialog : DialogFragment(), OpenWithAdapter.OpenWithInterface,
    FileDownloadProgressChangeListener,
    NoMimeTypeAdapter.NoMimeTypeAdapterInterface {
    private lateinit var binding: DialogShareTypeBinding
    private lateinit var fileEntry: FileUtils.FileEntry
    private var downloadFileDisposable: Disposable? = null
    /**
     * Margins are in dp and are turned into pixels by getDpToPx when applied; onResume and
     * onConfigurationChanged overwrite these values, so the values set here only matter until
     * then.
     */
    var marginTopAndBottom: Float = 100f
    var marginSides: Float = 40f
    /**
     * Set once MediaServerManager delivers a Uri, and replaced by the temp-file Uri after a
     * download; the launch callbacks read it, so it must be set before any list entry can be
     * tapped.
     */
    private lateinit var uri: Uri
    /**
     * Null after detection means no type could be found, which switches the dialog to the manual
     * type picker.
     */
    private var mimeType: String? = null
    private var showToteAsOption = true

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var prefUtils: PrefsUtils

    /**
     * Dependencies must be injected before the view callbacks use analyticsManager or prefUtils.
     * The return inside apply leaves onCreate, so the exception below only runs when the arguments
     * or the file entry key are missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerComponentManager.getAppComponent()?.inject(this)
        arguments?.apply {
            if (containsKey(FILE_ENTRY_ARG)) {
                fileEntry = getParcelable(FILE_ENTRY_ARG)!!
                showToteAsOption = getBoolean(AppConstants.OPEN_WITH_DIALOG_SHOW_TOTE)
                return
            }
        }
        throw RuntimeException("file_entry not found to open with")
    }

    /**
     * The title bar is removed so the layout supplies its own title text.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogShareTypeBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Disposing here stops the temp-file copy if the user leaves before it ends, so its callback
     * does not start an app for a dialog that is gone.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)

        downloadFileDisposable?.disposeOff()
    }

    /**
     * The window fills the screen with a transparent background, so the margins set on
     * shareContainer decide how large the visible card is.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog

        if (dialog != null) {
            val window = dialog.window
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Orientation is read from the current width and height: for example, 1920 by 1080 pixels
     * counts as landscape and gives 100dp side margins and 40dp top and bottom margins. Assigning
     * layoutParams back to itself makes the new margins take effect.
     */
    override fun onResume() {
        super.onResume()
        binding.root.apply {
            if (resources.displayMetrics.widthPixels > resources.displayMetrics.heightPixels) {
                marginSides = 100f
                marginTopAndBottom = 40f
            } else {
                marginSides = 40f
                marginTopAndBottom = 100f
            }
            (binding.shareContainer.layoutParams as FrameLayout.LayoutParams).setMargins(
                getDpToPx(marginSides),
                getDpToPx(marginTopAndBottom),
                getDpToPx(marginSides),
                getDpToPx(marginTopAndBottom)
            )
            binding.shareContainer.layoutParams = binding.shareContainer.layoutParams
        }
    }

    /**
     * Unlike onResume, this checks the reported orientation, so a value that is neither landscape
     * nor portrait keeps the previous margins and simply applies them again.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            marginSides = 100f
            marginTopAndBottom = 40f
        } else if (newConfig?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            marginSides = 40f
            marginTopAndBottom = 100f
        }

        (binding.shareContainer.layoutParams as FrameLayout.LayoutParams).setMargins(
            getDpToPx(marginSides),
            getDpToPx(marginTopAndBottom),
            getDpToPx(marginSides),
            getDpToPx(marginTopAndBottom)
        )
        binding.shareContainer.layoutParams = binding.shareContainer.layoutParams
    }

    /**
     * Starts in a loading state with the lists hidden and the progress bar shown. If the source
     * resolves to a null Uri, nothing further happens and the dialog stays in this state until
     * cancelled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textTitle.text = getText(R.string.label_open_with)
        binding.textMessage.text = getText(R.string.label_prepare_file)

        binding.textSubMessage.text = getText(R.string.label_prepare_file)
        binding.rvShareList.visibility = View.GONE
        binding.noMimeList.visibility = View.GONE
        binding.textMessage.visibility = View.VISIBLE
        binding.textSubMessage.visibility = View.VISIBLE

        binding.progressShare.visibility = View.VISIBLE
        binding.textCancel.setOnClickListener {

            analyticsManager.postClickInformation(
                    ButtonClickEvent(
                            TelemetryActivityConstants.openWithDialogCancelButtonClickedId.first.toLong(),
                            TelemetryActivityConstants.openWithDialogCancelButtonClickedId.second
                    )
            )

            dialog!!.dismiss()
        }
        MediaServerManager.uriFromSource(
            fileEntry.source, context,
            "com.selnobex.tote",
            object : MediaServerManager.StorageSDKMediaManagerUri {
                override fun onResult(uri: Uri?) {
                    uri?.apply {
                        this@OpenWithDialog.uri = this
                        checkAndStartIntent(this)
                    }
                }
            })
    }

    /**
     * Detection tries FileExtensionUtils on the whole Uri string first and falls back to MimeUtils
     * on the extension alone. Storage-SDK files whose type is an application type, plain text or
     * vCard are copied to a temp file before viewing; every other known type is viewed from the
     * resolved Uri.
     */
    private fun checkAndStartIntent(uri: Uri) {
        this.mimeType = FileExtensionUtils.getMimeType(uri.toString())
        mimeType ?: let {
            this.mimeType =
                MimeUtils.guessMimeTypeFromExtension(
                    FileExtensionUtils.getFileExtensionFromUrl(
                        uri.toString()
                    )
                )
        }
        mimeType ?. apply {
            if (fileEntry.source.isStorageSDK() && mimeType != null &&
                (mimeType!!.contains("application/") ||
                        mimeType!!.contains("text/plain") ||
                        mimeType!!.contains("text/x-vcard"))
            ) {
                downloadExternalFile()
            } else {
                startIntentView(uri)
            }
        } ?: run {
            // No type could be found from either lookup, so the user has to pick a category.
            setNoMimeList()
        }
    }

    /**
     * Replaces the loading view with the category list; a tap returns through onMimeTypeSelected.
     */
    private fun setNoMimeList() {
        binding.textMessage.visibility = View.GONE
        binding.textSubMessage.visibility = View.GONE
        binding.noMimeList.visibility = View.VISIBLE
        binding.rvShareList.visibility = View.GONE
        binding.progressShare.visibility = View.GONE
        binding.textTitle.text = getString(R.string.open_as)
        binding.noMimeList.layoutManager = LinearLayoutManager(activity)
        binding.noMimeList.setHasFixedSize(true)
        binding.noMimeList.adapter = NoMimeTypeAdapter(getUnsupportedModelList(), this)
    }

    private fun getUnsupportedModelList(): ArrayList<NoMimeTypeFoundModel> {
        val miscellaneousModelArrayList = ArrayList<NoMimeTypeFoundModel>()

        miscellaneousModelArrayList.add(
            NoMimeTypeFoundModel(
                getString(R.string.label_document),
                ContextCompat.getDrawable(
                    activity!!,
                    R.drawable.ic_bottom_documents
                )!!,
                "application/*"
            )
        )
        miscellaneousModelArrayList.add(
            NoMimeTypeFoundModel(
                getString(R.string.label_image),
                ContextCompat.getDrawable(
                    activity!!,
                    R.drawable.ic_file_image
                )!!,
                "image/*"
            )
        )
        miscellaneousModelArrayList.add(
            NoMimeTypeFoundModel(
                getString(R.string.label_video),
                ContextCompat.getDrawable(
                    activity!!,
                    R.drawable.ic_file_video
                )!!,
                "video/*"
            )
        )
        miscellaneousModelArrayList.add(
            NoMimeTypeFoundModel(
                getString(R.string.label_audio),
                ContextCompat.getDrawable(
                    activity!!,
                    R.drawable.ic_file_music
                )!!,
                "audio/*"
            )
        )

        return miscellaneousModelArrayList
    }

    /**
     * Passes this dialog as the progress listener, so onProgressUpdated receives the copy
     * progress. The disposable is kept so onDismiss can cancel the work. On success the temp
     * file's Uri replaces the original one through startIntentView; on failure the error is
     * logged, a toast is shown and the dialog closes.
     */
    private fun downloadExternalFile() {
        downloadFileDisposable =
            fileEntry.writeToteFileAsTempFile(this, context!!)
                .onBackground()
                .subscribe(
                    BiConsumer<File?, Throwable?> { file, throwsble ->
                        if (throwsble == null) { //Successfully loaded file
                            val uri =
                                file!!.getUri(context!!)
                            startIntentView(uri!!)
                        } else { //Already throws exception
                            Timber.e(throwsble)
                            showToast(getString(R.string.message_fetching_file_failed))
                            this.dismiss()
                        }
                    })
    }

    /**
     * Progress can arrive on a background thread, so the text is updated on the UI thread. With a
     * size of zero or less, only the preparing label is shown. Otherwise the file name is coloured
     * and a truncated percentage is appended: 512 of 2048 bytes gives 25% and 1023 of 2048 gives
     * 49%, while reading the full size or more shows 100.
     */
    override fun onProgressUpdated(readBytes: Long, size: Long, progress: Float) {
        activity?.runOnUiThread {
            try {
                val builder = SpannableStringBuilder()
                builder.apply {
                    append(getString(R.string.label_prepareing) + " ")
                    if (size > 0) {
                        val fileNameSpannable = SpannableString(fileEntry.file.name)
                        fileNameSpannable.setSpan(
                            ForegroundColorSpan(Color.parseColor("#6dbe49")),
                            0,
                            fileNameSpannable.length,
                            0
                        )
                        append(fileNameSpannable)
                        val percentText =
                            if (readBytes < size) {
                                "${readBytes * 100 / size}% )"
                            } else {
                                "100 % )"
                            }
                        append(" ( $percentText")
                    }
                }
                binding.textSubMessage.setText(
                    builder,
                    TextView.BufferType.SPANNABLE
                )
            } catch (ex: Exception) {
                // Errors while building or setting the text are only logged, so a failed progress
                // update does not stop the copy.
                Timber.w(ex)
            }
        }
    }

    /**
     * Stores the Uri so that later list callbacks launch with the same one. The query uses the
     * current mimeType, so a null type sets no type on the intent.
     */
    private fun startIntentView(uri: Uri) {
        this.uri = uri
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(uri, this.mimeType)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // No app is granted access here: the chosen app's intent carries the read grant.
        val resInfoList = context!!.packageManager
            .queryIntentActivities(intent, 0)
        if (resInfoList.isNotEmpty()) {
            // Sorted by lowercased label, so apps appear alphabetically whatever their case.
            val applist = resInfoList.sortedWith(Comparator { lhs, rhs ->
                compareValues(
                    lhs.loadLabel(activity!!.packageManager).toString().toLowerCase(),
                    rhs.loadLabel(activity!!.packageManager).toString().toLowerCase()
                )
            })

            showActivitiesList(applist)
        } else {
            // With no handler, the dialog closes and a market search opens for the file's
            // extension; a device without a market app gets a toast instead.
            dismiss()
            try {
                val appPackageName = uri.toString()
                val marketUri =
                    Uri.parse(
                        "market://search?q=" + FileExtensionUtils
                            .getFileExtensionFromUrl(
                                appPackageName
                            )
                    )
                startActivity(Intent(Intent.ACTION_VIEW, marketUri))
            } catch (exp: ActivityNotFoundException) {
                showToast(context!!.getString(R.string.message_cant_open_this_file))
            }
        }
    }

    /**
     * Builds the app list from the resolved activities. The label passed to the adapter is Phone
     * for local files, Tote for Storage-SDK files and Sd card otherwise. The loop also records
     * whether VLC was resolved and whether any package from VIDEO_APP_SUGGESTION was resolved.
     */
    private fun showActivitiesList(activities: List<ResolveInfo>) {
        binding.rvShareList.visibility = View.VISIBLE
        binding.progressShare.visibility = View.GONE
        binding.textMessage.visibility = View.GONE
        binding.textSubMessage.visibility = View.GONE
        val fileSourceName =
            if (fileEntry.source.isJavaIO()) "Phone" else if (fileEntry.source.isStorageSDK()) "Tote" else "Sd card"
        val activitiesList: ArrayList<OpenWithModel> = ArrayList()
        var isVLCPlayerExist = false
        //If vlc is not install add vlc download
        var isInstall = true
        for (info in activities) {
            val openWithModel = OpenWithModel(
                info.loadLabel(activity!!.packageManager).toString(),
                info.loadIcon(activity!!.packageManager),
                info
            )

            // Any resolved app from the suggestion list turns off the VLC install entry added
            // below.
            if (Constant.VIDEO_APP_SUGGESTION.contains(info.activityInfo.packageName)) {
                isInstall = false
            }
            if (Constant.VLC_PACKAGE == info.activityInfo.packageName) {
                isVLCPlayerExist = true
            }
            // This check only filters the app's own package, and only when showToteAsOption is
            // false.
            if (isToteOptionIsNeeded(info.activityInfo.packageName)) {
                activitiesList.add(openWithModel)
            }
        }
        // VLC is installed but was not among the apps resolved for the intent
        if (mimeType?.contains("video") == true && appInstalledOrNot(Constant.VLC_PACKAGE) && !isVLCPlayerExist) {
            // This entry has no ResolveInfo and holds the VLC package name, so tapping it goes
            // through onUnInstalledAppSelected, which starts VLC directly.
            activitiesList.add(
                OpenWithModel(
                    "VLC",
                    ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.vlc
                    )!!, null, Constant.VLC_PACKAGE
                )
            )
        }
        // Only one of the two VLC entries can be added, because this needs VLC to be missing and
        // the one above needs it installed. The install entry goes first in the list and holds
        // VLC_URL, which onUnInstalledAppSelected opens as a web or market link.
        if (mimeType?.contains("video") == true && isInstall && !appInstalledOrNot(Constant.VLC_PACKAGE)) {
            activitiesList.add(
                0,
                OpenWithModel(
                    "VLC ( " + getString(R.string.install) + " )",
                    ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.vlc
                    )!!, null, AppConstants.VLC_URL
                )
            )
        }
        binding.rvShareList.layoutManager = LinearLayoutManager(activity)
        binding.rvShareList.setHasFixedSize(true)
        binding.rvShareList.adapter =
            OpenWithAdapter(
                activitiesList,
                this,
                analyticsManager,
                fileSourceName,
                prefUtils
            )
    }

    /**
     * The parameter is a package name. The lookup throws NameNotFoundException when the package is
     * absent, which is turned into false.
     */
    fun appInstalledOrNot(uri: String): Boolean {
        val context = binding.root.context
        val pm: PackageManager = context.packageManager
        return try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun onUnInstalledAppSelected(url: String) { //open market
        dismiss()
        if (url == Constant.VLC_PACKAGE) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setPackage(Constant.VLC_PACKAGE)
            intent.setDataAndType(uri, "video/*")
            startActivity(
                intent
            )
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * Launches the exact chosen activity with the same data, type and stream as the query. When
     * the chosen app is this one, the file source is added under both source keys.
     */
    override fun onInstalledAppSelected(resolveInfo: ResolveInfo) {
        val cn = ComponentName(
            resolveInfo.activityInfo.applicationInfo.packageName,
            resolveInfo.activityInfo.name
        )
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, mimeType)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        if (cn.packageName == context?.packageName) {
            intent.putExtra(
                AppConstants.INTENT_StorageSDKFileSource, fileEntry.source
            )
            intent.putExtra(
                AppConstants.INTENT_StorageSDKFileSourceVideo, fileEntry.source
            )
        }

        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.component = cn
        startActivity(intent)
        dismiss()
    }

    /**
     * Compares a name with this app's package name, ignoring case.
     */
    private fun isSameApplication(processName: String): Boolean {
        return processName.equals(activity!!.applicationInfo.packageName, ignoreCase = true)
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * When showToteAsOption is true every package passes; otherwise only packages other than
     * com.selnobex.tote pass.
     */
    private fun isToteOptionIsNeeded(packageName: String): Boolean {
        return if (showToteAsOption) {
            true
        } else packageName != "com.selnobex.tote"
    }

    /**
     * Converts dp to pixels using the screen density, and the result is truncated: 40dp at a
     * density of 2.75 gives 110, and 15dp at 1.5 gives 22.
     */
    private fun getDpToPx(px: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, resources.displayMetrics)
            .toInt()
    }

    /**
     * The picked wildcard type replaces the undetected one and is routed with the same rules as
     * checkAndStartIntent. It relies on uri, which the MediaServerManager callback set before the
     * picker was shown.
     */
    override fun onMimeTypeSelected(mimeType: String) {
        binding.textMessage.visibility = View.GONE
        binding.textSubMessage.visibility = View.GONE
        binding.noMimeList.visibility = View.GONE
        binding.rvShareList.visibility = View.VISIBLE
        binding.progressShare.visibility = View.GONE
        this.mimeType = mimeType
        if (fileEntry.source.isStorageSDK() &&
            (mimeType.contains("application/") ||
                    mimeType.contains("text/plain") ||
                    mimeType.contains("text/x-vcard"))
        ) {
            downloadExternalFile()
        } else {
            startIntentView(uri)
        }
    }

    companion object {
        private const val FILE_ENTRY_ARG = "file_entry"
        /**
         * The Bundle is sized for the two values onCreate reads back. The file entry must be a
         * Parcelable, or it cannot be put into the arguments.
         */
        fun newInstance(
            fileEntry: FileUtils.FileEntry,
            showToteAsOption: Boolean = true
        ): OpenWithDialog {
            val fragment = OpenWithDialog()
            val bundle = Bundle(2)
            bundle.putParcelable(FILE_ENTRY_ARG, fileEntry)
            bundle.putBoolean(AppConstants.OPEN_WITH_DIALOG_SHOW_TOTE, showToteAsOption)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Wraps an SDK file and its source in a FileEntry, and the app's own package stays in the
         * list.
         */
        fun newInstance(file: StorageSDKFile, source: StorageSDKFileSource): OpenWithDialog {
            val fileEntry = FileUtils.FileEntry(source, file)
            return newInstance(fileEntry)
        }
    }
}
