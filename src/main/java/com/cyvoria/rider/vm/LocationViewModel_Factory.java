/*
 * LocationViewModel takes no dependencies, so create always hands back one shared factory. get and
 * newInstance each build a new view model.
 */
package com.cyvoria.rider.vm;

import dagger.internal.Factory;

public final class LocationViewModel_Factory implements Factory<LocationViewModel> {
  private static final LocationViewModel_Factory INSTANCE = new LocationViewModel_Factory();

  @Override
  public LocationViewModel get() {
    return new LocationViewModel();
  }

  public static LocationViewModel_Factory create() {
    return INSTANCE;
  }

  public static LocationViewModel newInstance() {
    return new LocationViewModel();
  }
}
