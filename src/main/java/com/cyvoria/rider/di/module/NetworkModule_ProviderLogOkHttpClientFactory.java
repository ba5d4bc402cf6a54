package com.cyvoria.rider.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttpClient that the Retrofit factory consumes by calling NetworkModule's
 * providerLogOkHttpClient, which takes no inputs. Of the factories here, it is the only one that
 * needs no Provider.
 */
public final class NetworkModule_ProviderLogOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProviderLogOkHttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Calls the module again on every get(); a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providerLogOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Needs only the module, since the client has no dependencies.
   */
  public static NetworkModule_ProviderLogOkHttpClientFactory create(NetworkModule module) {
    return new NetworkModule_ProviderLogOkHttpClientFactory(module);
  }

  /**
   * Proxies {@link NetworkModule#providerLogOkHttpClient()}.
   */
  public static OkHttpClient providerLogOkHttpClient(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.providerLogOkHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
