/*
 * Binds one Genre to the genre item layout, showing its name or the unknown-name string. Tapping
 * the row posts a GenreTapEvent carrying that genre on the injected EventBus. Both lateinit fields
 * are filled in onComponentCreated, so setData works only after that injection has run.
 */
package com.selnobex.tote.ui.home.fragments.music.tabgenre.adapter

import android.content.res.Resources
import android.view.View

import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemGenreTypeBinding
import com.selnobex.tote.injection.component.ViewHolderComponent
import com.selnobex.tote.ui.base.BaseViewHolder
import com.selnobex.tote.utils.musicutil.Genre
import com.selnobex.tote.utils.musicutil.GenreTapEvent

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

class GenreHolder(v: View) : BaseViewHolder<LayoutItemGenreTypeBinding>(v) {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var resources: Resources

    init {
        bindContentView(v)
    }

    override fun onComponentCreated(component: ViewHolderComponent) {
        component.inject(this)
    }

    fun setData(genre: Genre) {
        // The fallback is set first, so a null or empty name keeps the unknown text.
        binding.textName.text = resources.getString(R.string.unknown)
        if (!genre.name.isNullOrEmpty()) {
            binding.textName.text = genre.name
        }

        binding.root.setOnClickListener {
            eventBus.post(GenreTapEvent(genre))
        }

    }


}
