/*
 * Builds AuthViewModel from a MemberService provider. get fetches the service on each call and
 * constructs a new view model. newInstance skips the provider and takes a service directly.
 */
package com.cyvoria.rider.vm;

import com.cyvoria.rider.api.MemberService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<MemberService> memberServiceProvider;

  public AuthViewModel_Factory(Provider<MemberService> memberServiceProvider) {
    this.memberServiceProvider = memberServiceProvider;
  }

  @Override
  public AuthViewModel get() {
    return new AuthViewModel(memberServiceProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<MemberService> memberServiceProvider) {
    return new AuthViewModel_Factory(memberServiceProvider);
  }

  public static AuthViewModel newInstance(MemberService memberService) {
    return new AuthViewModel(memberService);
  }
}
