package com.selnobex.tote.utils.glide

import android.view.View

/**
 * The GlideRequests for this view's fragment or activity, so loads stop with their screen. Throws
 * IllegalArgumentException for a destroyed activity.
 */
fun View.getGlideRequester(): GlideRequests = GlideApp.with(this)
