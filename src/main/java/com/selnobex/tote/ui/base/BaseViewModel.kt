/*
 * Keeps the attached view and a CompositeDisposable for view models bound through data binding.
 * attachView stores the view and creates a new container. detachView clears the view, releases the
 * container and sets it to null. Between a detach and the next attach, addDisposable adds nothing,
 * because the container is null. The lifecycle hooks are empty and marked @CallSuper, so an
 * override must still call super.
 */
package com.selnobex.tote.ui.base

import androidx.annotation.CallSuper
import androidx.databinding.BaseObservable
import com.selnobex.tote.utils.disposeOff
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber

abstract class BaseViewModel<T : MvvmView> : BaseObservable(), MvvmViewModel<T> {

    @JvmField
    protected var mvvmView: T? = null
    protected var compositeDisposable: CompositeDisposable? = null

    override fun attachView(view: T) {
        mvvmView = view
        compositeDisposable = CompositeDisposable()
    }

    @CallSuper
    override fun detachView() {
        mvvmView = null
        Timber.d("unsubscribeFromDataStore(): ")
        compositeDisposable?.let { it.disposeOff() }
        compositeDisposable = null
    }

    @CallSuper
    override fun onStart() {
    }

    @CallSuper
    override fun onStop() {
    }

    @CallSuper
    override fun onPause() {
    }

    @CallSuper
    override fun onResume() {
    }

    fun getMvvmView(): T? {
        return mvvmView
    }

    fun isViewAttached(): Boolean {
        return mvvmView != null
    }

    /**
     * Throws when no view is attached, which is the case before attachView or after detachView.
     */
    @Throws(MvpViewNotAttachedException::class)
    fun checkViewAttached() {
        if (!isViewAttached()) {
            throw MvpViewNotAttachedException()
        }
    }

    protected fun addDisposable(disposable: Disposable) {
        compositeDisposable?.add(disposable)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    class MvpViewNotAttachedException
        : RuntimeException(
        "Please call Presenter.attachView(CategoryMvpView)" +
                " before requesting data to the Presenter"
    )

    /**
     * Unlike detachView, this keeps the view attached. It also creates a container even when none
     * existed before.
     */
    fun clearAndReinitDisposables() {
        compositeDisposable?.let { it.disposeOff() }
        compositeDisposable = CompositeDisposable()
    }
}
