/*
 * Supplies a TeamService by asking the Retrofit provider for a Retrofit instance and passing it to
 * the module's providerTeamService method. The static create and providerTeamService methods let
 * callers build the factory, or run the provision step directly, without going through get.
 */
package com.cyvoria.rider.di.module;

import com.cyvoria.rider.api.TeamService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProviderTeamServiceFactory implements Factory<TeamService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProviderTeamServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TeamService get() {
    // The Retrofit provider is queried on every get call, so each TeamService is built from
    // whatever that provider returns at that moment.
    return providerTeamService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProviderTeamServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProviderTeamServiceFactory(module, retrofitProvider);
  }

  public static TeamService providerTeamService(NetworkModule instance, Retrofit retrofit) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // a null TeamService is never handed to a caller.
    return Preconditions.checkNotNull(instance.providerTeamService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
