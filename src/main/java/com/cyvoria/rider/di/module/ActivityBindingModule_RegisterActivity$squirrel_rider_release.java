/*
 * Lets dagger-android inject RegisterActivity. The module installs RegisterActivitySubcomponent
 * and maps its Factory under the RegisterActivity class key for DispatchingAndroidInjector.
 */
package com.cyvoria.rider.di.module;

import com.my.carey.cm.di.ActivityScoped;
import com.cyvoria.rider.ui.auth.register.RegisterActivity;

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
@dagger.Module(subcomponents = ActivityBindingModule_RegisterActivity$squirrel_rider_release.RegisterActivitySubcomponent.class)
public abstract class ActivityBindingModule_RegisterActivity$squirrel_rider_release {

    private ActivityBindingModule_RegisterActivity$squirrel_rider_release() {
    }

    /**
     * The map value is the Factory rather than a built subcomponent, so nothing is created until a
     * RegisterActivity is actually injected.
     */
    @Binds
    @IntoMap
    @ClassKey(RegisterActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RegisterActivitySubcomponent.Factory factory);


    @ActivityScoped
    @Subcomponent
    public interface RegisterActivitySubcomponent extends AndroidInjector<RegisterActivity> {

        /**
         * A call to create with the activity yields the subcomponent; that subcomponent's inject
         * then fills the activity's fields.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RegisterActivity> {
        }

    }

}
