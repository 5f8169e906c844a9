/*
 * Loads album art for the MusicService notification. For each emitted pair, Glide decodes the Uri
 * into a Bitmap, and ToteImageBitmapTarget, which holds this consumer, passes the result back to
 * the service.
 */
package com.selnobex.tote.services

import android.net.Uri

import com.bumptech.glide.Glide
import com.galmefen.storage_sdk.StorageSDKFileSource

import io.reactivex.functions.Consumer

internal class ToteImageBitmapConsumer(
		internal val service: MusicService
) : Consumer<Pair<Uri, StorageSDKFileSource>> {

	override fun accept(albumArtUriPair: Pair<Uri, StorageSDKFileSource>) {
		Glide.with(service)
				.asBitmap()
				.load(albumArtUriPair.first)
				.into(ToteImageBitmapTarget(this))
	}
}
