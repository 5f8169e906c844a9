/*
 * Holds one process-wide Dagger app component and builds child components from it. initialize must
 * run first; until then appComponent is null and each get*Component method throws
 * IllegalStateException. Each child call passes a fresh module wrapping the given activity,
 * fragment or view.
 */
package com.selnobex.tote.injection

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.selnobex.tote.BaseApplication
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.injection.component.DaggerEmpowerDriveAppComponent
import com.selnobex.tote.injection.component.EmpowerDriveAppComponent
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.injection.component.ViewHolderComponent
import com.selnobex.tote.injection.module.ActivityModule
import com.selnobex.tote.injection.module.AppModule
import com.selnobex.tote.injection.module.EmpowerDriveAppModule
import com.selnobex.tote.injection.module.FragmentModule
import com.selnobex.tote.injection.module.ViewHolderModule

class DaggerComponentManager {

    companion object {

        /**
         * JvmName names the getter appComponent(), so on the JVM it does not clash with the
         * getAppComponent() function below.
         */
        @get:JvmName("appComponent")
        var appComponent: EmpowerDriveAppComponent? = null

        fun getAppComponent() = appComponent

        /**
         * Calling this again replaces the stored component, so later child components come from
         * the new graph.
         */
        fun initialize(application: BaseApplication) {
            appComponent = DaggerEmpowerDriveAppComponent.builder()
                    .empowerDriveAppModule(EmpowerDriveAppModule(application))
                    .appModule(AppModule(application))
                    .build()
        }

        /**
         * If the app component is missing, the elvis throws instead of returning null.
         */
        fun getActivityComponent(activity: AppCompatActivity): ActivityComponent {
            return appComponent?.plusActivityComponent(ActivityModule(activity))
                    ?: throw IllegalStateException("App Component is not initialized")
        }

        fun getFragmentComponent(fragment: Fragment): FragmentComponent {
            return appComponent?.plusFragmentComponent(FragmentModule(fragment))
                    ?: throw IllegalStateException("App Component is not initialized")
        }

        fun getViewHolderComponent(view: View): ViewHolderComponent {
            return appComponent?.plusViewHolderComponent(ViewHolderModule(view))
                    ?: throw IllegalStateException("App Component is not initialized")
        }
    }

}
