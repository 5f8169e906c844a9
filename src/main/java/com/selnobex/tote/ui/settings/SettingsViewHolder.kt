/*
 * Holds the RecyclerView view holders for a settings list, one per kind of SettingsItem, each
 * filling its own data-binding layout. Every subclass's setData first checks the item's type and
 * throws IllegalArgumentException on a mismatch, so the adapter must pair each item with the
 * holder of the matching kind. The regular, firmware and app-update rows attach a fresh click
 * listener on every bind, so a recycled row reports the item it currently shows. The listener may
 * be null, in which case clicks do nothing.
 */
package com.selnobex.tote.ui.settings

import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.selnobex.tote.databinding.LayoutItemSettingsAppUpdateBinding
import com.selnobex.tote.databinding.LayoutItemSettingsFirmwareUpgradeBinding
import com.selnobex.tote.databinding.LayoutItemSettingsHeaderBinding
import com.selnobex.tote.databinding.LayoutItemSettingsRegularBinding
import com.selnobex.tote.utils.setVisible

sealed class SettingsViewHolder(binding: ViewDataBinding) :
	RecyclerView.ViewHolder(binding.root) {

	/**
	 * Called on each bind; a holder may be rebound many times as rows scroll and are recycled.
	 */
	abstract fun setData(settingsItem: SettingsItem)

	class HeaderSettingsViewHolder(private val binding: LayoutItemSettingsHeaderBinding) :
		SettingsViewHolder(binding) {
		override fun setData(settingsItem: SettingsItem) {
			// Throwing rather than ignoring makes a wrong item-to-holder mapping in the adapter
			// fail at the first bind.
			if (settingsItem !is HeaderSettingsItem) {
				throw IllegalArgumentException("setting item is not of ${HeaderSettingsItem::class.java.name} type")
			}
			binding.sectionHeader = settingsItem.title
		}
	}

	class RegularSettingsViewHolder(
		private val binding: LayoutItemSettingsRegularBinding,
		private val settingItemClickedListener: SettingItemClickedListener?
	) :
		SettingsViewHolder(binding) {
		override fun setData(settingsItem: SettingsItem) {
			if (settingsItem !is RegularSettingsItem) {
				throw IllegalArgumentException("setting item is not of ${RegularSettingsItem::class.java.name} type")
			}
			binding.name = binding.root.context.getString(settingsItem.title)
			if (settingsItem.showNavigationIcon) {
				binding.imgNavigationArrow.visibility = View.VISIBLE
			} else {
				binding.imgNavigationArrow.visibility = View.GONE
			}
			// adapterPosition is read when the click happens, not at bind time, so it reflects any
			// inserts or removals since the bind.
			binding.root.setOnClickListener {
				settingItemClickedListener?.onRegularSettingsItemClicked(
					adapterPosition,
					settingsItem
				)
			}

			// Only this row type lets the item hide its divider; the firmware and app-update rows
			// always show theirs.
			binding.separater.visibility =
				if (settingsItem.showDivider) View.VISIBLE else View.GONE

		}
	}

	class FirmwareUpgradeViewHolder(
		private val binding: LayoutItemSettingsFirmwareUpgradeBinding,
		private val settingItemClickedListener: SettingItemClickedListener?
	) :
		SettingsViewHolder(binding) {
		override fun setData(settingsItem: SettingsItem) {
			if (settingsItem !is FirmwareUpgradeItem) {
				throw IllegalArgumentException("setting item is not of ${FirmwareUpgradeItem::class.java.name} type")
			}
			binding.settingsTitle.text =
				binding.root.context.getString(settingsItem.title)

			binding.settingsCurrentFirmware.text = settingsItem.currentVersion

			// The upgrade label and the navigation arrow are mutually exclusive; for example,
			// isUpgradeRequired = true shows the label and hides the arrow.
			if (settingsItem.isUpgradeRequired) {
				binding.settingsUpgradeFirmware.visibility = View.VISIBLE
				binding.imgNavigationArrow.visibility = View.GONE
			} else {
				binding.settingsUpgradeFirmware.visibility = View.GONE
				binding.imgNavigationArrow.visibility = View.VISIBLE
			}
			binding.separater.visibility = View.VISIBLE
			binding.root.setOnClickListener {
				settingItemClickedListener?.onFirmwareUpgradeItemClicked(
					settingsItem
				)
			}
		}
	}

	class AppUpdateViewHolder(
		private val binding: LayoutItemSettingsAppUpdateBinding,
		private val settingItemClickedListener: SettingItemClickedListener?
	) :
		SettingsViewHolder(binding) {
		override fun setData(settingsItem: SettingsItem) {
			if (settingsItem !is AppUpdateSettingsItem) {
				throw IllegalArgumentException("setting item is not of ${AppUpdateSettingsItem::class.java.name} type")
			}
			binding.settingsTitle.text =
				binding.root.context.getString(settingsItem.title)

			binding.settingsCurrentVersion.text = settingsItem.currentVersion

			// The progress state takes precedence: while showProgress is true, isUpdateAvailable
			// is not consulted and the upgrade label stays hidden.
			if (settingsItem.showProgress) {
				binding.settingsUpgradeVersion.setVisible(false)
				binding.progressFetchLatest.setVisible(true)
			} else {
				binding.progressFetchLatest.setVisible(false)

				if (settingsItem.isUpdateAvailable) {
					binding.settingsUpgradeVersion.setVisible(settingsItem.isUpdateAvailable)
					binding.imgNavigationArrow.visibility = View.GONE
				} else {
					binding.settingsUpgradeVersion.setVisible(false)
					binding.imgNavigationArrow.visibility = View.VISIBLE
				}
			}

			binding.separater.visibility = View.VISIBLE

			// The same listener fires whether the row is showing progress, an available update or
			// the arrow.
			binding.root.setOnClickListener {
				settingItemClickedListener?.onAppUpdateItemClicked(settingsItem)
			}
		}
	}

}
