/*
 * Registers every activity that takes part in dagger.android injection, creating one child
 * subcomponent per activity whose bindings live as long as that activity. Only MainActivity gets
 * an extra module, so only its fragments can be injected through it. An activity that extends the
 * Dagger base but is not listed here has no injector factory, so injecting it fails at runtime.
 */
package com.cyvoria.rider.di.module

import com.my.carey.cm.di.ActivityScoped
import com.cyvoria.rider.ui.about.AboutActivity
import com.cyvoria.rider.ui.auth.change.password.ChangePasswordActivity
import com.cyvoria.rider.ui.auth.login.LoginActivity
import com.cyvoria.rider.ui.auth.register.RegisterActivity
import com.cyvoria.rider.ui.auth.reset.password.ResetPasswordActivity
import com.cyvoria.rider.ui.main.MainActivity
import com.cyvoria.rider.ui.member.EditMemberActivity
import com.cyvoria.rider.ui.splash.SplashActivity
import com.cyvoria.rider.ui.store.detail.TeamDetailActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBindingModule {

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun splashActivity(): SplashActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun loginActivity(): LoginActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun registerActivity(): RegisterActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun resetPasswordActivity(): ResetPasswordActivity

    /**
     * MainModule is installed only in this subcomponent, so the two main fragments resolve their
     * dependencies through MainActivity's injector.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = [MainModule::class])
    internal abstract fun mainActivity(): MainActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun teamDetailActivity(): TeamDetailActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun editMemberActivity(): EditMemberActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun aboutActivity(): AboutActivity

    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun changePasswordActivity(): ChangePasswordActivity

}
