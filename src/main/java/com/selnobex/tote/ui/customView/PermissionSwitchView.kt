package com.selnobex.tote.ui.customView

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.selnobex.tote.R
import com.selnobex.tote.databinding.ViewPermissionSwitchBinding

class PermissionSwitchView : LinearLayout {
    private val binding: ViewPermissionSwitchBinding by lazy {
        // attachToRoot is true, so the inflated views become children of this layout.
        ViewPermissionSwitchBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }
    var switchInterface: PermissionSwitchInterface? = null

    constructor(context: Context) : super(context) {
        initializeView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initializeView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initializeView(context)
    }

    /**
     * Set by setLinkUrlAndText and read only when the link is tapped, so a tap reports the url
     * from the most recent call.
     */
    private var url: String = ""

    private fun initializeView(context: Context) {
        // Without LinkMovementMethod the label would not dispatch taps to the ClickableSpan.
        binding?.run { textSwitchLabel?.movementMethod = LinkMovementMethod.getInstance() }
        // Every checked-state change is forwarded, including ones made in code.
        binding.check.setOnCheckedChangeListener { compoundButton, checked ->
            switchInterface?.onSwitchCheckChanged(checked)
        }
    }

    fun setLinkUrlAndText(@StringRes resId: Int, url: String) {
        val partialText: Spannable = SpannableString(context.getString(resId))
        partialText.setSpan(clickableSpan, 0, partialText.length, 0)
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(context.getString(R.string.label_i_accept)).append(" ")
            .append(partialText)
        binding.textSwitchLabel.text = spannableBuilder
        this.url = url
    }

    /**
     * Each access builds a new span; it reads url and switchInterface when clicked, not when
     * created.
     */
    private val clickableSpan: ClickableSpan
        get() = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Calling super first keeps the default link styling; only the color is replaced
                // with the primary color.
                ds.color = ContextCompat.getColor(context, R.color.colorPrimary)
            }

            override fun onClick(widget: View?) {
                switchInterface?.onLinkClicked(url)
            }
        }

    interface PermissionSwitchInterface {
        fun onSwitchCheckChanged(checked: Boolean)
        fun onLinkClicked(url: String)
    }

    /**
     * Reads the switch's current state directly rather than a cached value.
     */
    val isChecked: Boolean get() = binding.check.isChecked
}
