/*
 * Shows a two-button confirmation dialog whose title, message and button labels travel in the
 * fragment arguments built by newInstance and are read back in onCreate. onCreateDialog inflates
 * the dialog_delete_file binding, fills its title and message, and restyles both buttons once the
 * dialog is shown. Button presses and dismissal go to an optional CancelDialogContract listener,
 * which callers set after construction.
 */
package com.selnobex.tote.utils.firmwareupdateutil

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.selnobex.tote.R
import com.selnobex.tote.databinding.DialogDeleteFileBinding
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.utils.FontCache

class OperationCancelDialog : DialogFragment() {


    private var title: String? = null
    private var message: String? = null
    private var positiveAction: String? = null
    private var negativeAction: String? = null
    lateinit var binding: DialogDeleteFileBinding
    /**
     * Kept only in this field and not in the arguments, so an instance recreated by the framework
     * starts with null and every callback is skipped until it is set again.
     */
    var listener : CancelDialogContract? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_Alert);
        DaggerComponentManager.getAppComponent()?.inject(this)

        // Arguments are required; an instance made without newInstance has none and fails here
        // with a RuntimeException.
        arguments?.apply {
            title = getString(TITLE, "")
            message = getString(MESSAGE, "")
            // newInstance stores null for an omitted label, and Bundle.getString with a default
            // returns that default for a null value, so an omitted positive label becomes
            // R.string.done.
            positiveAction = getString(PRIMARY_ACTION, getString(R.string.done))
            negativeAction = getString(CANCEL_ACTION, getString(R.string.action_cancel))
        } ?: run {
            throw RuntimeException("Confirmation dialog instance muct be created via newInstance method")
        }

    }

    fun setCancelDialogContractListener(listener: CancelDialogContract?) {
        this.listener = listener
    }

    /**
     * Reports dismissal to the listener after the framework's own dismiss handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDialogDissmiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.dialog_delete_file,
            null,
            false
        )
        // activity!! throws if the fragment is not attached when the dialog is built.
        val dialog = AlertDialog.Builder(activity!!).setView(binding.root)
            .setTitle(null)
            .setPositiveButton(positiveAction) { dialog, which ->
                listener?.onPositiveClick()
                // The listener runs before the dialog closes.
                dialog.dismiss()
            }.setNegativeButton(negativeAction){ dialog, which ->
                listener?.onNegativeClick()
                dialog.dismiss()
            }
            .setOnDismissListener {
                listener?.onDialogDissmiss()
            }
            .create()

        // Set after create(), the values reach the layout through data binding.
        binding.title = title
        binding.message = message


        // AlertDialog buttons exist only once the dialog is shown, so their colour and font are
        // applied here rather than at build time.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.dialog_negative_color
                )
            )
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).typeface =
                getActionButtonFont(binding.root.context)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.turtle_green
                )
            )
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).typeface =
                getActionButtonFont(binding.root.context)
        }


        return dialog
    }

    /**
     * Looks up the bold Roboto typeface by name through FontCache.
     */
    private fun getActionButtonFont(activity: Context): Typeface {
        return FontCache.getInstance(activity).get(
            "Roboto-Bold",
            activity
        )
    }

    companion object {

        /**
         * Both action labels may be null; onCreate then substitutes the done and cancel strings.
         */
        fun newInstance(
            title: String,
            message: String,
            positiveAction: String? = null,
            negativeAction: String? = null
        ): OperationCancelDialog {
            val fragment = OperationCancelDialog()
            Bundle().also { data ->
                data.putString(MESSAGE, message)
                data.putString(TITLE, title)
                data.putString(PRIMARY_ACTION, positiveAction)
                data.putString(CANCEL_ACTION, negativeAction)
                fragment.arguments = data
            }
            return fragment
        }
        /**
         * Argument keys shared by newInstance and onCreate.
         */
        const val MESSAGE = "MESSAGE"
        const val PRIMARY_ACTION = "PRIMARY_ACTION"
        const val CANCEL_ACTION = "CANCEL_ACTION"
        const val TITLE = "TITLE"
    }

    interface CancelDialogContract{
        fun onPositiveClick()
        fun onNegativeClick()
        fun onDialogDissmiss()
    }

}
