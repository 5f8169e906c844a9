@file:JvmName("RxMetaExtractorKt")

package com.evritia.rxmetadatalib

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Upstream work runs on the IO scheduler; results arrive on the main thread.
 */
fun <T> Single<T>.obsMainSubsIO() = this.observeOn(AndroidSchedulers.mainThread()).subscribeOn(
    Schedulers.io()
)

fun <T> Single<T>.obsMainSubsMain() = this.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
