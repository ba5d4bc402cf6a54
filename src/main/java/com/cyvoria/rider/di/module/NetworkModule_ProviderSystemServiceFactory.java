/*
 * Supplies SystemService by handing the Retrofit from retrofitProvider to NetworkModule's
 * providerSystemService. It follows the same per-call pattern as the other Retrofit-based service
 * factories.
 */
package com.cyvoria.rider.di.module;

import com.cyvoria.rider.api.SystemService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProviderSystemServiceFactory implements Factory<SystemService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProviderSystemServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SystemService get() {
    // Fetches Retrofit each time, so whether the same instance is reused depends on that provider,
    // not on this class.
    return Preconditions.checkNotNull(
        module.providerSystemService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and provider.
   */
  public static NetworkModule_ProviderSystemServiceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProviderSystemServiceFactory(module, retrofitProvider);
  }

  /**
   * Proxies {@link NetworkModule#providerSystemService(Retrofit)}.
   */
  public static SystemService providerSystemService(NetworkModule instance, Retrofit retrofit) {
    // A null SystemService is rejected with NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        instance.providerSystemService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
