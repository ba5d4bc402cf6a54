/*
 * Sets the Android injector on a DeliveryHallFragment that already exists, using the same
 * DaggerFragment helper that DeliveryHallFragment_Factory calls right after construction.
 */
package com.cyvoria.rider.ui.main;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class DeliveryHallFragment_MembersInjector implements MembersInjector<DeliveryHallFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DeliveryHallFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<DeliveryHallFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DeliveryHallFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(DeliveryHallFragment instance) {
    // The provider is queried on each call, so injecting the same fragment again replaces its
    // injector with the provider's current value.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
