/*
 * Lets dagger-android inject AboutActivity. The module installs AboutActivitySubcomponent, and the
 * binding below puts that subcomponent's Factory into the class-keyed map that
 * DispatchingAndroidInjector reads when an AboutActivity asks to be injected.
 */
package com.cyvoria.rider.di.module;

import com.my.carey.cm.di.ActivityScoped;
import com.cyvoria.rider.ui.about.AboutActivity;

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
@dagger.Module(subcomponents = ActivityBindingModule_AboutActivity$squirrel_rider_release.AboutActivitySubcomponent.class)
public abstract class ActivityBindingModule_AboutActivity$squirrel_rider_release {

    private ActivityBindingModule_AboutActivity$squirrel_rider_release() {
    }

    @Binds
    @IntoMap
    @ClassKey(AboutActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AboutActivitySubcomponent.Factory factory);


    @ActivityScoped
    @Subcomponent
    public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity> {

        /**
         * create(activity) on this factory returns a subcomponent whose inject fills only that one
         * activity.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AboutActivity> {
        }

    }

}
