/*
 * Lets dagger-android inject TeamDetailActivity. The module installs
 * TeamDetailActivitySubcomponent and maps that subcomponent's Factory under the TeamDetailActivity
 * class key, which DispatchingAndroidInjector uses to find it.
 */
package com.cyvoria.rider.di.module;

import com.my.carey.cm.di.ActivityScoped;
import com.cyvoria.rider.ui.store.detail.TeamDetailActivity;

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
@dagger.Module(subcomponents = ActivityBindingModule_TeamDetailActivity$squirrel_rider_release.TeamDetailActivitySubcomponent.class)
public abstract class ActivityBindingModule_TeamDetailActivity$squirrel_rider_release {

    private ActivityBindingModule_TeamDetailActivity$squirrel_rider_release() {
    }

    /**
     * Without this map entry, injecting a TeamDetailActivity finds no factory under its class key
     * and fails.
     */
    @Binds
    @IntoMap
    @ClassKey(TeamDetailActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TeamDetailActivitySubcomponent.Factory factory);


    @ActivityScoped
    @Subcomponent
    public interface TeamDetailActivitySubcomponent extends AndroidInjector<TeamDetailActivity> {

        /**
         * create takes the TeamDetailActivity instance and returns the subcomponent that fills its
         * fields.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TeamDetailActivity> {
        }

    }

}
