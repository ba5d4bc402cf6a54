/*
 * Builds TeamViewModel from a TeamService provider. get fetches a service on every call and wraps
 * it in a new view model. newInstance takes a service already in hand.
 */
package com.cyvoria.rider.vm;

import com.cyvoria.rider.api.TeamService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeamViewModel_Factory implements Factory<TeamViewModel> {
  private final Provider<TeamService> teamServiceProvider;

  public TeamViewModel_Factory(Provider<TeamService> teamServiceProvider) {
    this.teamServiceProvider = teamServiceProvider;
  }

  @Override
  public TeamViewModel get() {
    return new TeamViewModel(teamServiceProvider.get());
  }

  public static TeamViewModel_Factory create(Provider<TeamService> teamServiceProvider) {
    return new TeamViewModel_Factory(teamServiceProvider);
  }

  public static TeamViewModel newInstance(TeamService teamService) {
    return new TeamViewModel(teamService);
  }
}
