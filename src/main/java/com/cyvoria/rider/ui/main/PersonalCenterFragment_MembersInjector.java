/*
 * Sets the Android injector on a PersonalCenterFragment that already exists, through the same
 * DaggerFragment helper that PersonalCenterFragment_Factory uses after it constructs a fragment.
 */
package com.cyvoria.rider.ui.main;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class PersonalCenterFragment_MembersInjector implements MembersInjector<PersonalCenterFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public PersonalCenterFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<PersonalCenterFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new PersonalCenterFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(PersonalCenterFragment instance) {
    // The provider is read on every call, so re-injecting a fragment replaces its injector with
    // the value the provider returns at that time.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
