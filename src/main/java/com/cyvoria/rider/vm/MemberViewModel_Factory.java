/*
 * Builds MemberViewModel from a MemberService provider. get asks the provider for a service on
 * every call and wraps it in a new view model. newInstance does the same with a service passed in
 * directly.
 */
package com.cyvoria.rider.vm;

import com.cyvoria.rider.api.MemberService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemberViewModel_Factory implements Factory<MemberViewModel> {
  private final Provider<MemberService> memberServiceProvider;

  public MemberViewModel_Factory(Provider<MemberService> memberServiceProvider) {
    this.memberServiceProvider = memberServiceProvider;
  }

  @Override
  public MemberViewModel get() {
    return new MemberViewModel(memberServiceProvider.get());
  }

  public static MemberViewModel_Factory create(Provider<MemberService> memberServiceProvider) {
    return new MemberViewModel_Factory(memberServiceProvider);
  }

  public static MemberViewModel newInstance(MemberService memberService) {
    return new MemberViewModel(memberService);
  }
}
