/*
 * Supplies MemberService by passing the Retrofit from retrofitProvider to NetworkModule's
 * providerMemberService. NetworkModule_ProviderSignServiceImplFactory takes a
 * Provider<MemberService>, so it can build on what this factory returns.
 */
package com.cyvoria.rider.di.module;

import com.cyvoria.rider.api.MemberService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProviderMemberServiceFactory implements Factory<MemberService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProviderMemberServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MemberService get() {
    // Resolves Retrofit first; if that provider fails, the module is never called.
    return Preconditions.checkNotNull(
        module.providerMemberService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and the Retrofit provider.
   */
  public static NetworkModule_ProviderMemberServiceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProviderMemberServiceFactory(module, retrofitProvider);
  }

  /**
   * Proxies {@link NetworkModule#providerMemberService(Retrofit)}.
   */
  public static MemberService providerMemberService(NetworkModule instance, Retrofit retrofit) {
    // Rejects a null service with NullPointerException, so a dependant never gets a null
    // MemberService from this path.
    return Preconditions.checkNotNull(
        instance.providerMemberService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
