/*
 * Shows a bottom sheet of actions for one storage file and sends the chosen action to the hosting
 * context. newInstance packs the file, its parent source and two flags into the arguments.
 * onViewCreated reads them back and passes them to initializeFileInfo, which sets the icon, name
 * and per-type action visibility, and wires each action to performOperation. performOperation
 * wraps the tap in a FileOperationModel and hands it to the Callbacks captured in onAttach. A
 * background check meanwhile shows or hides the saved-to-phone marker.
 */
package com.selnobex.tote.ui.customView

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.databinding.ViewFileOperationsBottomSheetBinding
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.file.BusyFilesSet
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.file.fileExistsInSavedFolder

import io.reactivex.Single

import javax.inject.Inject

class FileOperationBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView. Every view access goes through ?., so calls made before the view exists
     * change nothing.
     */
    private var binding: ViewFileOperationsBottomSheetBinding? = null

    /**
     * Recorded by initializeFileInfo. performOperation derives the tapped file's child source from
     * it at click time.
     */
    private var selectedFileParentSource: StorageSDKFileSource? = null

    /**
     * Assigned only when the attaching context implements Callbacks. Otherwise every action tap is
     * ignored.
     */
    private var callbackListener: Callbacks? = null

    @Inject
    lateinit var folderNavigator: FolderNavigator

    @Inject
    lateinit var busyFileSet: BusyFilesSet

    /**
     * Default true, but onViewCreated passes the argument value. A missing key yields false there.
     */
    private var maintainSelection: Boolean = true

    companion object {
        private const val ARGS_KEY_FILE = "KEY_FILE"
        private const val ARGS_KEY_SOURCE = "KEY_SOURCE"
        private const val ARGS_PREVIOUS_STATE = "PREVIOUS_STATE"
        private const val ARGS_KEY_DISABLE_OPERATION = "KEY_DISABLE_OPERATION"
        private const val ARGS_KEY_MAINTAIN_SELECTION = "KEY_MAINTAIN_SELECTION"
        /**
         * The returned fragment reads every value from its arguments bundle, so the values survive
         * fragment recreation.
         */
        fun newInstance(
            file: StorageSDKFile,
            it: StorageSDKFileSource,
            disableOperations: Boolean,
            maintainSelection: Boolean
        ): FileOperationBottomSheetFragment {
            val fragment = FileOperationBottomSheetFragment()
            val args = Bundle()
            args.putParcelable(ARGS_KEY_FILE, file)
            args.putParcelable(ARGS_KEY_SOURCE, it)
            args.putBoolean(ARGS_KEY_DISABLE_OPERATION, disableOperations)
            args.putBoolean(ARGS_KEY_MAINTAIN_SELECTION, maintainSelection)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onViewCreated because folderNavigator and busyFileSet are lateinit. If
        // no component is returned, the first read of either throws
        // UninitializedPropertyAccessException.
        DaggerComponentManager.getAppComponent()?.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.view_file_operations_bottom_sheet,
            container,
            false
        )
        return binding?.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Opens already expanded. Throws if the fragment has no context yet.
        return CustomBottomSheetDialog(
            context ?: throw NullPointerException(),
            theme,
            BottomSheetBehavior.STATE_EXPANDED
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments, or if either parcelable is missing below, the sheet keeps its layout
        // defaults and no listeners are set.
        if (arguments == null) return

        arguments?.getParcelable<StorageSDKFile?>(ARGS_KEY_FILE)?.let { file ->
            arguments?.getParcelable<StorageSDKFileSource>(ARGS_KEY_SOURCE)?.let { source ->
                val disableOperation = arguments?.getBoolean(ARGS_KEY_DISABLE_OPERATION) ?: false
                // getBoolean already returns false for a missing key. The ?: false only covers a
                // null bundle.
                val maintainSelection =
                    arguments?.getBoolean(ARGS_KEY_MAINTAIN_SELECTION) ?: false
                initializeFileInfo(file, source, busyFileSet, maintainSelection)
                // Must follow initializeFileInfo, which sets actionSaveToPhone visibility;
                // disableFileOperation then forces it to GONE.
                if (disableOperation) {
                    disableFileOperation()
                }
            }
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is Callbacks) {
            callbackListener = context
        }
    }

    /**
     * Public, so it can be called again to rebind the sheet. Every call replaces the stored
     * source, the selection flag and all click listeners.
     */
    fun initializeFileInfo(
        file: StorageSDKFile,
        source: StorageSDKFileSource,
        busyFilesSet: BusyFilesSet,
        maintainSelection: Boolean = true
    ) {
        selectedFileParentSource = source
        this.maintainSelection = maintainSelection
        // Regular files get an icon chosen from their name, directories get the folder icon, and
        // any other type gets the announcement icon.
        when (file.type) {
            StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE -> binding?.selectedFileIcon?.setImageResource(
                FileExtensionUtils.getFileTypeLogo(file.name)
            )
            StorageSDKFile.FILE_TYPE.FT_DIRECTORY -> binding?.selectedFileIcon?.setImageResource(R.drawable.ic_folder)
            else -> binding?.selectedFileIcon?.setImageResource(R.drawable.ic_announcement_black_24dp)
        }
        // Saving to the phone is hidden for SAVED_TO_STORAGE and PHONE_STORAGE
        binding?.actionSaveToPhone?.visibility =
            if (folderNavigator.selectedStorageType != FolderNavigator.SAVED_TO_STORAGE && folderNavigator.selectedStorageType != FolderNavigator.PHONE_STORAGE)
                View.VISIBLE else View.GONE

        // Directories cannot be opened with another app or shared, so both actions are hidden for
        // them.
        binding?.actionOpenwith?.visibility =
            if (file.type == StorageSDKFile.FILE_TYPE.FT_DIRECTORY) View.GONE else View.VISIBLE

        binding?.actionShare?.visibility =
            if (file.type == StorageSDKFile.FILE_TYPE.FT_DIRECTORY) View.GONE else View.VISIBLE


        binding?.selectedFileName?.text = file.name

        // Each listener captures this file. The operation model is built only when the tap
        // happens.
        binding?.selectedFileInfo?.setOnClickListener {
            performOperation(
                OperationType.INFO,
                file
            )
        }

        binding?.actionRename?.setOnClickListener {
            performOperation(OperationType.RENAME, file)
        }

        binding?.actionShare?.setOnClickListener {
            performOperation(OperationType.SHARE, file)
        }

        binding?.actionMove?.setOnClickListener {
            performOperation(OperationType.MOVE, file)
        }

        binding?.actionCopy?.setOnClickListener {
            performOperation(OperationType.COPY, file)
        }

        binding?.actionDelete?.setOnClickListener {
            performOperation(OperationType.DELETE, file)
        }

        binding?.actionSaveToPhone?.setOnClickListener {
            performOperation(OperationType.SAVE_TO, file)
        }

        binding?.actionOpenwith?.setOnClickListener {
            performOperation(OperationType.OPEN_WITH, file)
        }

        binding?.actionDuplicated?.setOnClickListener {
            performOperation(OperationType.DUPLICATE, file)
        }

        // Hidden first so a previous file's state never shows while the check runs. The error
        // branch keeps it hidden.
        binding?.isSavedToPhone?.visibility = View.GONE
        isSavedToPhone(file, source).onBackground().subscribe({
            binding?.isSavedToPhone?.visibility = it
        }, {
            binding?.isSavedToPhone?.visibility = View.GONE
        })
    }

    /**
     * Looks up the child named after the file under the given source and returns View.VISIBLE when
     * fileExistsInSavedFolder finds it, otherwise View.GONE. The result is consumed directly as a
     * visibility value.
     */
    private fun isSavedToPhone(file: StorageSDKFile, source: StorageSDKFileSource): Single<Int> {
        return Single.fromCallable {
            val phoneSource = source.children(file.name)
            if (fileExistsInSavedFolder(phoneSource) != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * The model carries zero or one source. For "a.pdf" under parent P it is
     * listOf(P.children("a.pdf")); with no parent recorded it is empty.
     */
    private fun performOperation(operationType: OperationType, file: StorageSDKFile) {
        val phoneFileSource: StorageSDKFileSource? = selectedFileParentSource?.children(file.name)
        val fileOperation = FileOperationModel(
            operationType,
            if (phoneFileSource == null) listOf() else listOf(phoneFileSource)
        )
        fileOperation.maintainSelection = maintainSelection
        // The arguments are evaluated only when a listener exists, so the null-source throw can
        // happen only with a host attached.
        callbackListener?.performOperationOnFile(
            fileOperation,
            file,
            selectedFileParentSource ?: throw NullPointerException()
        )
    }


    /**
     * Hides every modifying action. Info, share and open-with stay available.
     */
    fun disableFileOperation() {
        binding?.actionRename?.visibility = View.GONE
        binding?.actionMove?.visibility = View.GONE
        binding?.actionCopy?.visibility = View.GONE
        binding?.actionDelete?.visibility = View.GONE
        binding?.actionDuplicated?.visibility = View.GONE
        binding?.actionSaveToPhone?.visibility = View.GONE
    }

    /**
     * Implemented by the host context, which performs the actual work for the chosen operation.
     */
    interface Callbacks {
        fun performOperationOnFile(
            fileOperation: FileOperationModel,
            file: StorageSDKFile,
            source: StorageSDKFileSource
        )
    }
}
