/*
 * Fills BaseDaggerActivity's two injected fields, the view-model factory and the dispatching
 * injector, with one static setter per field, for the component that injects the activity.
 */
package com.my.carey.cm.base;

import androidx.lifecycle.ViewModelProvider;

import dagger.android.DispatchingAndroidInjector;

public final class BaseDaggerActivity_MembersInjector {
  private BaseDaggerActivity_MembersInjector() {
  }

  public static void injectViewModelFactory(BaseDaggerActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAndroidInjector(BaseDaggerActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
