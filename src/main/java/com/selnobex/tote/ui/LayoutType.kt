/*
 * Declares a marker annotation that is kept at runtime, so reflection can still find it.
 */
package com.selnobex.tote.ui

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class LayoutType
