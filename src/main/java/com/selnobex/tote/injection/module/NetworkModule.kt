/*
 * Dagger module that builds a singleton chain: an OkHttpClient goes into a Retrofit instance,
 * which creates the ApiService implementation. ExternalDriveManager in AppModule consumes that
 * ApiService.
 */
package com.selnobex.tote.injection.module

import com.selnobex.tote.AppConstants
import com.selnobex.tote.network.ApiService

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
class NetworkModule {
    @Provides
    @Singleton
    internal fun provideOkHttpClient(): OkHttpClient {
        // The builder is used with its defaults. No interceptors or timeouts are set.
        val okHttpClient: OkHttpClient.Builder = OkHttpClient.Builder()

        return okHttpClient.build()
    }

    @Provides
    @Singleton
    internal fun provideRestAdapter(okHttpClient: OkHttpClient): Retrofit {

        // Relative paths in ApiService resolve against AppConstants.BASE_URL. Moshi converts JSON
        // bodies, and the RxJava2 adapter lets service methods return Rx types.
        return Retrofit.Builder()
                .baseUrl(AppConstants.BASE_URL)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build()
    }

    @Provides
    @Singleton
    internal fun provideApiService(restAdapter: Retrofit): ApiService {
        // Retrofit generates a runtime proxy that implements ApiService from its annotated
        // methods.
        return restAdapter.create(ApiService::class.java)
    }
}
