/*
 * Registers how ChangePasswordActivity gets injected. An activity-scoped subcomponent's factory is
 * bound into the map of injector factories under the activity's class, and the dispatching
 * injector looks it up there when that activity is injected. The subcomponent lists no modules, so
 * the activity receives only bindings from the parent graph.
 */
package com.cyvoria.rider.di.module;

import com.my.carey.cm.di.ActivityScoped;
import com.cyvoria.rider.ui.auth.change.password.ChangePasswordActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
@dagger.Module(subcomponents = ActivityBindingModule_ChangePasswordActivity$squirrel_rider_release.ChangePasswordActivitySubcomponent.class)
public abstract class ActivityBindingModule_ChangePasswordActivity$squirrel_rider_release {

    private ActivityBindingModule_ChangePasswordActivity$squirrel_rider_release() {
    }
    @Binds
    @IntoMap
    @ClassKey(ChangePasswordActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChangePasswordActivitySubcomponent.Factory factory);
    @ActivityScoped
    @Subcomponent
    public interface ChangePasswordActivitySubcomponent extends AndroidInjector<ChangePasswordActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChangePasswordActivity> {
        }

    }

}
