/*
 * Lets dagger-android inject PersonalCenterFragment. The module installs
 * PersonalCenterFragmentSubcomponent and maps that subcomponent's Factory under the
 * PersonalCenterFragment class key for the dispatching injector.
 */
package com.cyvoria.rider.di.module;

import com.cyvoria.rider.ui.main.PersonalCenterFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainModule_PersonalCenterFragment$squirrel_rider_release.PersonalCenterFragmentSubcomponent.class)
public abstract class MainModule_PersonalCenterFragment$squirrel_rider_release {

    private MainModule_PersonalCenterFragment$squirrel_rider_release() {
    }

    /**
     * If this entry is missing, injecting PersonalCenterFragment fails because the map has nothing
     * under its class.
     */
    @Binds
    @IntoMap
    @ClassKey(PersonalCenterFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PersonalCenterFragmentSubcomponent.Factory factory);

    /**
     * Carries no scope annotation, so each injection builds a subcomponent that keeps no scoped
     * objects.
     */
    @Subcomponent
    public interface PersonalCenterFragmentSubcomponent extends AndroidInjector<PersonalCenterFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PersonalCenterFragment> {
        }

    }

}
