package com.selnobex.tote.injection.qualifiers

import javax.inject.Qualifier

// Application Context
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationContext
