/*
 * Lets dagger-android inject LoginActivity. The module installs LoginActivitySubcomponent, and the
 * binding below adds that subcomponent's Factory under the LoginActivity class key, where
 * DispatchingAndroidInjector finds it.
 */
package com.cyvoria.rider.di.module;

import com.my.carey.cm.di.ActivityScoped;
import com.cyvoria.rider.ui.auth.login.LoginActivity;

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
@dagger.Module(subcomponents = ActivityBindingModule_LoginActivity$squirrel_rider_release.LoginActivitySubcomponent.class)
public abstract class ActivityBindingModule_LoginActivity$squirrel_rider_release {

    private ActivityBindingModule_LoginActivity$squirrel_rider_release() {
    }

    /**
     * If the key and the Factory type name different activities, LoginActivity gets no matching
     * entry and injection fails.
     */
    @Binds
    @IntoMap
    @ClassKey(LoginActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginActivitySubcomponent.Factory factory);


    @ActivityScoped
    @Subcomponent
    public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LoginActivity> {
        }

    }

}
