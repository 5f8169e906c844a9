/*
 * Base dialog fragment that injects itself in onCreate, inflates layoutId with data binding in
 * onCreateView and exposes the view model as BR.viewModel. The fragment is attached as the view
 * model's view in onViewCreated and detached in onDestroyView, so the view model sees the view
 * only while the fragment's view exists.
 */
package com.selnobex.tote.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.selnobex.tote.BR
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.injection.component.FragmentComponent
import javax.inject.Inject

abstract class BaseDialogFragment<B : ViewDataBinding, V : MvvmView, VM : BaseViewModel<V>> : DialogFragment(), MvvmView {

    @Inject
    lateinit var viewModel: VM
    /**
     * Stays null until onCreateView runs.
     */
    protected var binding: B? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate so the lateinit viewModel is set before onCreateView reads it.
        onComponentCreated(DaggerComponentManager.getFragmentComponent(this))
    }

    /**
     * Override this method to use it as a callback to allow injections to be made.
     */
    abstract fun onComponentCreated(component: FragmentComponent)

    /**
     * @return layout ID for the root layout of this View.
     */
    abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding?.setVariable(BR.viewModel, viewModel)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The subclass must implement V, the view type the view model expects.
        viewModel.attachView(this as V)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        viewModel.detachView()
        super.onDestroyView()
    }
}
