/*
 * Builds UploadViewModel from a SystemService provider. get fetches the service on every call and
 * constructs a new view model. newInstance does the same without a provider, and create stores the
 * provider.
 */
package com.cyvoria.rider.vm;

import com.cyvoria.rider.api.SystemService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadViewModel_Factory implements Factory<UploadViewModel> {
  private final Provider<SystemService> systemServiceProvider;

  public UploadViewModel_Factory(Provider<SystemService> systemServiceProvider) {
    this.systemServiceProvider = systemServiceProvider;
  }

  @Override
  public UploadViewModel get() {
    return new UploadViewModel(systemServiceProvider.get());
  }

  public static UploadViewModel_Factory create(Provider<SystemService> systemServiceProvider) {
    return new UploadViewModel_Factory(systemServiceProvider);
  }

  public static UploadViewModel newInstance(SystemService systemService) {
    return new UploadViewModel(systemService);
  }
}
