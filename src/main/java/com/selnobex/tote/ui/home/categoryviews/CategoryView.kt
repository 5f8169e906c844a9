/*
 * Gives FrameLayout subclasses a data-binding layout inflated into themselves: each constructor
 * inflates layoutId attached to this view, stores the result in binding, then calls initializeView
 * for subclass setup.
 */
package com.selnobex.tote.ui.home.categoryviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class CategoryView<B : ViewDataBinding> : FrameLayout {
    var binding: B? = null

    /**
     * Read while the base constructor runs, so its getter should return a constant rather than
     * rely on subclass fields.
     */
    abstract val layoutId: Int

    constructor(context: Context) : super(context) {
        initializeBinding(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeBinding(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initializeBinding(context)
    }

    private fun initializeBinding(context: Context) {
        binding = DataBindingUtil.inflate<B>(
            LayoutInflater.from(context),
            layoutId,
            this,
            true)
        initializeView()
    }

    abstract fun initializeView()

}
