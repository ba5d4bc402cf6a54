/*
 * Supplies a Context by passing the App from appProvider to AppModule's
 * provideContext$squirrel_rider_release and rejecting a null result. get() asks the provider for
 * the App on every call, and this class keeps nothing between calls.
 */
package com.cyvoria.rider.di.module;

import android.content.Context;

import com.cyvoria.rider.base.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContext$squirrel_rider_releaseFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public AppModule_ProvideContext$squirrel_rider_releaseFactory(
      AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    // Goes through the static method below, so the null check is written in only one place.
    return provideContext$squirrel_rider_release(module, appProvider.get());
  }

  /**
   * Only stores the module and provider; no App is resolved until get() is called.
   */
  public static AppModule_ProvideContext$squirrel_rider_releaseFactory create(AppModule module, Provider<App> appProvider) {
    return new AppModule_ProvideContext$squirrel_rider_releaseFactory(module, appProvider);
  }

  /**
   * Proxies {@link AppModule#provideContext$squirrel_rider_release(App)}.
   */
  public static Context provideContext$squirrel_rider_release(AppModule instance, App app) {
    // A null from the module throws NullPointerException with this message, instead of being
    // passed on to a dependant.
    return Preconditions.checkNotNull(
        instance.provideContext$squirrel_rider_release(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
