/*
 * Fills the injectable fields of an EditMemberActivity from two providers, one for a ViewModel
 * factory and one for a dispatching Android injector. The constructor, or its static alias create,
 * only stores the providers. injectMembers later takes one value from each provider and passes it
 * to the base activity's injector helpers, so every field set here belongs to the base class.
 */
package com.cyvoria.rider.ui.member;

import androidx.lifecycle.ViewModelProvider;

import com.my.carey.cm.base.BaseDaggerActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class EditMemberActivity_MembersInjector implements MembersInjector<EditMemberActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public EditMemberActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<EditMemberActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new EditMemberActivity_MembersInjector(viewModelFactoryProvider, androidInjectorProvider);
  }

  @Override
  public void injectMembers(EditMemberActivity instance) {
    // Values are fetched when injection runs, not when the injector is built, so the provider's
    // binding decides whether activities share an instance or get a fresh one.
    BaseDaggerActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseDaggerActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
