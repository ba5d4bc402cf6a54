/*
 * Root Dagger component for App. It joins the support injection module with the app and
 * activity-binding modules, and its factory binds the App instance itself so that modules can
 * depend on it.
 */
package com.cyvoria.rider.di

import com.cyvoria.rider.base.App
import com.cyvoria.rider.di.module.ActivityBindingModule
import com.cyvoria.rider.di.module.AppModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, AppModule::class, ActivityBindingModule::class])
interface AppComponent : AndroidInjector<App> {

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance app: App): AppComponent
    }
}
