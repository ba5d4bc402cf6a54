/*
 * Supplies StoreService by passing the Retrofit from retrofitProvider to NetworkModule's
 * providerStoreService. It uses the same Retrofit-based pattern as the other service factories and
 * keeps no instance between calls.
 */
package com.cyvoria.rider.di.module;

import com.cyvoria.rider.api.StoreService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProviderStoreServiceFactory implements Factory<StoreService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProviderStoreServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StoreService get() {
    // Resolves Retrofit on every call, then asks the module for the service.
    return Preconditions.checkNotNull(
        module.providerStoreService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Construction stores its inputs only, and nothing is built until get().
   */
  public static NetworkModule_ProviderStoreServiceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProviderStoreServiceFactory(module, retrofitProvider);
  }

  /**
   * Proxies {@link NetworkModule#providerStoreService(Retrofit)}.
   */
  public static StoreService providerStoreService(NetworkModule instance, Retrofit retrofit) {
    // A null StoreService from the module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.providerStoreService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
