/*
 * Sets BaseApp's injected viewModelFactory field for the component that injects the application.
 */
package com.my.carey.cm.base;

import androidx.lifecycle.ViewModelProvider;

public final class BaseApp_MembersInjector {
  private BaseApp_MembersInjector() {
  }

  public static void injectViewModelFactory(BaseApp instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
