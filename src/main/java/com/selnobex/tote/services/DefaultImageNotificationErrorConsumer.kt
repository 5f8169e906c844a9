/*
 * Receives Throwables as an RxJava error Consumer for image notifications.
 */
package com.selnobex.tote.services

import io.reactivex.functions.Consumer

internal class DefaultImageNotificationErrorConsumer: Consumer<Throwable> {

	override fun accept(t: Throwable) { }
}
