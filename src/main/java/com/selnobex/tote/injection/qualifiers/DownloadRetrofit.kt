package com.selnobex.tote.injection.qualifiers

import javax.inject.Qualifier

// Download Retrofit
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DownloadRetrofit
