/*
 * Builds DeliveryHallFragment objects: get constructs a new fragment with the no-argument
 * constructor, sets its Android injector from the stored provider, and returns it. newInstance is
 * kept as a separate static method so that plain construction can be done without injection.
 */
package com.cyvoria.rider.ui.main;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliveryHallFragment_Factory implements Factory<DeliveryHallFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DeliveryHallFragment_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  @Override
  public DeliveryHallFragment get() {
    // A new fragment is made on every get call; this factory keeps no instance between calls.
    DeliveryHallFragment newInstance = newInstance();
    // Injection runs before the fragment is returned, so get never hands out a fragment whose
    // Android injector is unset.
    DaggerFragment_MembersInjector.injectAndroidInjector(newInstance, androidInjectorProvider.get());
    return newInstance;
  }

  public static DeliveryHallFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DeliveryHallFragment_Factory(androidInjectorProvider);
  }

  public static DeliveryHallFragment newInstance() {
    return new DeliveryHallFragment();
  }
}
