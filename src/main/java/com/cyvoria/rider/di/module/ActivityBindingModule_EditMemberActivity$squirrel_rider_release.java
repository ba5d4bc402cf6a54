/*
 * Lets dagger-android inject EditMemberActivity. The module installs
 * EditMemberActivitySubcomponent, and the binding below places that subcomponent's Factory under
 * the EditMemberActivity class key in the map that DispatchingAndroidInjector searches.
 */
package com.cyvoria.rider.di.module;

import com.my.carey.cm.di.ActivityScoped;
import com.cyvoria.rider.ui.member.EditMemberActivity;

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
@dagger.Module(subcomponents = ActivityBindingModule_EditMemberActivity$squirrel_rider_release.EditMemberActivitySubcomponent.class)
public abstract class ActivityBindingModule_EditMemberActivity$squirrel_rider_release {

    /**
     * The class is never instantiated; Dagger only reads its annotations and its abstract binding.
     */
    private ActivityBindingModule_EditMemberActivity$squirrel_rider_release() {
    }

    @Binds
    @IntoMap
    @ClassKey(EditMemberActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditMemberActivitySubcomponent.Factory factory);

    // @ActivityScoped注解自定以注解，用于标记生命周期与Activity生命周期一致的对象
    @ActivityScoped
    // 以下是配置 把本Activity关联到一个Component,使用Subcomponent做了一个1 to 1的绑定。
    @Subcomponent
    public interface EditMemberActivitySubcomponent extends AndroidInjector<EditMemberActivity> {

        /**
         * Receives the activity through create and builds the subcomponent that injects it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EditMemberActivity> {
        }

    }

}
