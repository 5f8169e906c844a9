/*
 * Runtime-retained javax.inject qualifier that tells apart injections of otherwise identical
 * types.
 */
package com.welsatia.mayankrai.welsatia.injection.qualifiers

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityFragmentManager
