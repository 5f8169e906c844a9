/*
 * Dagger module tied to one Fragment that exposes the fragment, its child FragmentManager, its
 * host activity and an RxPermissions built on that activity. Every provider is @FragmentScope, so
 * each value is created once per fragment component.
 */
package com.selnobex.tote.injection.module

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.welsatia.mayankrai.welsatia.injection.qualifiers.ChildFragmentManager
import com.selnobex.tote.injection.scope.FragmentScope
import com.tbruyelle.rxpermissions2.RxPermissions

import dagger.Module
import dagger.Provides

@Module
class FragmentModule(val fragment: Fragment) {

    @Provides
    @FragmentScope
    fun provideFragment(): Fragment {
        return fragment
    }

    @Provides
    @FragmentScope
    @ChildFragmentManager
    fun providesFragmentManager(): FragmentManager {
        // The ChildFragmentManager qualifier keeps this nested-fragment manager apart from any
        // activity-level FragmentManager binding.
        return fragment.childFragmentManager
    }

    @Provides
    @FragmentScope
    fun provideAppCompatActivity(): AppCompatActivity {
        // fragment.activity is null before attach. This cast then throws, so the component must
        // only be used while the fragment is attached.
        return fragment.activity as AppCompatActivity
    }

    @Provides
    @FragmentScope
    fun providesActivity(): Activity {
        return fragment.activity as Activity
    }

    @Provides
    @FragmentScope
    internal fun provideRxPermissions(): RxPermissions {
        // The !! throws NullPointerException if the fragment has no activity yet.
        return RxPermissions(fragment.activity!!)
    }
}
