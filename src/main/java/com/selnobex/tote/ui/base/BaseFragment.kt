/*
 * Base for fragments that inflate a data-binding layout, give it an injected view model and tie
 * that view model to the fragment's lifecycle. Injection runs in onAttach, so analyticsManager,
 * prefsUtils and viewModel are set before onCreateView binds the view model into the layout. The
 * fragment attaches itself as the view in onActivityCreated and detaches in onDestroyView, and it
 * forwards onStart and onStop to the view model. Image requests from the inherited Glide request
 * manager pause or resume with the visibility hint and pause when the view is destroyed.
 */
package com.selnobex.tote.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.BR
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.utils.PrefsUtils
import javax.inject.Inject

abstract class BaseFragment<B : ViewDataBinding,
        V : MvvmView, VM : BaseViewModel<V>> : SupportRequestManagerFragment(), MvvmView,
    BackHandlerFragment {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var viewModel: VM

    var binding: B? = null
        protected set

    protected var commonInteractionListener: CommonInteractionListener? = null

    abstract fun getLayoutId(): Int

    abstract fun onComponentCreated(component: FragmentComponent)

    fun isviewModelInitialized() = ::viewModel.isInitialized

    override fun onAttach(context: Context?) {
        // The component is built and handed to the subclass before super.onAttach, so every
        // injected field is ready before any later callback reads it.
        onComponentCreated(DaggerComponentManager.getFragmentComponent(this))
        super.onAttach(context)

        // The listener comes only from a host context that implements it; otherwise it stays null
        // and every call through it is skipped.
        if (context is CommonInteractionListener) {
            commonInteractionListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // BR.viewModel must match a variable the layout declares; setVariable returns false
        // instead of failing when the layout has no such variable.
        binding?.setVariable(BR.viewModel, viewModel)
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast is unchecked, so a subclass is expected to implement its own V; attachView also
        // starts a fresh disposable container for this view.
        viewModel.attachView(this as V)
    }

    override fun onDestroyView() {
        // The view model's subscriptions are released before the view goes, and Glide requests are
        // paused so none deliver into the destroyed views.
        viewModel.detachView()
        requestManager?.pauseAllRequests()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When shown, the fragment registers itself as the host's back handler and resumes image
        // loads; when hidden, it only pauses loads and leaves the back handler set.
        if (isVisibleToUser) {
            commonInteractionListener?.setBackHandler(this)
            requestManager?.resumeRequests()
        } else {
            requestManager?.pauseRequests()
        }
    }

    /**
     * The pair's first value becomes the event's Long and its second value the String.
     */
    fun postButtonClickEvent(pair: Pair<Long, String>) {
        analyticsManager.postClickInformation(ButtonClickEvent(pair.first, pair.second))
    }

    fun getViewBinding() = binding

    /**
     * The host activity implements this, and onAttach picks it up from the context.
     */
    interface CommonInteractionListener {
        fun showToastMessage(message: String)
        fun onHomeClicked(isBackEnabled: Boolean)
        fun updateToolbar(title: String, resourceId: Int, isBackEnabled: Boolean)
        fun setBackHandler(backHandler: BackHandlerFragment)
        /**
         * disableOperations has a default but maintainSelection comes after it and has none, so a
         * caller that skips disableOperations must pass maintainSelection by name.
         */
        fun showBottomActionSheet(
            file: StorageSDKFile,
            fileSource: StorageSDKFileSource,
            disableOperations: Boolean = true,
            maintainSelection: Boolean
        )

        fun isSideDrawerOpen(): Boolean
    }
}
