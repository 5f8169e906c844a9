/*
 * Renders a mixed settings list with four row kinds. getItemViewType maps each item's concrete
 * class to a view type, and onCreateViewHolder builds the matching holder. The click listener is
 * handed to holders when they are created, so it should be set before the list is first laid out.
 * The app-update state is kept apart from the items and written into the AppUpdateSettingsItem
 * each time that row is bound. The adapter owns its item list, which callers change only through
 * add, addAll, remove and clearData.
 */
package com.selnobex.tote.ui.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemSettingsAppUpdateBinding
import com.selnobex.tote.databinding.LayoutItemSettingsFirmwareUpgradeBinding
import com.selnobex.tote.databinding.LayoutItemSettingsHeaderBinding
import com.selnobex.tote.databinding.LayoutItemSettingsRegularBinding
import com.selnobex.tote.injection.scope.ActivityScope
import javax.inject.Inject
import timber.log.Timber

@ActivityScope
class SettingsAdapter @Inject constructor() : RecyclerView.Adapter<SettingsViewHolder>() {
    /**
     * A holder keeps whatever value this had when it was created, so a later assignment does not
     * reach holders that already exist.
     */
    private var settingItemClickedListener: SettingItemClickedListener? = null
    /**
     * Starts at 0, which equals APP_UPDATE_STATE_PROGRESS, so the app-update row binds with
     * progress shown until setAppUpdateState is called.
     */
    private var appUpdateState = 0

    private var settingsItemList: MutableList<SettingsItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        var settingsViewHolder: SettingsViewHolder?
        var layoutItemHeaderBinding: LayoutItemSettingsHeaderBinding
        var layoutItemFirmwareUpgradeBinding: LayoutItemSettingsFirmwareUpgradeBinding
        var layoutItemRegularBinding: LayoutItemSettingsRegularBinding
        val layoutItemSettingsAppUpdateBinding: LayoutItemSettingsAppUpdateBinding
        settingsViewHolder = when (viewType) {
            SETTING_HEADER_TYPE -> {
                layoutItemHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.layout_item_settings_header, parent, false)
                SettingsViewHolder.HeaderSettingsViewHolder(layoutItemHeaderBinding)
            }

            SETTING_FIRMWARE_UPGRADE_TYPE -> {
                layoutItemFirmwareUpgradeBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.layout_item_settings_firmware_upgrade, parent, false)
                SettingsViewHolder.FirmwareUpgradeViewHolder(layoutItemFirmwareUpgradeBinding, settingItemClickedListener)
            }

            SETTING_REGULAR_TYPE -> {
                layoutItemRegularBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.layout_item_settings_regular, parent, false)
                SettingsViewHolder.RegularSettingsViewHolder(layoutItemRegularBinding, settingItemClickedListener)
            }

            SETTING_APP_UPDATE_TYPE -> {
                layoutItemSettingsAppUpdateBinding = LayoutItemSettingsAppUpdateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SettingsViewHolder.AppUpdateViewHolder(layoutItemSettingsAppUpdateBinding, settingItemClickedListener)
            }

            else -> {
                // Reached only for view types outside 0 to 3, which getItemViewType does not
                // return.
                throw IllegalStateException("View Type not supported")
            }
        }

        return settingsViewHolder
    }

    override fun getItemCount(): Int {
        return settingsItemList.size
    }

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        val item: SettingsItem = settingsItemList[position]
        // The casts rely on getItemViewType giving this holder type only to AppUpdateSettingsItem.
        // The progress state leaves isUpdateAvailable as it was, and any other state value leaves
        // the item unchanged.
        if (holder is SettingsViewHolder.AppUpdateViewHolder) {
            when (appUpdateState) {
                APP_UPDATE_STATE_PROGRESS -> {
                    (item as AppUpdateSettingsItem).showProgress = true
                }

                APP_UPDATE_STATE_AVAILABLE -> {
                    (item as AppUpdateSettingsItem).showProgress = false
                    item.isUpdateAvailable = true
                }

                APP_UPDATE_STATE_NOT_AVAILABLE -> {
                    (item as AppUpdateSettingsItem).showProgress = false
                    item.isUpdateAvailable = false
                }
            }
            holder.setData(item)
        } else {
            holder.setData(item)
        }
    }

    fun setSettingItemClickedListener(settingItemClickedListener: SettingItemClickedListener) {
        this.settingItemClickedListener = settingItemClickedListener
    }

    override fun getItemViewType(position: Int): Int {
        val item: SettingsItem = settingsItemList[position]
        return if (item is FirmwareUpgradeItem) {
            SETTING_FIRMWARE_UPGRADE_TYPE
        } else if (item is HeaderSettingsItem) {
            SETTING_HEADER_TYPE
        } else if (item is RegularSettingsItem) {
            SETTING_REGULAR_TYPE
        } else if (item is AppUpdateSettingsItem) {
            SETTING_APP_UPDATE_TYPE
        } else {
            // RecyclerView's default view type is 0, which equals SETTING_HEADER_TYPE, so any
            // other SettingsItem class gets a header holder.
            super.getItemViewType(position)
        }
    }

    /**
     * The range notify rebinds rows from location onward. If location is outside 0 to size, the
     * list add throws, the exception is logged, and the list is left unchanged.
     */
    fun add(location: Int, item: SettingsItem) {
        try {
            settingsItemList.add(location, item)
            notifyItemInserted(location)

            notifyItemRangeChanged(location, settingsItemList.size)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Appends the items after any existing rows and rebinds everything.
     */
    fun addAll(item: List<SettingsItem>) {
        try {
            settingsItemList.addAll(item)
            notifyDataSetChanged()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * The stored item is not replaced, so rebinding reads whatever object already sits at
     * location. Any change must be made to that object first.
     */
    fun update(location: Int, item: SettingsItem) {
        notifyItemChanged(location)
    }

    /**
     * This call has no try, so a location outside the list throws IndexOutOfBoundsException to the
     * caller.
     */
    fun remove(location: Int, item: SettingsItem) {
        settingsItemList.removeAt(location)
        notifyItemRemoved(location)
        notifyItemRangeChanged(location, settingsItemList.size)
    }

    fun clearData() {
        // The count is read before clearing, because clearing sets the size to 0. For example, 7
        // rows give notifyItemRangeRemoved(0, 7).
        val settingItemsCount = settingsItemList.size
        settingsItemList.clear()
        notifyItemRangeRemoved(0, settingItemsCount)
    }

    /**
     * Every row is rebound because the app-update row's position is not tracked.
     */
    fun setAppUpdateState(state: Int) {
        appUpdateState = state
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Each row class has its own view type, so recycled holders always match their item class.
         */
        private const val SETTING_HEADER_TYPE = 0
        private const val SETTING_FIRMWARE_UPGRADE_TYPE = 1
        private const val SETTING_REGULAR_TYPE = 2
        private const val SETTING_APP_UPDATE_TYPE = 3
        const val APP_UPDATE_STATE_PROGRESS = 0
        const val APP_UPDATE_STATE_AVAILABLE = 1
        const val APP_UPDATE_STATE_NOT_AVAILABLE = 2
    }
}
