package com.selnobex.tote.injection.qualifiers

import javax.inject.Qualifier

// Activity Context
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityContext
