/*
 * Lets dagger-android inject DeliveryHallFragment. The module installs
 * DeliveryHallFragmentSubcomponent and maps its Factory under the DeliveryHallFragment class key
 * for the dispatching injector.
 */
package com.cyvoria.rider.di.module;

import com.cyvoria.rider.ui.main.DeliveryHallFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainModule_DeliveryHallFragment$squirrel_rider_release.DeliveryHallFragmentSubcomponent.class)
public abstract class MainModule_DeliveryHallFragment$squirrel_rider_release {

    private MainModule_DeliveryHallFragment$squirrel_rider_release() {
    }

    /**
     * The key must be DeliveryHallFragment.class, or the fragment finds no factory when it asks to
     * be injected.
     */
    @Binds
    @IntoMap
    @ClassKey(DeliveryHallFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeliveryHallFragmentSubcomponent.Factory factory);

    /**
     * Has no scope annotation, unlike the activity subcomponents, so it cannot hold scoped
     * bindings of its own.
     */
    @Subcomponent
    public interface DeliveryHallFragmentSubcomponent extends AndroidInjector<DeliveryHallFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeliveryHallFragment> {
        }

    }

}
