/*
 * Shows a confirmation dialog configured entirely through its arguments Bundle, and reports the
 * user's choice back to the hosting activity. newInstance packs every setting into the Bundle,
 * onCreate unpacks it into fields, and onCreateDialog builds the AlertDialog from those fields.
 * The host must implement ConfirmationDialogContract, since onAttach casts it to that type. The
 * dialog also registers with the EventBus between onCreate and onDestroy, so it can close itself
 * on device events when it is tied to the device.
 */
package com.selnobex.tote.ui.customView

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.R
import com.selnobex.tote.databinding.DialogDeleteFileBinding
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.utils.FontCache
import com.selnobex.tote.utils.file.FileUtils
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConfirmationDialog : DialogFragment() {

    companion object {

        const val ID_TYPE = "ID_TYPE"
        const val TITLE = "TITLE"
        const val MESSAGE = "MESSAGE"
        const val PRIMARY_ACTION = "PRIMARY_ACTION"
        const val CANCEL_ACTION = "CANCEL_ACTION"
        const val FILE_DATA = "FILE_DATA"
        const val IS_RELATED_TO_TOTE = "IS_RELATED_TO_TOTE"
        const val ADDITIONAL_INT = "ADDITIONAL_INT"
        const val ACTION_COLOR = "ACTION_COLOR"
        const val TITLE_COLOR = "TITLE_COLOR"
        const val SHOW_NEGATIVE_ACTION = "SHOW_NEGATIVE_ACTION"

        /**
         * Creates the dialog and stores every argument in its Bundle. For example, newInstance(3,
         * "T", "M") stores null button labels, so onCreate later falls back to the default label
         * strings. It stores -1 for additionalInt, and isRelatedToTote is true only when
         * fileData's source reports isStorageSDK().
         */
        fun newInstance(
            id: Int,
            title: String,
            message: String,
            positiveAction: String? = null,
            negativeAction: String? = null,
            fileData: FileUtils.FileEntry? = null,
            addionalInt: Int? = null,
            isRelatedToTote: Boolean = fileData?.source?.isStorageSDK() ?: false,
            @ColorRes actionColorResId: Int = R.color.dialog_title_color_red,
            @ColorRes titleColorResId: Int = R.color.dialog_title_color,
            showNegativeAction: Boolean = true
        ): ConfirmationDialog {
            val fragment =
                ConfirmationDialog()
            val args = Bundle()
            args.putInt(ID_TYPE, id)
            args.putString(MESSAGE, message)
            args.putString(TITLE, title)
            args.putString(PRIMARY_ACTION, positiveAction)
            args.putString(CANCEL_ACTION, negativeAction)
            args.putParcelable(FILE_DATA, fileData)
            args.putBoolean(IS_RELATED_TO_TOTE, isRelatedToTote)
            // A null extra int is stored as -1, so the listener always receives an Int.
            args.putInt(ADDITIONAL_INT, addionalInt ?: -1)
            args.putInt(ACTION_COLOR, actionColorResId)
            args.putInt(TITLE_COLOR, titleColorResId)
            args.putBoolean(SHOW_NEGATIVE_ACTION, showNegativeAction)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Filled by the Dagger injection in onCreate, and must be set before register is called there.
     */
    @Inject
    lateinit var eventBus: EventBus

    private var idType: Int? = null
    private var title: String? = null
    private var message: String? = null
    private var positiveAction: String? = null
    private var negativeAction: String? = null
    private var fileData: FileUtils.FileEntry? = null
    private var isRelatedToTote = false
    private var titleColorResId: Int? = null
    private var additionalInt: Int? = null

    lateinit var binding: DialogDeleteFileBinding
    /**
     * Set in onAttach from the host context, and receives both the positive-click callback and the
     * dismiss callback.
     */
    var listener: ConfirmationDialogContract? = null
    private var actionColorResId: Int = R.color.dialog_title_color_red
    private var showNegativeAction: Boolean = true

    interface ConfirmationDialogContract {
        fun onConfirmationDialogPositiveClickListener(
            fileData: FileUtils.FileEntry? = null,
            idType: Int,
            additionalInt: Int
        )
        fun onConfirmationDialogDismissed()
    }

    /**
     * Fails fast with ClassCastException unless the host context implements
     * ConfirmationDialogContract.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            listener = context as ConfirmationDialogContract
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement Interface ")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_Alert)

        DaggerComponentManager.getAppComponent()?.inject(this)
        eventBus.register(this)
        // Without arguments the dialog cannot be configured, so direct construction (not through
        // newInstance) is rejected here.
        val args = arguments ?: throw RuntimeException("Confirmation dialog instance muct be created via newInstance method")
        idType = args.getInt(ID_TYPE, 0)
        title = args.getString(TITLE, "")
        message = args.getString(MESSAGE, "")
        // Bundle.getString with a default also returns that default when the stored value is null,
        // so omitted labels become the done and cancel strings.
        positiveAction = args.getString(PRIMARY_ACTION, getString(R.string.done))
        negativeAction = args.getString(CANCEL_ACTION, getString(R.string.action_cancel))
        fileData = args.getParcelable(FILE_DATA)
        isRelatedToTote = args.getBoolean(IS_RELATED_TO_TOTE, false)
        // These plain getInt reads default to 0 only if the key is missing, but newInstance always
        // writes them.
        additionalInt = args.getInt(ADDITIONAL_INT)
        actionColorResId = args.getInt(ACTION_COLOR)
        titleColorResId = args.getInt(TITLE_COLOR, R.color.dialog_title_color)
        showNegativeAction = args.getBoolean(SHOW_NEGATIVE_ACTION)

    }

    /**
     * Runs on the main thread, so it can touch the dialog directly. It reacts only when
     * isRelatedToTote is set. An eject event always dismisses the dialog. A lost connection, or a
     * non-empty list of disconnected devices, dismisses it only while it is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenForDeviceRelatedEvents(event: BaseApplication.DeviceRelatedEvents) {
        if (!isRelatedToTote) {
            return
        }
        if (event is BaseApplication.DeviceRelatedEvents.onDeviceEjected) {
            dialog.dismiss()

        } else if (event is BaseApplication.DeviceRelatedEvents.OnConnectionChanged) {
            if (!event.isConnected && dialog.isShowing) {
                dialog.dismiss()
            }
        } else if (event is BaseApplication.DeviceRelatedEvents.DisconnectedDeviceList) {
            if (!event.disconnectedList.isEmpty() && dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Unregisters in the lifecycle callback that mirrors the register call in onCreate, so the bus
     * no longer delivers events to a destroyed fragment.
     */
    override fun onDestroy() {
        eventBus.unregister(this)
        super.onDestroy()
    }

    /**
     * Notifies the host whenever the fragment's dialog is dismissed, including after a button
     * click.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        listener?.onConfirmationDialogDismissed()
    }

    /**
     * Inflates the data-bound layout as the dialog's content and leaves the dialog's own title
     * empty, because the layout shows the title and message. Only the positive button forwards
     * fileData, idType and additionalInt to the listener. The negative button only dismisses.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        this.binding = DataBindingUtil.inflate(
            LayoutInflater.from(activity), R.layout.dialog_delete_file, null, false)

        val builder = AlertDialog.Builder(activity!!)
            .setView(binding.root)
            .setTitle(null)
            .setOnDismissListener {
                listener?.onConfirmationDialogDismissed()
            }
            .setPositiveButton(positiveAction) { dialog, which ->
                listener?.onConfirmationDialogPositiveClickListener(
                    fileData,
                    idType ?: 0,
                    additionalInt ?: -1
                )
                dialog.dismiss()
            }

        // The cancel button is added only when requested, so single-action dialogs show just the
        // positive button.
        if (showNegativeAction) {
            builder.setNegativeButton(negativeAction) { dialog, _ ->
                dialog.dismiss()
            }
        }

        val alertDialog = builder.create()

        binding.setTitle(title)
        // Falls back to the default title color if the resource id is null.
        binding.textViewTitle.setTextColor(
            ContextCompat.getColor(binding.root.context, titleColorResId ?: R.color.dialog_title_color)
        )
        binding.message = message

        // Button colors and fonts are applied here, once the dialog is shown and its buttons can
        // be fetched. The positive button uses the chosen action color, and both buttons use the
        // bold action font.
        alertDialog.setOnShowListener {
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                ContextCompat.getColor(binding.root.context, R.color.dialog_negative_color)
            )
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).typeface =
                getActionButtonFont(binding.root.context)
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(binding.root.context, actionColorResId)
            )
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).typeface =
                getActionButtonFont(binding.root.context)
        }
        return alertDialog
    }

    /**
     * Loads the Roboto-Bold typeface through FontCache, using the given context.
     */
    private fun getActionButtonFont(activity: Context): Typeface {
        return FontCache.getInstance(activity).get("Roboto-Bold", activity)
    }
}
