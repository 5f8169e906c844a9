/*
 * Provides toast, dialog, soft-keyboard and screen-size helpers, plus a String extension that
 * tests for any character from a given set. The confirm and input dialogs inflate data-bound
 * layouts, build an AlertDialog and restyle its buttons in an on-show listener. The shorter
 * confirm overloads forward to the full overload, which returns the dialog. The input dialog
 * combines input filters, live validation through containsAnyOf, and a positive handler that
 * leaves closing the dialog to the caller's listener. Results reach callers through the listener
 * interfaces declared at the end.
 */
package com.selnobex.tote.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.selnobex.tote.R
import com.selnobex.tote.databinding.DialogConfirmTypeBinding
import com.selnobex.tote.databinding.DialogInputTypeBinding
import timber.log.Timber

/**
 * Returns true at the first character of the receiver found in the array, and false for an empty
 * receiver. Example: a/b checked against the slash set gives true.
 */
internal fun String.containsAnyOf(notAllowedCharacters: Array<Char>): Boolean {
    this.toCharArray().forEach {
        if (notAllowedCharacters.contains(it)) return true
    }
    return false
}

object UiUtils {

    /**
     * Any exception from creating or showing the toast is logged and swallowed.
     */
    fun showToast(context: Context, message: String, time: Int = Toast.LENGTH_SHORT) {
        try {
            Toast.makeText(context, message, time).show()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * The resource is resolved before the guarded call, so an unknown id throws from getString.
     */
    fun showToast(context: Context, messageId: Int, time: Int) {
        showToast(context, context.getString(messageId), time)
    }

    fun showConfirmDialog(
        context: Context,
        title: String,
        message: String,
        action: String,
        @ColorRes actionColorRes: Int,
        listener: ConfirmDialogListener,
        negativeButtonClickListener: DialogInterface.OnClickListener? = null,
        @ColorRes titleColorRes: Int = R.color.dialog_title_color,
        dismissOnOutsideTouch: Boolean = true
    ) {
        // Forwards with an empty negative label. By argument types this resolves to the checkbox
        // overload, which then reaches the full overload with no dismiss listener.
        showConfirmDialog(
            context, title, message,
            action, actionColorRes, "",
            listener, negativeButtonClickListener,
            titleColorRes = titleColorRes, dismissOnOutsideTouch = dismissOnOutsideTouch
        )
    }

    /**
     * The dialog cannot be cancelled by the back key or an outside touch, so only the single
     * action closes it. That button calls the optional listener and then auto-dismisses.
     */
    fun showSingleActionConfirmDialog(
        context: Context,
        title: String,
        titleColor: Int = R.color.dialog_title_color,
        message: String,
        action: String,
        @ColorRes actionColorRes: Int = R.color.colorAccent,
        listener: ConfirmDialogListener? = null

    ) {

        val binding = DataBindingUtil.inflate<DialogConfirmTypeBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_confirm_type, null, false
        )
        binding.title = title
        binding.textViewTitle.setTextColor(ContextCompat.getColor(context, titleColor))
        binding.message = message
        val dialog =
            AlertDialog.Builder(context)
                .setView(binding.root)
                .setTitle(null)
                .setPositiveButton(action) { dialog, _ ->
                    if (listener != null) {
                        listener.onConfirmClicked(dialog)
                    }
                }
                .create()
        // Buttons are restyled on show because the AlertDialog button views exist only once the
        // dialog is shown.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.dialog_negative_color))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .typeface = getActionButtonFont(context)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, actionColorRes))
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .typeface = getActionButtonFont(context)
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    fun showConfirmDialog(
        context: Context,
        title: String,
        message: String?,
        action: String,
        @ColorRes actionColorRes: Int = R.color.turtle_green,
        negativeAction: String? = null,
        listener: ConfirmDialogListener,
        negativeButtonClickListener: DialogInterface.OnClickListener? = null,
        checkBoxMessage: String = "",
        checkboxCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null,
        @ColorRes titleColorRes: Int = R.color.dialog_title_color,
        dismissOnOutsideTouch: Boolean = true
    ) {
        // Forwards a null dismiss listener to the overload that returns the dialog; the returned
        // dialog is dropped here.
        showConfirmDialog(
            context, title, message, action, actionColorRes,
            negativeAction, listener, null, negativeButtonClickListener,
            checkBoxMessage, checkboxCheckedChangeListener, titleColorRes = titleColorRes,
            dismissOnOutsideTouch = dismissOnOutsideTouch
        )
    }

    /**
     * The positive button calls listener.onConfirmClicked and then closes the dialog. The negative
     * button uses the caller's label and click listener. dismissListener hears of every dismissal,
     * whether by a button, the back key or an outside touch. The returned dialog is already
     * showing, so callers can dismiss it later.
     */
    fun showConfirmDialog(
        context: Context, title: String, message: String?, action: String,
        @ColorRes actionColorRes: Int,
        negativeAction: String? = null,
        listener: ConfirmDialogListener,
        dismissListener: DialogDismissListener?,
        negativeButtonClickListener: DialogInterface.OnClickListener? = null,
        checkBoxMessage: String = "",
        checkboxCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null,
        @ColorRes titleColorRes: Int = R.color.dialog_title_color,
        dismissOnOutsideTouch: Boolean = true
    ): AlertDialog {

        val binding = DataBindingUtil.inflate<DialogConfirmTypeBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_confirm_type, null, false
        )

        binding.title = title
        binding.textViewTitle.setTextColor(ContextCompat.getColor(context, titleColorRes))
        binding.message = message
        // The checkbox is shown and wired only for a non-empty message; otherwise the change
        // listener is ignored.
        binding.showCheckbox = checkBoxMessage.isNotEmpty()
        if (checkBoxMessage.isNotEmpty()) {
            binding.confirmationCheckbox.text = checkBoxMessage
            binding.confirmationCheckbox.setOnCheckedChangeListener(
                checkboxCheckedChangeListener
            )
        }

        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setTitle(null)
            .setPositiveButton(action) { dialog, _ ->
                listener.onConfirmClicked(dialog)
            }
            .setNegativeButton(negativeAction, negativeButtonClickListener)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.dialog_negative_color))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .typeface = getActionButtonFont(context)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, actionColorRes))
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .typeface = getActionButtonFont(context)
        }
        dialog.setOnDismissListener {
            dismissListener?.onDialogDismissed()
        }
        // One flag governs both back-key cancel and outside-touch cancel; with false, only a
        // button closes the dialog.
        dialog.setCancelable(dismissOnOutsideTouch)
        dialog.setCanceledOnTouchOutside(dismissOnOutsideTouch)
        dialog.show()
        return dialog
    }

    private fun getActionButtonFont(activity: Context): Typeface {
        return FontCache.getInstance(activity).get("Roboto-Bold", activity)
    }

    /**
     * The dismiss listener fires after either button and also on cancel by back key or outside
     * touch, which is the third way out.
     */
    fun showThreeOptionsDialog(
        context: Context,
        title: String,
        message: String,
        positiveButtonTitle: String,
        positiveButtonClickeListener: DialogInterface.OnClickListener,
        negativeButtonTitle: String,
        negativeButtonClickeListener: DialogInterface.OnClickListener,
        dismissListener: DialogInterface.OnDismissListener
    ) {
        val binding = DataBindingUtil.inflate<DialogConfirmTypeBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_confirm_type, null, false
        )
        binding.title = title
        binding.message = message
        AlertDialog.Builder(context)
            .setView(binding.root)
            .setTitle(null)
            .setPositiveButton(positiveButtonTitle, positiveButtonClickeListener)
            .setNegativeButton(negativeButtonTitle, negativeButtonClickeListener)
            .setOnDismissListener(dismissListener)
            .setCancelable(true)
            .show()
    }

    fun showInputDialog(
        context: Context,
        title: String,
        hint: String = "",
        text: String = "",
        action: String,
        listener: InputDialogListener
    ) {
        // A maxLength of -1 fails the > 0 check, so no length filter is added. No dismiss listener
        // is set.
        showInputDialog(
            context,
            title, hint, text, action, listener, null, -1
        )
    }

    /**
     * The dialog stays open after a positive click, so the listener can report an error on the
     * passed input layout or dismiss the dialog itself. Typed text is filtered as it arrives, and
     * the error text and positive button state follow each change.
     */
    fun showInputDialog(
        context: Context,
        title: String,
        hint: String = "",
        text: String = "",
        action: String,
        listener: InputDialogListener,
        dismissListener: DialogDismissListener?,
        maxLength: Int,
        inputFilter: InputFilter? = null
    ) {

        val binding = DialogInputTypeBinding.inflate(LayoutInflater.from(context), null, false)
        binding.title = title
        binding.textInputLayout.error = ""
        if (hint.isNotEmpty())
            binding.hint = hint
        if (text.isNotBlank())
            binding.editTextInput.setText(text)

        // Keeps editing inside the dialog rather than a full-screen extract view in landscape.
        binding.editTextInput.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        val filters = mutableListOf<InputFilter>()
        // Filters run in list order: the length limit, then the caller's filter, then the
        // surrogate check.
        if (maxLength > 0) {
            filters.add(InputFilter.LengthFilter(maxLength))
        }
        if (inputFilter != null) {
            filters.add(inputFilter)
        }
        if (hint.isNotEmpty())
            binding.hint = hint
        else if (text.isNotBlank())
            binding.editTextInput.setText(text)

        // Characters that are not allowed in the entered name
        val illegalChars = arrayOf('*', '\\', '/', '|', ':', '?', '>', '<', '"')
        // Rejects input containing surrogate characters (e.g. emoji)
        filters.add(InputFilter { source, start, end, _, _, _ ->
            for (i in start until end) {
                // Returning an empty string drops the whole inserted span if any of its characters
                // is a surrogate, so pasting ab plus an emoji inserts nothing. Returning null
                // keeps the input as typed.
                if (source != null && Character
                        .getType(source[i]) == Character.SURROGATE.toInt()
                ) {
                    return@InputFilter ""
                }
            }
            null
        })
        binding.editTextInput.filters = filters.toTypedArray()

        // The positive button gets no listener here, so AlertDialog will not auto-dismiss on it.
        // Its real handler is attached in the show listener below.
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setTitle(null)
            .setPositiveButton(action, null)
            .setNegativeButton(R.string.action_cancel) { dialog, _ ->
                hideKeyboard(binding.editTextInput)
                dialog.dismiss()
            }
            .setOnDismissListener {
                // This runs on every dismissal, including after Cancel, so dismissListener is told
                // once per close.
                hideKeyboard(binding.editTextInput)
                dismissListener?.onDialogDismissed()
            }
            .create()
        dialog.setOnShowListener {
            // Selects all pre-filled text so the first keystroke replaces it.
            binding.editTextInput.setSelection(0, binding.editTextInput.text.toString().length)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.dialog_negative_color))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).alpha = 0.6f
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .typeface = getActionButtonFont(context)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .typeface = getActionButtonFont(context)

            showKeybord(binding.editTextInput)
            // The watcher is attached only after show, so text set before show is not checked and
            // the positive button starts enabled.
            binding.editTextInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    listener.onTextChangeListener(s.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Errors take priority in order on the trimmed text: illegal characters first,
                    // then a leading dot. Otherwise the error is cleared.
                    val hasIllegalChars = s.toString().trim().containsAnyOf(illegalChars)
                    if (hasIllegalChars) {
                        binding.textInputLayout.error = binding.root.context.resources
                            .getString(R.string.message_invalid_name)
                    } else if (s.toString().trim().startsWith(".")) {
                        binding.textInputLayout.error = binding.root.context.resources
                            .getString(R.string.message_invalid_name_start)
                    } else {
                        binding.textInputLayout.error = ""
                    }

                    fun enablePositiveButton() {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = true
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    }

                    fun disablePositiveButton() {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(
                                ContextCompat.getColor(context, R.color.dialog_negative_color)
                            )
                    }

                    // Any error disables the button. Without an error, blank text disables an
                    // enabled button and non-blank text re-enables a disabled one. Example: typing
                    // a/b disables it; deleting the slash leaves ab, which re-enables it.
                    if (!binding.textInputLayout.error.isNullOrBlank()) {
                        disablePositiveButton()
                    } else if (dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled &&
                        s != null && s.isBlank()
                    ) {
                        disablePositiveButton()
                    } else if (!dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled &&
                        !s.isNullOrBlank()
                    ) {
                        enablePositiveButton()
                    }
                }
            })

            // Only illegal characters are rechecked here, on the trimmed text. On success the
            // listener gets the dialog, the trimmed text and the input layout, and it must dismiss
            // the dialog itself.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val trim = binding.editTextInput.text.toString().trim()
                if (trim.containsAnyOf(illegalChars)) {
                    binding.textInputLayout.error = binding.root.context.resources
                        .getString(R.string.message_invalid_name)
                } else {
                    listener.onPositiveClickListener(dialog, trim, binding.textInputLayout)
                    hideKeyboard(binding.editTextInput)
                }
            }
        }
        binding.editTextInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {

            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Done on the keyboard with blank text returns false, so the editor's default
                // handling runs. Invalid text keeps the dialog open. Otherwise the listener gets
                // no input layout and the dialog is dismissed here.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val trim = binding.editTextInput.text.toString().trim()
                    if (trim.isEmpty()) {
                        return false
                    }
                    if (trim.containsAnyOf(illegalChars) || trim.startsWith(".")) {
                        return true
                    }
                    listener.onPositiveClickListener(dialog, trim)
                    hideKeyboard(binding.editTextInput)
                    dialog.dismiss()
                    return true
                }
                return false
            }
        })
        dialog.show()
    }

    /**
     * Hides the soft keyboard for the window that holds the given view, found through its window
     * token.
     */
    fun hideKeyboard(focusedView: View) {
        val imm = focusedView.context.getSystemService(Activity.INPUT_METHOD_SERVICE)
                as InputMethodManager
        imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
    }

    /**
     * SHOW_IMPLICIT is a soft request that the system may decline.
     */
    fun showKeybord(focusedView: View) {
        val imm = focusedView.context.getSystemService(Activity.INPUT_METHOD_SERVICE)
                as InputMethodManager
        imm.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * getIdentifier returns 0 when the platform dimension is missing, which leaves the result at
     * 0.
     */
    fun getStatusBarHeight(resources: Resources): Int {
        var result = 0
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Returns the bar height only when the dimension and the platform config_showNavigationBar
     * flag both exist and the flag is true; otherwise it returns 0.
     */
    fun getNavigationBarHeight(resources: Resources): Int {
        var result = 0
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val showNavigationBarId = resources.getIdentifier("config_showNavigationBar", "bool", "android")

        if (resourceId > 0 && showNavigationBarId > 0 && resources.getBoolean(showNavigationBarId)) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Converts dp to pixels and truncates, e.g. 10dp at density 2.625 gives 26.25, returned as 26.
     */
    fun getDpToPx(value: Float, resources: Resources): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, value,
            resources.displayMetrics
        ).toInt()
    }

    interface ConfirmDialogListener {
        fun onConfirmClicked(dialog: DialogInterface)
    }

    /**
     * onPositiveClickListener gets trimmed text, with view set to the input layout on a button
     * click and null on the keyboard Done action. onTextChangeListener gets the full untrimmed
     * text after each edit.
     */
    interface InputDialogListener {
        fun onPositiveClickListener(dialog: DialogInterface, input: String, view: View? = null)
        fun onTextChangeListener(text: String)
    }

    /**
     * Called from the confirm and input dialogs' dismiss listeners, once per dismissal.
     */
    interface DialogDismissListener {
        fun onDialogDismissed()
    }
}
