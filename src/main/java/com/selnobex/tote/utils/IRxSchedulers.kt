/*
 * Provides the Rx schedulers for background I/O work and for the main thread.
 */
package com.selnobex.tote.utils

import io.reactivex.Scheduler

interface IRxSchedulers {

    fun io(): Scheduler

    fun main(): Scheduler
}
