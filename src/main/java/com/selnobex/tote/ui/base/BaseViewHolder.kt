/*
 * Base for RecyclerView holders whose item view is a data-binding layout. A subclass calls
 * bindContentView, which first lets it inject from a component built for the view and then binds
 * that view, so binding is unset until that call.
 */
package com.selnobex.tote.ui.base

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.injection.component.ViewHolderComponent

abstract class BaseViewHolder<B : ViewDataBinding>(view: View) : RecyclerView.ViewHolder(view) {

    protected lateinit var binding: B

    protected fun bindContentView(view: View) {
        onComponentCreated(DaggerComponentManager.getViewHolderComponent(view))
        binding = DataBindingUtil.bind(view)!!
    }

    abstract fun onComponentCreated(component: ViewHolderComponent)
}
