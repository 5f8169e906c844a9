/*
 * Holds the inflated list header layout; it adds no binding logic of its own.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import com.selnobex.tote.databinding.LayoutItemListHeaderBinding

class HeaderItemViewHolder(val parent: ViewGroup) : GalleryRVAdapter.BaseViewHolder<LayoutItemListHeaderBinding>(
    LayoutItemListHeaderBinding.inflate(LayoutInflater.from(parent.context))
)
