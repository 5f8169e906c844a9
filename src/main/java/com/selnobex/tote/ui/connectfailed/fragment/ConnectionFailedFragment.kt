/*
 * Fills one help page from the section number that newInstance stored in its arguments.
 * onViewCreated picks a caption, a description and two drawables for sections 1 to 4; any other
 * value leaves them all null and only logs. Section 2 alone has a hyperlink: its description is
 * stored as two halves joined by a dollar sign, split again, and rebuilt around a clickable phrase
 * that passes Constant.URL_SUPPOERTED_DEVICE to openAsWebURL.
 */
package com.selnobex.tote.ui.connectfailed.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selnobex.tote.R
import com.selnobex.tote.databinding.FragmentConnectionFailedBinding
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.openAsWebURL
import timber.log.Timber

/**
 * Shows the caption, description and images of one connection-failed page.
 */
class ConnectionFailedFragment : BaseFragment<FragmentConnectionFailedBinding, ConnectionFailedFragmentView, ConnectionFailedFragmentViewModel>() {

    override fun onComponentCreated(component: FragmentComponent) {
        component.inject(this)
    }

    override fun getLayoutId() = R.layout.fragment_connection_failed

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null when no arguments were set, which falls into the else branch below.
        val index = arguments?.getInt(ARG_SECTION_NUMBER)
        //temporary variables
        val mCaption: String?
        val mDescription: String?
        val mImageBack: Int?
        val mImageFront: Int?
        val mHyperLink: String?
        //getting messages and images differently
        when (index) {
            1 -> {
                mCaption = getString(R.string.connection_failed_caption_1)
                mDescription = getString(R.string.connection_failed_description_1)
                mHyperLink = null
                mImageBack = R.drawable.ic_can_not_connect_bg_1
                mImageFront = R.drawable.ic_can_not_connect_fg
            }
            2 -> {
                mCaption = getString(R.string.connection_failed_caption_2)
                // The dollar sign marks where the link goes, and the text setup below splits on it
                // again; parts "Check" and "for help" give "Check$for help".
                mDescription = getString(R.string.connection_failed_description_2_1) + "$" + getString(R.string.connection_failed_description_2_2)
                mHyperLink = getString(R.string.connection_failed_description_2_hyperlink)
                mImageBack = R.drawable.ic_can_not_connect_bg_2
                mImageFront = R.drawable.ic_can_not_connect_fg_2
            }
            3 -> {

                mCaption = getString(R.string.connection_failed_caption_3)
                mDescription = getString(R.string.connection_failed_description_3)
                mHyperLink = null
                mImageBack = R.drawable.ic_can_not_connect_bg_3
                mImageFront = R.drawable.ic_can_not_connect_fg_3
            }
            4 -> {
                mCaption = getString(R.string.connection_failed_caption_4)
                mDescription = getString(R.string.connection_failed_description_4)
                mHyperLink = null
                mImageBack = R.drawable.ic_can_not_connect_bg_4
                mImageFront = R.drawable.ic_can_not_connect_fg_4
            }
            else -> {
                // All five values stay null here, so the caption and message are cleared and the
                // images are left as they are.
                mHyperLink = null
                mCaption = mHyperLink
                mDescription = mCaption
                mImageBack = null
                mImageFront = mImageBack
                Timber.d("ConnectionFailedFragment.onViewCreated Somethinng went wrong while assigning assets")
            }
        }
        //assigning messages with clickable text
        binding?.textMessage?.movementMethod = LinkMovementMethod.getInstance()
        // Only section 2 has a hyperlink; the other pages fall to the elvis branch and show the
        // plain description.
        mHyperLink?.let { hyperLink ->
            binding?.textMessage?.apply {
                setText(
                    getHyperLinkedMessage(
                        beforeHyperLink = mDescription?.substringBefore("$")!!,
                        afterHyperLink = mDescription?.substringAfter("$")!!,
                        hyperLink = hyperLink
                    ), TextView.BufferType.SPANNABLE
                )
            }
        } ?: binding?.textMessage?.apply {
            text = mDescription
        }
        //assigning images
        if(mImageBack != null)binding?.imageBack?.setImageResource(mImageBack)
        // Null images, which come from an unknown section, leave the image views untouched.
        if(mImageFront != null)binding?.imageFront?.setImageResource(mImageFront)
        binding?.textCaption?.text = mCaption
    }

    /**
     * Builds the message as the text before the link, a space, the clickable link text, a space,
     * then the text after it. The span covers the whole link text, from 0 to its length.
     */
    private fun getHyperLinkedMessage(
        beforeHyperLink: String,
        afterHyperLink: String,
        hyperLink: String
    ): SpannableStringBuilder {
        val mSpannableString = SpannableString(hyperLink)
        mSpannableString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Colours the link blue after the default link styling is applied; activity!!
                // throws if the fragment is detached when this is drawn.
                ds.color = ContextCompat.getColor(activity!!, R.color.blue);
            }

            override fun onClick(widget: View) {
                // A tap opens the same supported-device URL whatever the link text says.
                Constant.URL_SUPPOERTED_DEVICE.openAsWebURL(activity!!)
            }

        }, 0, mSpannableString.length, 0)
        val mBuilder = SpannableStringBuilder()
        mBuilder.append(beforeHyperLink)
        mBuilder.append(" ")
        mBuilder.append(mSpannableString)
        mBuilder.append(" ")
        mBuilder.append(afterHyperLink)
        return mBuilder
    }



    companion object {
        private const val ARG_SECTION_NUMBER = "section_number"

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        fun newInstance(sectionNumber: Int): ConnectionFailedFragment {
            val fragment = ConnectionFailedFragment()
            val args = Bundle()
            // The section number goes into arguments rather than a field so it is available again
            // when the system recreates the fragment.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber)
            fragment.arguments = args
            return fragment
        }
    }

}
