package com.selnobex.tote.injection.module

import android.app.Activity
import android.view.View

import com.selnobex.tote.injection.scope.ViewHolderScope

import dagger.Module
import dagger.Provides

/**
 * Bindings read from the item view a view holder is built on.
 */
@Module
class ViewHolderModule(val view: View) {

    /**
     * Throws if the view was not inflated with an Activity as its context.
     */
    @Provides
    @ViewHolderScope
    fun providesActivity(): Activity {
        return view.context as Activity
    }
}
