/*
 * Binds MainActivity's injector factory into the class-keyed map that the dispatching injector
 * reads. Its activity-scoped subcomponent installs MainModule, so MainModule's bindings live in
 * this per-activity graph, and activity-scoped ones are shared for the life of one MainActivity.
 */
package com.cyvoria.rider.di.module;

import com.my.carey.cm.di.ActivityScoped;
import com.cyvoria.rider.ui.main.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_MainActivity$squirrel_rider_release.MainActivitySubcomponent.class)
public abstract class ActivityBindingModule_MainActivity$squirrel_rider_release {

    private ActivityBindingModule_MainActivity$squirrel_rider_release() {
    }
    @Binds
    @IntoMap
    @ClassKey(MainActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory factory);
    @ActivityScoped
    @Subcomponent(modules = MainModule.class)
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MainActivity> {
        }

    }

}
