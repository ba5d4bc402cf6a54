/*
 * Collects the ViewModel classes into a Dagger map keyed by the class given to each ViewModelKey,
 * and binds ViewModelFactory as the app's ViewModelProvider.Factory. A screen can only get a
 * ViewModel through that factory if its class has an entry here. To add one, copy a Binds IntoMap
 * method with a matching key.
 */
package com.cyvoria.rider.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.my.carey.cm.di.ViewModelFactory
import com.my.carey.cm.di.ViewModelKey
import com.cyvoria.rider.vm.AppCacheViewModel
import com.cyvoria.rider.vm.AuthViewModel
import com.cyvoria.rider.vm.LocationViewModel
import com.cyvoria.rider.vm.MemberViewModel
import com.cyvoria.rider.vm.OrderViewModel
import com.cyvoria.rider.vm.TeamViewModel
import com.cyvoria.rider.vm.UploadViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule{

    /**
     * Binds only aliases the concrete class, so each ViewModel listed here must have an Inject
     * constructor for Dagger to build it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AppCacheViewModel::class)
    abstract fun bindsAppCacheViewModel(viewModel: AppCacheViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AuthViewModel::class)
    abstract fun bindsAuthViewModel(viewModel: AuthViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OrderViewModel::class)
    abstract fun bindsOrderViewModel(viewModel: OrderViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TeamViewModel::class)
    abstract fun bindsTeamViewModel(viewModel: TeamViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MemberViewModel::class)
    abstract fun bindsMemberViewModel(viewModel: MemberViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UploadViewModel::class)
    abstract fun bindsUploadViewModel(viewModel: UploadViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LocationViewModel::class)
    abstract fun bindsLocationViewModel(viewModel: LocationViewModel): ViewModel


    /**
     * Wherever a ViewModelProvider.Factory is injected, Dagger supplies ViewModelFactory.
     */
    @Binds
    abstract fun bindsViewModelFactory(viewModelFactory: ViewModelFactory): ViewModelProvider.Factory

}
