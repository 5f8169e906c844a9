/*
 * Shows a single-line text entry dialog for naming files and folders, and reports the result
 * through a DialogEventListener. newInstance packs the creation arguments into a Bundle, and
 * onCreate reads them back into fields. onCreateDialog then uses those fields to build an
 * AlertDialog around a data-bound layout. Validation, button wiring and keyboard display wait for
 * the show listener, where a TextWatcher rejects forbidden characters and a leading dot and
 * switches the positive button on or off. The instance is registered on the injected EventBus from
 * onCreate to onDestroy, so device error, disconnect and eject events can close it.
 */
package com.selnobex.tote.ui.customView

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.selnobex.tote.BaseApplication.DeviceRelatedEvents
import com.selnobex.tote.R
import com.selnobex.tote.databinding.DialogRenameFileBinding
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.utils.FontCache
import com.selnobex.tote.utils.file.FileUtils.FileEntry
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Holds its configuration in mutable fields, but onCreate overwrites them from the arguments
 * Bundle, so configuration should be passed through newInstance rather than set directly.
 */
class InputDialog : DialogFragment() {
    var positiveAction = "Rename"
    var negativeAction = "Cancel"
    /**
     * Zero or less means no length filter is installed in onCreateDialog.
     */
    var maxLength: Int = 0
    var title: String = ""
    var edittextValue: String = ""
    var action: String = ""
    var hint: String = ""
    /**
     * Entry being renamed, handed back to the listener callbacks; null when there is no existing
     * entry.
     */
    var fileData: FileEntry? = null
    var listener: DialogEventListener? = null
    /**
     * Input type change kept as a Runnable because binding may not be inflated yet when
     * setInputTypeToDigits is called.
     */
    private var inputTypeRunnable: Runnable? = null
    lateinit var binding: DialogRenameFileBinding
    @Inject
    lateinit var eventBus: EventBus
    /**
     * When true, device error, disconnect and eject events close the dialog.
     */
    var isInUseForToteOperation:Boolean = false

    companion object {
         /**
          * Stores every parameter in the arguments Bundle so the values survive fragment
          * recreation. An empty positiveAction or negativeAction falls back to a string resource
          * in onCreate. isInUseForToteOperation defaults to the entry source's isStorageSDK flag,
          * or false when there is no entry or source.
          */
         fun newInstance(
            title: String,
            hint: String? = "",
            edittextValue: String = "",
            maxLength: Int = 0,
            positiveAction: String = "",
            negativeAction: String? = "",
            fileData: FileEntry? = null,
            action: String,
            isInUseForToteOperation: Boolean = fileData?.source?.isStorageSDK?:false
        ): InputDialog {
            val dialog = InputDialog()
            val args = Bundle()
            args.putString(HINT, hint)
            args.putString(TITLE, title)
            args.putString(EDIT_TEXT_VALUE, edittextValue)
            args.putInt(MAX_LENGTH, maxLength)
            args.putString(PRIMARY_ACTION, positiveAction)
            args.putString(CANCEL_ACTION, negativeAction)
            args.putString(ACTION, action)
            args.putParcelable(FILE_DATA, fileData)
            args.putBoolean(IS_IN_USE_FOR_TOTE_OPERATION,isInUseForToteOperation)
            dialog.arguments = args
            return dialog
        }
        const val ACTION = "ACTION"
        const val MAX_LENGTH = "MAX_LENGTH"
        const val HINT = "HINT"
        const val TITLE = "TITLE"
        const val IS_IN_USE_FOR_TOTE_OPERATION = "IS_IN_USE_FOR_TOTE_OPERATION"
        const val EDIT_TEXT_VALUE = "EDIT_TEXT_VALUE"
        const val PRIMARY_ACTION = "PRIMARY_ACTION"
        const val CANCEL_ACTION = "CANCEL_ACTION"
        const val FILE_DATA = "FILE_DATA"
        const val ACTION_RENAME_FOLDER = "RENAME_FOLDER"
        const val ACTION_NEW_FOLDER = "NEW_FOLDER"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_Alert)
        // This injection must run before the register call below, which reads the lateinit
        // eventBus.
        DaggerComponentManager.appComponent?.inject(this)
        title = arguments?.getString(TITLE, "") ?: ""
        hint = arguments?.getString(HINT, "") ?: ""
        // The resource default applies when the key is absent, null or an empty string.
        positiveAction = arguments?.getString(PRIMARY_ACTION)?.takeIf { it.isNotEmpty() } ?: getString(R.string.done)
        negativeAction = arguments?.getString(CANCEL_ACTION)?.takeIf { it.isNotEmpty() } ?: getString(R.string.action_cancel)
        edittextValue = arguments?.getString(EDIT_TEXT_VALUE, "") ?: ""
        // getInt returns 0 for a missing key, so 100 is used only when there is no arguments
        // Bundle; a Bundle without a positive limit gives 0, which installs no length filter.
        maxLength = arguments?.getInt(MAX_LENGTH) ?: 100
        fileData = arguments?.getParcelable(FILE_DATA)
        action = arguments?.getString(ACTION) ?: ""
        // The storage fallback is likewise used only without a Bundle, because getBoolean returns
        // false for a missing key.
        isInUseForToteOperation = arguments?.getBoolean(IS_IN_USE_FOR_TOTE_OPERATION) ?: (fileData?.source?.isStorageSDK ?: false)
        eventBus.register(this)
    }

    override fun onDestroy() {
        // Balances the register call in onCreate so events stop reaching onSubscibe once the
        // fragment is destroyed.
        eventBus.unregister(this)
        super.onDestroy()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = LayoutInflater.from(activity)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_rename_file,
            null,
            false
        )
        // The positive button gets a null handler here and its real click listener is installed in
        // onDialogShown. Replacing the button's listener that way stops AlertDialog from
        // dismissing on each positive click, so invalid input keeps the dialog open.
        val alertDialogBuilder = AlertDialog.Builder(activity!!)
            .setView(binding.root)
            .setTitle(null)
            .setPositiveButton(positiveAction, null)
            .setNegativeButton(
                negativeAction
            ) {dialog, which ->
                hideKeyboard(binding.editTextInput)
                dialog.dismiss()
            }.setOnDismissListener {
                hideKeyboard(binding.editTextInput)
                listener?.onDialogDismissed(false, fileData)
            }

        val alertDialog = alertDialogBuilder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        // The keyboard starts hidden; showKeyboard opens it after the dialog is shown.
        alertDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        binding.editTextInput.requestFocus()
        binding.title = title
        binding.textInputLayout.error = ""
        binding.hint = hint
        binding.editTextInput.setText(edittextValue)
        val filterArrayList = ArrayList<InputFilter>()
        Timber.d("MaxLength $maxLength")
        // LengthFilter truncates text beyond the limit; for example, with a limit of 50, a
        // 60-character paste keeps the first 50 characters.
        if (maxLength > 0) {
            filterArrayList.add(InputFilter.LengthFilter(maxLength))
        }
        if (hint.isNotEmpty()){
            binding.hint = hint
        } else if (edittextValue.isNotBlank()){
            binding.editTextInput.setText(edittextValue)
        }
        // Assigning the array replaces any filters the layout declared on the field.
        binding.editTextInput.filters = filterArrayList.toTypedArray()
        binding.editTextInput.setOnEditorActionListener(getEditorActionListener())

        // Characters not allowed in names for files and folders
        val notAllowedCharacters = arrayOf('*', '\\', '/', '|', ':', '?', '>', '<', '\"')
        // Button lookups wait for the show event because AlertDialog creates its buttons only when
        // the dialog is shown.
        alertDialog.setOnShowListener {
            onDialogShown(notAllowedCharacters, alertDialog)
        }
        return alertDialog
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    /**
     * Returning "" drops the whole inserted chunk if any character in it is a surrogate, which is
     * half of a character outside the Basic Multilingual Plane, such as most emoji. Returning null
     * keeps the input as typed.
     */
    private fun getEmojiFilter(): InputFilter {
        return InputFilter { source, start, end, dest, dstart, dend ->
            for (index in start until end) {
                if (source != null) {
                    val type = Character.getType(source[index]).toByte()
                    if (type == Character.SURROGATE) {
                        return@InputFilter ""
                    }
                }
            }
            null
        }
    }

    private fun getEditorActionListener(): TextView.OnEditorActionListener {
        return TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val input = binding.editTextInput.text.toString()
                // The trim removes spaces and control characters at both ends. The result is null,
                // and submission is refused, when the trimmed text is empty or the input layout
                // shows an error. For example, "  ab  " submits as "ab".
                val result = input.trim { it <= ' ' }.let { if (it.isNotEmpty() && binding.textInputLayout.error.isNullOrBlank()) it else null }
                result?.let {
                    // Unlike the positive button path, this passes no view and dismisses the
                    // dialog itself after the listener returns.
                    listener?.onPositiveClickListener(dialog, it,null, fileData,action)
                    hideKeyboard(binding.editTextInput)
                    dialog.dismiss()
                    return@OnEditorActionListener true
                }
                // Returning false lets the IME perform its default handling.
                return@OnEditorActionListener false
            }
            false
        }
    }

    /**
     * Must be called before the dialog is shown, because onDialogShown runs the stored Runnable
     * once and then clears it.
     */
    fun setInputTypeToDigits() {
        inputTypeRunnable = Runnable { binding.editTextInput.inputType = InputType.TYPE_CLASS_NUMBER }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Fires only when fileData is set, and reports isCancelled as false.
        fileData?.let { listener?.onDialogDismissed(false, it) }
    }

    private fun onDialogShown(
        notAllowedCharacters: Array<Char>,
        alertDialog: AlertDialog
    ) {
        // Applies the digits-only input type once, now that binding exists.
        inputTypeRunnable?.run()
        inputTypeRunnable = null
        binding.editTextInput.performClick()
        val position: Int = binding.editTextInput.text.toString().length
        // Selects all prefilled text so that typing replaces it.
        binding.editTextInput.setSelection(0, position)
        // The watcher is added after the earlier setText, so the prefilled value is not validated
        // and only later edits are checked.
        binding.editTextInput.addTextChangedListener(
            getTextWatcher(notAllowedCharacters, alertDialog)
        )
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).apply {
            typeface = getActionButtonFont(binding.root.context)
            setTextColor(ContextCompat.getColor(binding.root.context, R.color.dialog_negative_color))
            alpha = 0.6f

        }
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).apply {
            typeface = getActionButtonFont(binding.root.context)
        }
        // Replaces the builder's negative handler: it reports isCancelled as true before
        // dismissing, and the dismiss listener then also reports false.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setOnClickListener {
                listener?.onDialogDismissed(true, fileData)
                alertDialog.dismiss()
            }
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener {
                positiveButtonClicked(notAllowedCharacters)
        }
        // The starting state follows only the prefilled value, so an empty value leaves the button
        // disabled until the watcher sees non-blank text.
        if (edittextValue.isEmpty()) {
            disablePositiveButton(alertDialog)
        } else {
            enablePositiveButton(alertDialog)
        }
        showKeyboard()
    }

    private fun positiveButtonClicked(
        notAllowedCharacters: Array<Char>
    ) {
        // Only forbidden characters are rechecked here; the leading-dot and blank checks depend on
        // the watcher having disabled the button.
        val input = binding.editTextInput.text.toString().trim { it <= ' ' }
        if (input.containsAnyOf(notAllowedCharacters)) {
            binding.textInputLayout.error = binding.root.context.resources.getString(R.string.message_invalid_name)
        } else {
            // Hands the listener the dialog and the input layout; the dialog is not dismissed
            // here.
            listener?.onPositiveClickListener(dialog, input, binding.textInputLayout,fileData,action)
            hideKeyboard(binding.editTextInput)
        }
    }

    private fun getTextWatcher(
        notAllowedCharacters: Array<Char>,
        alertDialog: AlertDialog
    ): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) { // no op
            }

            /**
             * The rules apply in priority order, so a forbidden character wins over a leading dot.
             * For example, ".a/b" shows the invalid-name message, not the leading-dot one.
             */
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val isInvalid = s.toString().containsAnyOf(notAllowedCharacters)
                if(isInvalid){
                    binding.textInputLayout.error = binding.root.context.resources.getString(R.string.message_invalid_name)
                }
                else if(s.toString().startsWith(".")){
                    binding.textInputLayout.error = binding.root.context.resources.getString(R.string.message_invalid_name_start)
                }
                else {
                    binding.textInputLayout.error = ""
                }
                // Any error disables the button. Otherwise, blank text disables an enabled button
                // and non-blank text enables a disabled one. For example, changing "abc" to "   "
                // disables it, and typing "a" enables it again.
                if (!binding.textInputLayout.error.isNullOrBlank()) {
                    disablePositiveButton(alertDialog)
                } else if (alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled &&
                    s != null && s.isBlank()) {
                    disablePositiveButton(alertDialog)
                } else if (!alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled &&
                    s != null && s.isNotBlank()) {
                    enablePositiveButton(alertDialog)
                }
            }

            override fun afterTextChanged(s: Editable?) { // no op
            }
        }
    }

    private fun String.containsAnyOf(
        notAllowedCharacters: Array<Char>
    ): Boolean {
        // Scans each character linearly against the array of forbidden characters.
        return this.toCharArray().any { it in notAllowedCharacters }
    }

    /**
     * Stored as lambdas with an AlertDialog receiver, so callers write
     * alertDialog.enablePositiveButton(). The negative button is dimmed to 0.3 while the positive
     * one is active, and disablePositiveButton reverses the two alphas.
     */
    val enablePositiveButton: AlertDialog.() -> Unit = {
        getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true
        getButton(DialogInterface.BUTTON_NEGATIVE).alpha = 0.3f
        getButton(DialogInterface.BUTTON_POSITIVE).alpha = 1f
        getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.colorPrimary
            )
        )
    }

    val disablePositiveButton: AlertDialog.() -> Unit = {
        getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
        getButton(DialogInterface.BUTTON_NEGATIVE).alpha = 1f
        getButton(DialogInterface.BUTTON_POSITIVE).alpha = 0.3f
        getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.dialog_negative_color
            )
        )
    }

    /**
     * Each call looks up the font by name through FontCache.
     */
    private fun getActionButtonFont(activity: Context): Typeface =
        FontCache.getInstance(activity).get("Roboto-Bold", activity)

    private fun hideKeyboard(focusedView: View) {
        val inputMethodManager: InputMethodManager =
                focusedView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
    }

    /**
     * Requests focus first because showSoftInput only opens the keyboard for a focused view.
     */
    private fun showKeybord(focusedView: View) {
        binding.editTextInput.requestFocus()
        val inputMethodManager: InputMethodManager =
            focusedView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * view is the input layout when the positive button submits, and null for the Done key.
     */
    interface DialogEventListener {
        fun onPositiveClickListener(dialog: DialogInterface, input: String, view: View?=null, fileData: FileEntry?,action:String)
        fun onDialogDismissed(isCancelled: Boolean, fileData: FileEntry?)
    }

    /**
     * Delivered on the main thread, so dismissing the dialog here touches views on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscibe(deviceRelatedEvents: DeviceRelatedEvents) {
        fun DeviceRelatedEvents.dismissIfInUse(){
            // Only dialogs flagged for device operations are dismissed; others stay open.
            if(isInUseForToteOperation){dialog.dismiss()}
        }
        when (deviceRelatedEvents) {
            is DeviceRelatedEvents.ConnectedDeviceError ->{
                deviceRelatedEvents.dismissIfInUse()
            }
            is DeviceRelatedEvents.DisconnectedDeviceList ->{
                deviceRelatedEvents.dismissIfInUse()
            }
            is DeviceRelatedEvents.OnConnectionChanged -> {
                // Only a loss of connection closes the dialog; a new connection is ignored.
                if (!deviceRelatedEvents.isConnected) {
                    deviceRelatedEvents.dismissIfInUse()
                }
            }
            is DeviceRelatedEvents.onDeviceEjected -> {
                deviceRelatedEvents.dismissIfInUse()
            }
            else -> {}
        }
    }
    fun showKeyboard(){
        // Posts the request 500 ms later on the input view's queue, so it runs after onDialogShown
        // has finished its setup.
        binding.editTextInput?.postDelayed({
            this.showKeybord(binding.editTextInput)
        },500)
    }
}
