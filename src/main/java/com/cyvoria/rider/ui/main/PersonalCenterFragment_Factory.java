/*
 * Builds PersonalCenterFragment objects: get creates a new fragment with its no-argument
 * constructor, injects its Android injector from the stored provider, and then returns it. The
 * static newInstance covers plain construction on its own, and create wraps the provider in a new
 * factory.
 */
package com.cyvoria.rider.ui.main;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalCenterFragment_Factory implements Factory<PersonalCenterFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public PersonalCenterFragment_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  @Override
  public PersonalCenterFragment get() {
    // Each get call produces a separate fragment object; this factory does no caching.
    PersonalCenterFragment newInstance = newInstance();
    // The injector is set before the fragment is returned, so callers of get always receive a
    // fragment with its injector already assigned.
    DaggerFragment_MembersInjector.injectAndroidInjector(newInstance, androidInjectorProvider.get());
    return newInstance;
  }

  public static PersonalCenterFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new PersonalCenterFragment_Factory(androidInjectorProvider);
  }

  public static PersonalCenterFragment newInstance() {
    return new PersonalCenterFragment();
  }
}
