/*
 * Completes a MainActivity by setting four members: the view-model factory and the Android
 * injector through the base activity's static helpers, then the deliveryHallFragment and
 * personalCenterFragment fields directly. Every provider is read inside injectMembers, and the two
 * fragment setters are public static so that each field can be assigned on its own. These setters
 * write the fields directly, so those fields cannot be private.
 */
package com.cyvoria.rider.ui.main;

import androidx.lifecycle.ViewModelProvider;

import com.my.carey.cm.base.BaseDaggerActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Whatever this provider returns is stored as-is in the activity's deliveryHallFragment field.
   */
  private final Provider<DeliveryHallFragment> deliveryHallFragmentProvider;

  /**
   * Whatever this provider returns is stored as-is in the activity's personalCenterFragment field.
   */
  private final Provider<PersonalCenterFragment> personalCenterFragmentProvider;

  public MainActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DeliveryHallFragment> deliveryHallFragmentProvider,
      Provider<PersonalCenterFragment> personalCenterFragmentProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.deliveryHallFragmentProvider = deliveryHallFragmentProvider;
    this.personalCenterFragmentProvider = personalCenterFragmentProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DeliveryHallFragment> deliveryHallFragmentProvider,
      Provider<PersonalCenterFragment> personalCenterFragmentProvider) {
    return new MainActivity_MembersInjector(viewModelFactoryProvider, androidInjectorProvider, deliveryHallFragmentProvider, personalCenterFragmentProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The base members are set first and the fragment fields after them; each of the four
    // providers is called exactly once per injectMembers call.
    BaseDaggerActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseDaggerActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The fragments are obtained while the activity is being injected, so a second injection
    // replaces both fields with the providers' current values.
    injectDeliveryHallFragment(instance, deliveryHallFragmentProvider.get());
    injectPersonalCenterFragment(instance, personalCenterFragmentProvider.get());
  }

  public static void injectDeliveryHallFragment(MainActivity instance,
      DeliveryHallFragment deliveryHallFragment) {
    // This is a plain field write with no null check, so a null from the provider is stored as
    // null.
    instance.deliveryHallFragment = deliveryHallFragment;
  }

  public static void injectPersonalCenterFragment(MainActivity instance,
      PersonalCenterFragment personalCenterFragment) {
    // Same direct write as injectDeliveryHallFragment, applied to the personal-center field.
    instance.personalCenterFragment = personalCenterFragment;
  }
}
