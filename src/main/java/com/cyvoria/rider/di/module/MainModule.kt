/*
 * Gives the delivery hall and personal center fragments their own injectors, nested under
 * MainActivity's subcomponent, the only place this module is installed.
 */
package com.cyvoria.rider.di.module

import com.cyvoria.rider.ui.main.DeliveryHallFragment
import com.cyvoria.rider.ui.main.PersonalCenterFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class MainModule {
    @ContributesAndroidInjector
    internal abstract fun deliveryHallFragment(): DeliveryHallFragment

    @ContributesAndroidInjector
    internal abstract fun personalCenterFragment(): PersonalCenterFragment
}
