/*
 * Supplies app-wide singletons built from App and pulls in the network and ViewModel bindings
 * through includes.
 */
package com.cyvoria.rider.di.module

import android.content.Context
import android.content.SharedPreferences

import com.cyvoria.rider.base.App
import com.cyvoria.rider.config.C

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module(includes = [NetworkModule::class, ViewModelModule::class])
class AppModule {
    @Singleton
    @Provides
    internal fun provideContext(app: App): Context = app.applicationContext

    @Singleton
    @Provides
    fun providerDefaultSharedPreferences(context: Context): SharedPreferences
    = context.getSharedPreferences(C.DEF_PREFERENCES, Context.MODE_PRIVATE)

}
