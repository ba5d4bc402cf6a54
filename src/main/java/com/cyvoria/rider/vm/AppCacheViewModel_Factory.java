/*
 * Builds AppCacheViewModel instances from three service providers for teams, stores and members.
 * get asks each provider for a service on every call and passes the services to the constructor in
 * team, store, member order. newInstance does the same with services already at hand. create is a
 * static alias for the constructor.
 */
package com.cyvoria.rider.vm;

import com.cyvoria.rider.api.MemberService;
import com.cyvoria.rider.api.StoreService;
import com.cyvoria.rider.api.TeamService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppCacheViewModel_Factory implements Factory<AppCacheViewModel> {
  private final Provider<TeamService> teamServiceProvider;

  private final Provider<StoreService> storeServiceProvider;

  private final Provider<MemberService> memberServiceProvider;

  public AppCacheViewModel_Factory(Provider<TeamService> teamServiceProvider,
      Provider<StoreService> storeServiceProvider, Provider<MemberService> memberServiceProvider) {
    this.teamServiceProvider = teamServiceProvider;
    this.storeServiceProvider = storeServiceProvider;
    this.memberServiceProvider = memberServiceProvider;
  }

  @Override
  public AppCacheViewModel get() {
    // Every call returns a new view model, even if the services behind it are shared.
    return new AppCacheViewModel(teamServiceProvider.get(), storeServiceProvider.get(), memberServiceProvider.get());
  }

  public static AppCacheViewModel_Factory create(Provider<TeamService> teamServiceProvider,
      Provider<StoreService> storeServiceProvider, Provider<MemberService> memberServiceProvider) {
    return new AppCacheViewModel_Factory(teamServiceProvider, storeServiceProvider, memberServiceProvider);
  }

  public static AppCacheViewModel newInstance(TeamService teamService, StoreService storeService,
      MemberService memberService) {
    return new AppCacheViewModel(teamService, storeService, memberService);
  }
}
