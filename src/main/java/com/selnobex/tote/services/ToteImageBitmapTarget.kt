/*
 * Receives Glide's bitmap result and calls back into the MusicService held by its consumer. On
 * success it builds the notification with the decoded bitmap; on failure it falls back to the
 * default image.
 */
package com.selnobex.tote.services

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

internal class ToteImageBitmapTarget(
		private val consumer: ToteImageBitmapConsumer
) : SimpleTarget<Bitmap>() {

	override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
		consumer.service.createNotification(resource)
	}

	override fun onLoadFailed(errorDrawable: Drawable?) {
		super.onLoadFailed(errorDrawable)
		consumer.service.setDefaultImageNotification()
	}
}
