/*
 * Builds the Retrofit instance by handing the OkHttpClient from okHttpClientProvider to
 * NetworkModule's providerApiRetrofit. The MemberService, OrderService, StoreService and
 * SystemService factories each take a Provider<Retrofit> and build their service from it. The
 * client is requested on every get(), and this class keeps no instance between calls.
 */
package com.cyvoria.rider.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProviderApiRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProviderApiRetrofitFactory(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // A null Retrofit from the module throws NullPointerException here, so the service factories
    // never receive null from this path.
    return Preconditions.checkNotNull(
        module.providerApiRetrofit(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProviderApiRetrofitFactory create(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    // Stores its inputs only; the client is not fetched until get().
    return new NetworkModule_ProviderApiRetrofitFactory(module, okHttpClientProvider);
  }

  /**
   * Proxies {@link NetworkModule#providerApiRetrofit(OkHttpClient)}.
   */
  public static Retrofit providerApiRetrofit(NetworkModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.providerApiRetrofit(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
