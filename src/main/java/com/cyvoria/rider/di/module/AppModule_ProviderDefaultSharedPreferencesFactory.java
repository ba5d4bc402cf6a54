/*
 * Supplies SharedPreferences by resolving a Context from contextProvider on each get() and passing
 * it to AppModule's providerDefaultSharedPreferences. A null result throws NullPointerException
 * carrying the message shown.
 */
package com.cyvoria.rider.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProviderDefaultSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProviderDefaultSharedPreferencesFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Repeats the check from the static proxy instead of calling it, so both paths must reject
    // null in the same way.
    return Preconditions.checkNotNull(
        module.providerDefaultSharedPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProviderDefaultSharedPreferencesFactory create(
      AppModule module, Provider<Context> contextProvider) {
    // Nothing is resolved here; the Context is fetched only once get() runs.
    return new AppModule_ProviderDefaultSharedPreferencesFactory(module, contextProvider);
  }

  /**
   * Proxies {@link AppModule#providerDefaultSharedPreferences(Context)}.
   */
  public static SharedPreferences providerDefaultSharedPreferences(
      AppModule instance, Context context) {
    // Serves callers that already hold a Context and need no Provider.
    return Preconditions.checkNotNull(
        instance.providerDefaultSharedPreferences(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
