/*
 * Fills App's injectable fields from four providers: the Android injector, the ViewModel factory,
 * the SharedPreferences and the SignServiceImpl. A component builds this object through create or
 * the constructor, then calls injectMembers once the App exists. Each provider is asked for its
 * value only during that call, not when the injector is built. The static injectSp and
 * injectSignService let a caller set one field directly without going through any provider.
 */
package com.cyvoria.rider.base;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.my.carey.cm.base.BaseApp_MembersInjector;
import com.cyvoria.takeout.shop.api.SignServiceImpl;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SharedPreferences> spProvider;

  private final Provider<SignServiceImpl> signServiceProvider;

  public App_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SharedPreferences> spProvider,
      Provider<SignServiceImpl> signServiceProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.spProvider = spProvider;
    this.signServiceProvider = signServiceProvider;
  }

  public static MembersInjector<App> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SharedPreferences> spProvider,
      Provider<SignServiceImpl> signServiceProvider) {
    return new App_MembersInjector(
        androidInjectorProvider, viewModelFactoryProvider, spProvider, signServiceProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Fields are set from the top of the class chain down: first DaggerApplication's injector,
    // then BaseApp's ViewModel factory, then App's own two fields.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseApp_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSp(instance, spProvider.get());
    injectSignService(instance, signServiceProvider.get());
  }

  /**
   * Writes the field exactly as given; no null check is made here.
   */
  public static void injectSp(App instance, SharedPreferences sp) {
    instance.sp = sp;
  }

  /**
   * Works like injectSp but for the signService field, storing whatever the provider returned
   * without change.
   */
  public static void injectSignService(
      App instance, SignServiceImpl signService) {
    instance.signService = signService;
  }
}
