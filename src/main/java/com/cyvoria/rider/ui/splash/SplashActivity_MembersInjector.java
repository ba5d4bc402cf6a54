/*
 * Fills a SplashActivity's injectable fields from three providers. The two base-class fields, the
 * ViewModel factory and the Android injector, are set through the base activity's injector
 * helpers. The SharedPreferences field sp is set here by injectSp. All three fields stay unset
 * until injectMembers runs, so the activity must not read them before injection.
 */
package com.cyvoria.rider.ui.splash;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.my.carey.cm.base.BaseDaggerActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SharedPreferences> spProvider;

  public SplashActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> spProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.spProvider = spProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> spProvider) {
    return new SplashActivity_MembersInjector(viewModelFactoryProvider, androidInjectorProvider, spProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    BaseDaggerActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseDaggerActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The SharedPreferences value is taken from its provider on each injection, like the other
    // two.
    injectSp(instance, spProvider.get());
  }

  /**
   * Static, so a caller can set sp alone without building an injector. It assigns the field
   * directly, which needs sp to be visible within this package.
   */
  public static void injectSp(SplashActivity instance, SharedPreferences sp) {
    instance.sp = sp;
  }
}
