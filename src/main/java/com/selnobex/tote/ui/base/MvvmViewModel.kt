/*
 * Lifecycle calls a view model gets from its view; contravariant in V.
 */
package com.selnobex.tote.ui.base

interface MvvmViewModel<in V : MvvmView> {

    fun attachView(view: V)

    fun detachView()

    fun onStart()

    fun onStop()

    fun onPause()

    fun onResume()
}
