/*
 * Lets dagger-android inject ResetPasswordActivity. The module installs
 * ResetPasswordActivitySubcomponent, and the binding below registers that subcomponent's Factory
 * under the ResetPasswordActivity class key in DispatchingAndroidInjector's map.
 */
package com.cyvoria.rider.di.module;

import com.my.carey.cm.di.ActivityScoped;
import com.cyvoria.rider.ui.auth.reset.password.ResetPasswordActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Module标识这个类是一个Dagger使用的Module，因为在编译时，Dagger会校验Module正确性，所以，请仔细确保没有编写Module导致的错误
 *
 * Dagger.Subcomponent 将Module和注入目标绑定在一起，并创建一个Component用于注入。
 *
 */
@dagger.Module(subcomponents = ActivityBindingModule_ResetPasswordActivity$squirrel_rider_release.ResetPasswordActivitySubcomponent.class)
public abstract class ActivityBindingModule_ResetPasswordActivity$squirrel_rider_release {

    /**
     * The private constructor keeps the module from being instantiated; it exists only for its
     * annotations.
     */
    private ActivityBindingModule_ResetPasswordActivity$squirrel_rider_release() {
    }

    /**
     * Only one entry may exist per class key, so the ResetPasswordActivity key must not be bound
     * again in any other module.
     */
    @Binds
    @IntoMap
    @ClassKey(ResetPasswordActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ResetPasswordActivitySubcomponent.Factory factory);


    @ActivityScoped
    @Subcomponent
    public interface ResetPasswordActivitySubcomponent extends AndroidInjector<ResetPasswordActivity> {

        /**
         * Turns a ResetPasswordActivity instance into the subcomponent that injects it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ResetPasswordActivity> {
        }

    }

}
