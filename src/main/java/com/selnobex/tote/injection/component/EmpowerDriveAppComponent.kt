/*
 * Root @Singleton graph that combines the app, network and product modules and takes all its entry
 * points from ApplicationComponent.
 */
package com.selnobex.tote.injection.component

import com.selnobex.tote.injection.module.AppModule
import com.selnobex.tote.injection.module.EmpowerDriveAppModule
import com.selnobex.tote.injection.module.NetworkModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [EmpowerDriveAppModule::class,AppModule::class, NetworkModule::class])
interface EmpowerDriveAppComponent :ApplicationComponent
