/*
 * Lets dagger-android inject SplashActivity. The module installs SplashActivitySubcomponent, and
 * the binding below puts that subcomponent's Factory into the class-keyed map that
 * DispatchingAndroidInjector reads for a SplashActivity.
 */
package com.cyvoria.rider.di.module;

import com.my.carey.cm.di.ActivityScoped;
import com.cyvoria.rider.ui.splash.SplashActivity;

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
@dagger.Module(subcomponents = ActivityBindingModule_SplashActivity$squirrel_rider_release.SplashActivitySubcomponent.class)
public abstract class ActivityBindingModule_SplashActivity$squirrel_rider_release {

    private ActivityBindingModule_SplashActivity$squirrel_rider_release() {
    }

    /**
     * The key must be SplashActivity.class so that the lookup matches the activity's runtime
     * class.
     */
    @Binds
    @IntoMap
    @ClassKey(SplashActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SplashActivitySubcomponent.Factory factory);

    /**
     * Scoped objects are kept for a single subcomponent, and a new one is built for each
     * SplashActivity that is injected.
     */
    @ActivityScoped
    @Subcomponent
    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SplashActivity> {
        }

    }

}
