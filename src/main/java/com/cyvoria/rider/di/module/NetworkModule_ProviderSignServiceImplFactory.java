/*
 * Supplies SignServiceImpl by passing the MemberService from memberServiceProvider to
 * NetworkModule's providerSignServiceImpl. App_MembersInjector takes a Provider<SignServiceImpl>
 * to fill App.signService, so this factory is the step between the member API and that field. Each
 * get() asks for a MemberService anew and caches nothing.
 */
package com.cyvoria.rider.di.module;

import com.cyvoria.rider.api.MemberService;
import com.cyvoria.takeout.shop.api.SignServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProviderSignServiceImplFactory
    implements Factory<SignServiceImpl> {
  private final NetworkModule module;

  private final Provider<MemberService> memberServiceProvider;

  public NetworkModule_ProviderSignServiceImplFactory(
      NetworkModule module, Provider<MemberService> memberServiceProvider) {
    this.module = module;
    this.memberServiceProvider = memberServiceProvider;
  }

  @Override
  public SignServiceImpl get() {
    // The MemberService is resolved before the module call, so a failure in that provider stops
    // construction here.
    return Preconditions.checkNotNull(
        module.providerSignServiceImpl(memberServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProviderSignServiceImplFactory create(
      NetworkModule module, Provider<MemberService> memberServiceProvider) {
    // Only stores the module and provider; no MemberService is requested yet.
    return new NetworkModule_ProviderSignServiceImplFactory(module, memberServiceProvider);
  }

  /**
   * Proxies {@link NetworkModule#providerSignServiceImpl(MemberService)}.
   */
  public static SignServiceImpl providerSignServiceImpl(
      NetworkModule instance, MemberService memberService) {
    // A null result throws NullPointerException, so App.signService never receives null through
    // this path.
    return Preconditions.checkNotNull(
        instance.providerSignServiceImpl(memberService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
