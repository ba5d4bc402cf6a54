/*
 * Finishes setting up a ResetPasswordActivity that already exists by giving it the view-model
 * factory and the Android injector it inherits from the base activity. The constructor and create
 * only store the two providers, and injectMembers reads both providers and forwards their values
 * to the base activity injector's static helpers, so all field writes happen in those helpers.
 */
package com.cyvoria.rider.ui.auth.reset.password;

import androidx.lifecycle.ViewModelProvider;

import com.my.carey.cm.base.BaseDaggerActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ResetPasswordActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<ResetPasswordActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new ResetPasswordActivity_MembersInjector(viewModelFactoryProvider, androidInjectorProvider);
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    // Each get call happens during injection, so a provider that fails at that point fails
    // injectMembers before the second member is set.
    BaseDaggerActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseDaggerActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
