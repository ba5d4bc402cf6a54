/*
 * Supplies OrderService by passing the Retrofit from retrofitProvider to NetworkModule's
 * providerOrderService. It shares its Retrofit source with the other service factories, and this
 * class itself keeps nothing between calls.
 */
package com.cyvoria.rider.di.module;

import com.cyvoria.takeout.shop.api.OrderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProviderOrderServiceFactory implements Factory<OrderService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProviderOrderServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrderService get() {
    // Fetches Retrofit on every call before asking the module for the service.
    return Preconditions.checkNotNull(
        module.providerOrderService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No Retrofit is resolved at construction; that happens only in get().
   */
  public static NetworkModule_ProviderOrderServiceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProviderOrderServiceFactory(module, retrofitProvider);
  }

  /**
   * Proxies {@link NetworkModule#providerOrderService(Retrofit)}.
   */
  public static OrderService providerOrderService(NetworkModule instance, Retrofit retrofit) {
    // A null OrderService from the module throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        instance.providerOrderService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
