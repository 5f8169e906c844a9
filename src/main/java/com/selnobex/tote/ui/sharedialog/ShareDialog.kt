/*
 * Shows a full-screen share dialog that first displays a progress state while files are prepared,
 * then a list of apps that can receive them. newInstance packs a URI list and a file-source list
 * into the arguments, and onViewCreated reads them back. Ready URIs go straight to
 * onFilesAvailable; file sources go to a ShareToteFileUtil, with this dialog registered as its
 * listener. onFilesAvailable asks the package manager which activities accept a send intent and
 * builds one explicit intent per other app for ShareAdapter. On dismissal the helper is disposed,
 * and the clipboard selection is either kept-but-deselected or wiped.
 */
package com.selnobex.tote.ui.sharedialog

import android.app.Dialog
import android.app.DialogFragment
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.FrameLayout
import android.widget.Toast
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.databinding.DialogShareTypeBinding
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.services.backup.isNullOrEmpty
import com.selnobex.tote.ui.home.adapters.ShareAdapter
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileClipBoard
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils

import javax.inject.Inject

import timber.log.Timber

/**
 * Implements ShareDialogUtilListener so the preparation helper can report progress, deliver ready
 * URIs, show toasts and storage dialogs, and close the dialog.
 */
class ShareDialog : DialogFragment() ,ShareDialogUtilListener{
    @Inject
    lateinit var fileClipBoard: FileClipBoard

    @Inject
    lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Assigned only in handleFilesFromBundle; onDismiss reads it, so as a lateinit it must be set
     * before the dialog can be dismissed.
     */
    private lateinit var shareDialogUtil: ShareToteFileUtil
    /**
     * Chosen at dismissal: true only deselects clipboard items marked for the operation, false
     * clears all clipboard data; callers can set it before dismissing.
     */
    var maintainSelection = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call skips injection when no app component exists, leaving the lateinit fields
        // unset.
        DaggerComponentManager.getAppComponent()?.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must run before the window gets its content, so it is done here rather
        // than in onStart.
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun dismissUi() {
        dismiss()
    }

    /**
     * Set in onCreateView and read later by onResume, onConfigurationChanged and the listener
     * callbacks.
     */
    lateinit var binding: DialogShareTypeBinding
    override fun onDismiss(dialog: DialogInterface?) {
        // The helper is disposed and unregistered before the clipboard is touched, so it holds no
        // reference to this dialog once it is gone.
        shareDialogUtil.disposeOff()
        shareDialogUtil.setShareDialogListener(null)
        if (maintainSelection)
            fileClipBoard.deSelectClipBoardItemsForOperation()
        else
            fileClipBoard.clearAllData()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // The window fills the screen with a transparent background, so the margins on
        // shareContainer alone decide the visible size of the card.
        dialog?.let {
            it.window.setLayout(MATCH_PARENT, MATCH_PARENT)
            it.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Margin values are in dp and are converted to pixels with UiUtils.getDpToPx when applied.
     */
    var  marginTopAndBottom=100f
    var marginSides =40f
    override fun onResume() {
        super.onResume()
        // Orientation is judged from the pixel sizes: on a 1920x1080 display, width is greater
        // than height, giving 40dp top and bottom and 100dp at the sides; otherwise it is 100dp
        // and 40dp.
        val deviceWidth=binding.root.resources.displayMetrics.widthPixels;
        if (deviceWidth > binding.root.resources.displayMetrics.heightPixels) {
            marginTopAndBottom=40f
            marginSides=100f
        }else{
            marginTopAndBottom=100f
            marginSides=40f
        }
        var params = binding.shareContainer.getLayoutParams() as FrameLayout.LayoutParams;
        params.setMargins(UiUtils.getDpToPx(marginSides,resources), UiUtils.getDpToPx(marginTopAndBottom,resources), UiUtils.getDpToPx(marginSides,resources), UiUtils.getDpToPx(marginTopAndBottom,resources)); //substitute parameters for left, top, right, bottom
        binding.shareContainer.setLayoutParams(params);
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null or other orientation falls through both branches, so the previous margins are
        // applied again unchanged.
        when (newConfig?.orientation) {
            ORIENTATION_LANDSCAPE -> {
                marginTopAndBottom=40f
                marginSides=100f
            }
            ORIENTATION_PORTRAIT -> {
                marginTopAndBottom=100f
                marginSides=40f
            }
        }
        val params = binding.shareContainer.getLayoutParams() as FrameLayout.LayoutParams;
        params.setMargins(UiUtils.getDpToPx(marginSides,resources), UiUtils.getDpToPx(marginTopAndBottom,resources), UiUtils.getDpToPx(marginSides,resources), UiUtils.getDpToPx(marginTopAndBottom,resources)); //substitute parameters for left, top, right, bottom
        binding.shareContainer.setLayoutParams(params)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates from the activity with a null parent and attachToRoot false; the supplied
        // inflater and container are not used.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_share_type, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The download directory is cleaned before any new preparation starts.
        FileUtils.cleanToteDownloadDir(activity)
        drawFragmentView()
        handleFilesFromBundle()
    }

    private fun handleFilesFromBundle() {
        // newInstance always stores both keys, with empty lists by default.
        val shareUriList = arguments.getParcelableArrayList<Uri>(AppConstants.KEY_SHARE_URI_LIST)
        val shareFileList = arguments.getParcelableArrayList<StorageSDKFileSource>(AppConstants.SHARE_FILE_LIST)
        updateFileTitles(shareFileList)
        shareDialogUtil= ShareToteFileUtil()
        shareDialogUtil.setShareDialogListener(this)
        // URIs take priority because they can be shared at once. Otherwise the first file source
        // alone decides whether the whole list is shared as local files or as Tote files. With
        // both lists empty, the dialog closes and shows a failure toast.
        if (!shareUriList.isNullOrEmpty())
            onFilesAvailable(shareUriList, shareFileList)
        else if (!shareFileList.isNullOrEmpty()) {
            if (shareFileList[0].isJavaIO())
                shareDialogUtil.shareLocalFiles(shareFileList, activity)
            else
                shareDialogUtil.shareToteFiles(shareFileList)
        } else {
            dismiss()
            showToast(R.string.share_failed)
        }
    }

    /**
     * A list of size 0 or 1 gets the singular label. Both texts get the same label;
     * downloadProgress later overwrites the sub message.
     */
    private fun updateFileTitles(shareFileList: ArrayList<StorageSDKFileSource>) {
        binding.textMessage.text =
        if (shareFileList.size <= 1) getString(R.string.label_prepare_file) else getString(R.string.label_prepare_files)
        binding.textSubMessage.text =
            if (shareFileList.size <= 1) getString(R.string.label_prepare_file) else getString(
                R.string.label_prepare_files
            )
    }

    companion object {
        /**
         * Both parameters default to empty lists, so a caller can pass just one kind of input.
         */
        fun newInstance(
            uriList: ArrayList<Uri> = ArrayList(),
            fileList: ArrayList<StorageSDKFileSource> = ArrayList()
        ): ShareDialog {
            val fragment = ShareDialog()
            val bundle = Bundle()
            bundle.putParcelableArrayList(AppConstants.KEY_SHARE_URI_LIST, uriList)
            bundle.putParcelableArrayList(AppConstants.SHARE_FILE_LIST, fileList)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun drawFragmentView() {
        // Starts in the progress state; the list stays hidden until showList swaps the views.
        binding.rvShareList.visibility = View.GONE
        binding.textMessage.visibility = View.VISIBLE
        binding.textSubMessage.visibility = View.VISIBLE
        binding.progressShare.visibility = View.VISIBLE
        binding.rvShareList.layoutManager = LinearLayoutManager(activity)
        binding.rvShareList.setHasFixedSize(true)
        binding.textCancel.setOnClickListener {
            // The cancel click is posted to telemetry before dismiss, which then runs the cleanup
            // in onDismiss.
            analyticsManager.postClickInformation(
                ButtonClickEvent(
                    TelemetryActivityConstants.shareDialogCancelButtonClickedId.first,
                    TelemetryActivityConstants.shareDialogCancelButtonClickedId.second
                )
            )
            dismiss()
        }
    }

    private fun showList(
        labels: ArrayList<String>,
        icons: ArrayList<Drawable>,
        targetShareIntents: ArrayList<Intent>,
        shareUriList: ArrayList<Uri>,
        shareFileList: ArrayList<StorageSDKFileSource>
    ) {
        // Switches from the progress state to the target list. Labels, icons and intents arrive as
        // index-aligned lists, and the adapter also gets the dialog itself and a label for where
        // the files come from.
        binding.rvShareList.visibility = View.VISIBLE
        binding.progressShare.visibility = View.GONE
        binding.textMessage.visibility = View.GONE
        binding.textSubMessage.visibility = View.GONE
        val menuTitle = getSelectedFileType(shareUriList, shareFileList)
        val shareAdapter = ShareAdapter(
            intents = targetShareIntents,
            labels = labels,
            drawables = icons,
            prefsUtils = prefsUtils,
            fileClipBoard = fileClipBoard,
            analyticsManager = analyticsManager,
            selectedFileType = menuTitle,
            toteShareString = getString(R.string.save_to)
        )
        shareAdapter.updateMatDialog(dialog)
        binding.rvShareList.adapter = shareAdapter
    }

    override fun downloadProgress(file: StorageSDKFile, readBytes: Long, size: Long) {
        // Progress may arrive off the main thread, so the text is updated through runOnUiThread,
        // and only while the activity is not finishing.
        activity?.let { activity ->
            if (!activity.isFinishing) {
                activity.runOnUiThread {
                    try {
                        val spannable = SpannableStringBuilder()
                        spannable.append(getString(R.string.label_prepareing) + " ")
                        val fileNameSpannable = SpannableString(file.name)
                        // Only the file name is tinted, from index 0 to its length.
                        fileNameSpannable.setSpan(
                            ForegroundColorSpan(Color.parseColor("#6dbe49")),
                            0,
                            fileNameSpannable.length,
                            0
                        )
                        spannable.append(fileNameSpannable)
                        // The percentage is readBytes*100/size using Long division, capped at 100:
                        // 512 of 2048 bytes gives 25%. A size of 0 throws ArithmeticException,
                        // which the empty catch swallows, leaving the previous text.
                        spannable.append(" ( ${if (readBytes * 100 / size > 100) 100 else readBytes * 100 / size}% )")
                        binding.textSubMessage.setText(
                            spannable,
                            TextView.BufferType.SPANNABLE
                        )
                    } catch (ex: Exception) {
                    }
                }
            }
        }

    }

    override fun onFilesAvailable(
        selectedFileUriList: ArrayList<Uri>,
        shareFileList: ArrayList<StorageSDKFileSource>
    ) {
        // shareIntent is used only to query matching activities; the intents actually launched are
        // built per target below.
        val shareIntent = Intent()
        val labels = ArrayList<String>()
        val icons = ArrayList<Drawable>()
        val targetShareIntents = ArrayList<Intent>()

        if (selectedFileUriList.size == 1) {
            val fileUri = selectedFileUriList[0]
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val fileExtension =  FileExtensionUtils.getMimeType(fileUri.toString())
            shareIntent.type = fileExtension ?: "*/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        } else if (selectedFileUriList.size > 1) {
            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.type = "*/*"
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedFileUriList)
        }

        // MATCH_DEFAULT_ONLY limits results to activities that accept the default category, which
        // is what an implicit launch would reach.
        val resInfo = activity.packageManager.queryIntentActivities(
            shareIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        if (resInfo.size > 0) {
            for (ri in resInfo) {

                val packageName = ri.activityInfo.packageName
                // Entries from this app's own package are left out, so it is not offered as a
                // target for its own share.
                if (packageName != activity.packageName) {
                    icons.add(ri.loadIcon(activity.packageManager))
                    labels.add(ri.loadLabel(activity.packageManager).toString())
                    // Each target gets an explicit component, so a tap in the adapter opens that
                    // exact activity. Icon, label and intent are added together, keeping the three
                    // lists aligned by index.
                    val targetIntent = Intent()
                    targetIntent.component =
                        ComponentName(packageName, ri.activityInfo.name)
                    if (selectedFileUriList.size > 1) {
                        targetIntent.action = Intent.ACTION_SEND_MULTIPLE
                        targetIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedFileUriList)
                    } else {
                        targetIntent.action = Intent.ACTION_SEND
                        targetIntent.putExtra(Intent.EXTRA_STREAM, selectedFileUriList[0])
                    }
                    targetIntent.type = getMimeTypeForUris(selectedFileUriList)
                    targetIntent.setPackage(packageName)
                    targetIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    targetShareIntents.add(targetIntent)
                } else {
                    Timber.d("Toolkit app is skipped")
                }
            }

            // Finding only this app's own activities counts as a failure, just like finding no
            // match at all.
            if (targetShareIntents.isEmpty()) {
                showToast(R.string.message_cant_open_this_file)
                fileClipBoard.deSelectClipBoardItemsForOperation()
                dismiss()
            } else {
                showList(labels, icons, targetShareIntents, selectedFileUriList, shareFileList)
            }
        } else {
            showToast(R.string.message_cant_open_this_file)
            fileClipBoard.deSelectClipBoardItemsForOperation()
            dismiss()
        }
    }
    /**
     * Returns the mime type of a single uri, else "*&#47;*" since multiple files are selected.
     */
    private fun getMimeTypeForUris(selectedFileUriList: ArrayList<Uri>): String? {
        if (selectedFileUriList.size > 1) {
            return "*/*"
        }
        return FileExtensionUtils.getMimeType(selectedFileUriList[0].toString())
    }

    /**
     * Produces the source label shown by the adapter. File sources are judged by their first
     * element. Otherwise the first URI is used, so the URI list must not be empty when there are
     * no file sources. Examples: a content URI containing the app provider's emulated/0 path gives
     * "Phone", an http URI gives "Tote", and anything else gives "Sd card".
     */
    private fun getSelectedFileType(
        shareUriList: ArrayList<Uri>,
        shareFileList: ArrayList<StorageSDKFileSource>
    ): String {
        return when {
            !shareFileList.isNullOrEmpty() -> {
                when {
                    shareFileList[0].isJavaIO() -> {
                        "Phone"
                    }
                    shareFileList[0].isStorageSDK() -> {
                        "Tote"
                    }
                    else -> {
                        "Sd card"
                    }
                }
            }
            shareUriList[0].toString().contains(
                "content://com.selnobex.tote/external_files/emulated/0",
                true
            ) -> {
                "Phone"
            }
            shareUriList[0].scheme == "http" -> {
                "Tote"
            }
            else -> {
                "Sd card"
            }
        }
    }

    override val sharedContext: Context
        get() = activity

    override fun showInsuffucientStorageDialog() {
        // A single OK button dismisses only this alert, not the share dialog; nothing is shown
        // once the fragment is detached.
        activity?.let { activity ->
            UiUtils.showSingleActionConfirmDialog(
                activity,
                resources.getString(R.string.insufficient_storage),
                message = resources.getString(R.string.not_enough_memeory),
                action = resources.getString(R.string.action_ok) ,
                actionColorRes = R.color.turtle_green,
                listener = object : UiUtils.ConfirmDialogListener {
                    override fun onConfirmClicked(dialog: DialogInterface) {
                        dialog.dismiss()
                    }
                }
            )
        }
    }

    override fun showToast(@StringRes res: Int) {
        // No toast is shown when there is no activity, such as after the fragment is detached.
        activity?.let { activity ->
            Toast.makeText(activity, getString(res), Toast.LENGTH_SHORT).show()
        }
    }
}
