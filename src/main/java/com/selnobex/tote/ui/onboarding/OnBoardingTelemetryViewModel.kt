/*
 * Wraps RxPermissions for fine location. requestPermission asks the user and emits one grant
 * result, while isPermissionProvided only checks the current state.
 */
package com.selnobex.tote.ui.onboarding

import android.Manifest
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.utils.onBackground
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Single
import javax.inject.Inject

class OnBoardingTelemetryViewModel @Inject
constructor(private var rxPermissions: RxPermissions
) : BaseViewModel<OnBoardingViewNew>() {

    fun requestPermission(): Single<Boolean> {
        // singleOrError fails unless the request emits exactly one value.
        return rxPermissions.request(
            Manifest.permission.ACCESS_FINE_LOCATION)
            .onBackground().singleOrError()
    }

    fun isPermissionProvided(): Boolean {
        return rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
