/*
 * Supplies activity-bound objects to ActivityComponent. The activity passed to the constructor is
 * returned as a qualified Context and as an AppCompatActivity, and it is used to build
 * RxPermissions and an ExoPlayer, each kept once per component instance.
 */
package com.selnobex.tote.injection.module

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.selnobex.tote.injection.qualifiers.ActivityContext
import com.selnobex.tote.injection.scope.ActivityScope
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.Module
import dagger.Provides

@Module
class ActivityModule(val activity: AppCompatActivity) {

    @Provides
    @ActivityScope
    @ActivityContext
    fun provideContext(): Context = activity

    @Provides
    @ActivityScope
    fun provideAppCompatActivity(): AppCompatActivity = activity

    @Provides
    @ActivityScope
    internal fun provideRxPermissions(): RxPermissions = RxPermissions(activity)

    @ActivityScope
    @Provides
    fun provideExoPlayer(): SimpleExoPlayer {
        // The meter, the adaptive track selection and the load control are all default instances,
        // and the same meter is handed to the builder.
        val bandwidthMeter: BandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory: ExoTrackSelection.Factory =
            AdaptiveTrackSelection.Factory()
        val trackSelector: TrackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
        val loadControl =  DefaultLoadControl()
        // EXTENSION_RENDERER_MODE_ON uses extension renderers when they are present, ranked after
        // the built-in renderers of the same type.
        val renderersFactory: RenderersFactory =
            DefaultRenderersFactory(activity, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
        return SimpleExoPlayer.Builder(activity, renderersFactory).setTrackSelector(trackSelector)
            .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build()
    }
}
