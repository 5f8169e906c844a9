@file:JvmName("NavigationViewKt")

package com.selnobex.tote.ui.customView.drawer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.selnobex.tote.R
import com.selnobex.tote.database.getVolumeNameFromDatabaseName
import com.selnobex.tote.databinding.ViewChildMenuItemBinding
import com.selnobex.tote.dbinterface.AppDatabase

/**
 * Transform an AppDatabase to a ViewChildMenuItemBinding
 *
 * @param context Context the binding will be used in
 * @param parent ViewGroup the returned view will eventually belong to
 * @param navigationItemCallback Component that will receive message when the item has been clicked
 * @return ViewChildMenuItemBinding for view that will represent this AppDatabase in navigationView
 */
internal fun AppDatabase.toChildBinding(context: Context, parent: ViewGroup, navigationItemCallback: NavigationView.NavigationItemClickedListener?): ViewChildMenuItemBinding {
    // attachToRoot is false: parent only provides layout params, and the caller adds the view
    // itself.
    val binding: ViewChildMenuItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_child_menu_item, parent, false)

    binding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_index_volume))
    // databaseName is null for an in-memory database, and the title is then left empty.
    binding.title.text = openHelper.databaseName?.getVolumeNameFromDatabaseName()
    // The callback gets this AppDatabase. With no callback the click does nothing.
    binding.root.setOnClickListener { navigationItemCallback?.onIndexVolumeClicked(this) }

    return binding
}
