/*
 * Shows each unlocked feature as a row whose switch starts on. Tapping a row's switch hands that
 * row's feature to the listener, which locks it again. The list is fixed when the adapter is
 * built, so a refreshed feature list needs a new adapter.
 */
package com.selnobex.tote.ui.magicfeature

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.tote.MagicFeatures
import com.selnobex.tote.databinding.LayoutItemFeaturesBinding

class FeaturesAdapter internal constructor(
    private val list: List<MagicFeatures>, private val featureUnlockListener: FeatureUnlockListener
) : RecyclerView.Adapter<FeaturesAdapter.ViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup,
                                  viewType: Int): ViewHolder {
    val binding: LayoutItemFeaturesBinding = LayoutItemFeaturesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ViewHolder(binding)
  }

  override fun getItemCount(): Int {
    return list.size
  }

  override fun onBindViewHolder(holder: ViewHolder,
                                position: Int) {
    // Every row shown is an unlocked feature, so binding sets its switch on.
    holder.binding.featureEnabled.isChecked = true
    holder.binding.featureText.text = list.get(holder.adapterPosition).feature.featureName
  }

  inner class ViewHolder(var binding: LayoutItemFeaturesBinding) :
      RecyclerView.ViewHolder(binding.root) {
    init {
      binding.featureEnabled.setOnClickListener {
        featureUnlockListener.disableFeature(list.get(adapterPosition))
      }
    }
  }
}
