/*
 * Shows language items as rows, each with a label and a radio button, and passes taps on rows that
 * are not selected to the listener. The selection lives in companion-object fields, so every
 * adapter instance shares it. lastCheckedPosition is taken from defaultIndex on the first bind and
 * is later set by checkCorrespondingRadioButton. lastUncheckedPosition holds a pending uncheck
 * that the next bind clears. checkCorrespondingRadioButton does not redraw anything, so a new
 * selection appears only on a later bind, such as the full rebind that
 * unCheckCorrespondingRadioButton starts.
 */
package com.selnobex.tote.ui.settings.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.tote.databinding.LayoutItemLanguageBinding

class LanguageAdapter(private val languageItemCallbacks: LanguageItemOnClickListener) :
    RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    private var localesList = arrayListOf<LanguageItem>()
    private var defaultIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = LayoutItemLanguageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LanguageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return localesList.size
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val binding = holder.binding
        // The selection is seeded from defaultIndex only while the shared field still holds -1, so
        // a selection made earlier outlasts new adapter instances.
        if (lastCheckedPosition == -1) {
            lastCheckedPosition = defaultIndex
            binding.languageSelectRadioButton.isChecked = lastCheckedPosition >= 0 && lastCheckedPosition < localesList.size
        }
        // The first row bound after an uncheck request resets the marker, so the request is used
        // once.
        if (lastUncheckedPosition != -2) {
            binding.languageSelectRadioButton.isChecked = false
            lastUncheckedPosition = -2
        }

        binding.languageLabel.text = localesList[holder.adapterPosition].languageLabel
        // Only the row whose position equals the stored selection ends up checked. For example,
        // with lastCheckedPosition 2, only the third row shows a checked radio button.
        binding.languageSelectRadioButton.isChecked = lastCheckedPosition == position
        binding.root.setOnClickListener {
            // Tapping the row that is already selected does nothing. Any other tap sends that
            // row's item and position to the listener.
            if (!binding.languageSelectRadioButton.isChecked && lastCheckedPosition != position) {
                languageItemCallbacks.onLanguageItemClickListener(
                    localesList[position],
                    holder.adapterPosition
                )
            }
        }
    }

    /**
     * Keeps the caller's list reference and redraws every row. defaultIndex matters only while
     * lastCheckedPosition is still -1.
     */
    fun setData(localesList: ArrayList<LanguageItem>, defaultIndex: Int) {
        this.localesList = localesList
        this.defaultIndex = defaultIndex
        notifyDataSetChanged()
    }

    class LanguageViewHolder(val binding: LayoutItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        // -1: not yet taken from the default index
        var lastCheckedPosition = -1
        // -2: no pending uncheck
        var lastUncheckedPosition = -2
    }

    fun checkCorrespondingRadioButton(radioButtonToChecked: Int) {
        lastCheckedPosition = radioButtonToChecked
    }

    /**
     * Records the row to clear and rebinds all rows. That rebind also shows any selection stored
     * earlier by checkCorrespondingRadioButton.
     */
    fun unCheckCorrespondingRadioButton(radioButtonToUnChecked: Int) {
        lastUncheckedPosition = radioButtonToUnChecked
        notifyDataSetChanged()
    }

    interface LanguageItemOnClickListener {
        fun onLanguageItemClickListener(languageItem: LanguageItem, adapterPosition: Int)
    }

}
