package com.cyvoria.rider.di.module

import com.cyvoria.rider.ui.main.DeliveryHallFragment
import com.cyvoria.rider.ui.main.PersonalCenterFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class MainModule {
    /**
     * Dagger ignores these method names. Only the return type chooses which fragment gets an
     * injector.
     */
    @ContributesAndroidInjector
    internal abstract fun processedOrderFragment(): DeliveryHallFragment

    @ContributesAndroidInjector
    internal abstract fun settingsFragment(): PersonalCenterFragment
}
