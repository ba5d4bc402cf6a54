/*
 * Builds and holds the app's dependency graph: one component for the App and a subcomponent for
 * each of nine activity screens, with two more for fragments hosted by MainActivity. The
 * constructor runs initialize once, which wires providers for the context and shared preferences
 * from the app, an HTTP client, Retrofit and the API services from the network module, and a
 * ViewModelFactory backed by a class-keyed map of view model providers. Providers wrapped in
 * DoubleCheck build their object on the first get and return that same object afterwards, so each
 * component shares one of each. Activities reach their subcomponent through a dispatcher keyed by
 * exact class; the MainActivity subcomponent widens that dispatcher with the two fragment classes
 * and keeps one instance of each fragment. A caller obtains a component through
 * factory().create(app) and then calls inject(app).
 */
package com.cyvoria.rider.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.my.carey.cm.base.BaseApp_MembersInjector;
import com.my.carey.cm.base.BaseDaggerActivity_MembersInjector;
import com.my.carey.cm.di.ViewModelFactory;
import com.my.carey.cm.di.ViewModelFactory_Factory;
import com.cyvoria.rider.api.MemberService;
import com.cyvoria.rider.api.StoreService;
import com.cyvoria.rider.api.SystemService;
import com.cyvoria.rider.api.TeamService;
import com.cyvoria.rider.base.App;
import com.cyvoria.rider.base.App_MembersInjector;
import com.cyvoria.rider.di.module.ActivityBindingModule_AboutActivity$squirrel_rider_release;
import com.cyvoria.rider.di.module.ActivityBindingModule_ChangePasswordActivity$squirrel_rider_release;
import com.cyvoria.rider.di.module.ActivityBindingModule_EditMemberActivity$squirrel_rider_release;
import com.cyvoria.rider.di.module.ActivityBindingModule_LoginActivity$squirrel_rider_release;
import com.cyvoria.rider.di.module.ActivityBindingModule_MainActivity$squirrel_rider_release;
import com.cyvoria.rider.di.module.ActivityBindingModule_RegisterActivity$squirrel_rider_release;
import com.cyvoria.rider.di.module.ActivityBindingModule_ResetPasswordActivity$squirrel_rider_release;
import com.cyvoria.rider.di.module.ActivityBindingModule_SplashActivity$squirrel_rider_release;
import com.cyvoria.rider.di.module.ActivityBindingModule_TeamDetailActivity$squirrel_rider_release;
import com.cyvoria.rider.di.module.AppModule;
import com.cyvoria.rider.di.module.AppModule_ProvideContext$squirrel_rider_releaseFactory;
import com.cyvoria.rider.di.module.AppModule_ProviderDefaultSharedPreferencesFactory;
import com.cyvoria.rider.di.module.MainModule_DeliveryHallFragment$squirrel_rider_release;
import com.cyvoria.rider.di.module.MainModule_PersonalCenterFragment$squirrel_rider_release;
import com.cyvoria.rider.di.module.NetworkModule;
import com.cyvoria.rider.di.module.NetworkModule_ProviderApiRetrofitFactory;
import com.cyvoria.rider.di.module.NetworkModule_ProviderLogOkHttpClientFactory;
import com.cyvoria.rider.di.module.NetworkModule_ProviderMemberServiceFactory;
import com.cyvoria.rider.di.module.NetworkModule_ProviderOrderServiceFactory;
import com.cyvoria.rider.di.module.NetworkModule_ProviderSignServiceImplFactory;
import com.cyvoria.rider.di.module.NetworkModule_ProviderStoreServiceFactory;
import com.cyvoria.rider.di.module.NetworkModule_ProviderSystemServiceFactory;
import com.cyvoria.rider.di.module.NetworkModule_ProviderTeamServiceFactory;
import com.cyvoria.rider.ui.about.AboutActivity;
import com.cyvoria.rider.ui.auth.change.password.ChangePasswordActivity;
import com.cyvoria.rider.ui.auth.login.LoginActivity;
import com.cyvoria.rider.ui.auth.register.RegisterActivity;
import com.cyvoria.rider.ui.auth.reset.password.ResetPasswordActivity;
import com.cyvoria.rider.ui.main.DeliveryHallFragment;
import com.cyvoria.rider.ui.main.DeliveryHallFragment_Factory;
import com.cyvoria.rider.ui.main.MainActivity;
import com.cyvoria.rider.ui.main.MainActivity_MembersInjector;
import com.cyvoria.rider.ui.main.PersonalCenterFragment;
import com.cyvoria.rider.ui.main.PersonalCenterFragment_Factory;
import com.cyvoria.rider.ui.member.EditMemberActivity;
import com.cyvoria.rider.ui.splash.SplashActivity;
import com.cyvoria.rider.ui.splash.SplashActivity_MembersInjector;
import com.cyvoria.rider.ui.store.detail.TeamDetailActivity;
import com.cyvoria.rider.vm.AppCacheViewModel;
import com.cyvoria.rider.vm.AppCacheViewModel_Factory;
import com.cyvoria.rider.vm.AuthViewModel;
import com.cyvoria.rider.vm.AuthViewModel_Factory;
import com.cyvoria.rider.vm.LocationViewModel;
import com.cyvoria.rider.vm.LocationViewModel_Factory;
import com.cyvoria.rider.vm.MemberViewModel;
import com.cyvoria.rider.vm.MemberViewModel_Factory;
import com.cyvoria.rider.vm.OrderViewModel;
import com.cyvoria.rider.vm.OrderViewModel_Factory;
import com.cyvoria.rider.vm.TeamViewModel;
import com.cyvoria.rider.vm.TeamViewModel_Factory;
import com.cyvoria.rider.vm.UploadViewModel;
import com.cyvoria.rider.vm.UploadViewModel_Factory;
import com.cyvoria.takeout.shop.api.OrderService;
import com.cyvoria.takeout.shop.api.SignServiceImpl;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The raw (Provider) casts used to fill the class-keyed maps need both suppressions, because a
 * concrete provider type does not match the wildcard factory type the map values are declared
 * with.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // InstanceFactory returns the very App passed to create on every get, so the context and
  // preferences below hang off the caller's object.
  private Provider<App> appProvider;

  // Cached by DoubleCheck and read only by the preferences provider, so it is first resolved when
  // preferences are first requested.
  private Provider<Context> provideContext$squirrel_rider_releaseProvider;

  // Read by inject(App) and by the SplashActivity injection; because it is cached, both receive
  // the same SharedPreferences object.
  private Provider<SharedPreferences> providerDefaultSharedPreferencesProvider;

  // Only the Retrofit provider reads this; nothing in the class calls get on it directly.
  private Provider<OkHttpClient> providerLogOkHttpClientProvider;

  // Every Retrofit-backed service provider reads this one field, so all of them share one Retrofit
  // and one HTTP client.
  private Provider<Retrofit> providerApiRetrofitProvider;

  // Feeds both the AppCacheViewModel and the TeamViewModel providers.
  private Provider<TeamService> providerTeamServiceProvider;

  // Read only by the AppCacheViewModel provider.
  private Provider<StoreService> providerStoreServiceProvider;

  // The most widely used service: it feeds AppCacheViewModel, AuthViewModel and MemberViewModel,
  // and the sign service is built from it.
  private Provider<MemberService> providerMemberServiceProvider;

  // Read only by the OrderViewModel provider.
  private Provider<OrderService> providerOrderServiceProvider;

  // Read only by the UploadViewModel provider.
  private Provider<SystemService> providerSystemServiceProvider;

  // Injected into App by injectApp; it depends on the member service, not on Retrofit directly.
  private Provider<SignServiceImpl> providerSignServiceImplProvider;

  // This and the eight factory providers after it are not cached: each get returns a new factory,
  // and each create on that factory builds a new subcomponent.
  private Provider<ActivityBindingModule_SplashActivity$squirrel_rider_release.SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_LoginActivity$squirrel_rider_release.LoginActivitySubcomponent.Factory> loginActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_RegisterActivity$squirrel_rider_release.RegisterActivitySubcomponent.Factory> registerActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_ResetPasswordActivity$squirrel_rider_release.ResetPasswordActivitySubcomponent.Factory> resetPasswordActivitySubcomponentFactoryProvider;

  // Unlike the other eight, the subcomponent this factory produces holds state of its own, namely
  // the fragment providers.
  private Provider<ActivityBindingModule_MainActivity$squirrel_rider_release.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_AboutActivity$squirrel_rider_release.AboutActivitySubcomponent.Factory> aboutActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_TeamDetailActivity$squirrel_rider_release.TeamDetailActivitySubcomponent.Factory> teamDetailActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_EditMemberActivity$squirrel_rider_release.EditMemberActivitySubcomponent.Factory> editMemberActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_ChangePasswordActivity$squirrel_rider_release.ChangePasswordActivitySubcomponent.Factory> changePasswordActivitySubcomponentFactoryProvider;

  // Cached, so App and every activity injected by this component receive the same
  // ViewModelFactory.
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  // Private; only the nested Factory calls it, after checking that the app is not null.
  private DaggerAppComponent(
      AppModule appModuleParam,
      NetworkModule networkModuleParam,
      App appParam) {

    // After this returns every provider field is set, yet no cached object exists yet, since
    // DoubleCheck defers construction to the first get.
    initialize(appModuleParam, networkModuleParam, appParam);

  }

  // Each create on a new Factory yields an independent graph with its own cached client, Retrofit,
  // services and preferences provider.
  public static AppComponent.Factory factory() {
    return new Factory();
  }

  // Builds a fresh map on every call; the values are the field provider objects themselves, so
  // nothing is cached between injections.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // The keys are exact activity classes. The dispatcher looks up the runtime class of the
    // instance, so a subclass of a listed activity has no entry. The 9 is the expected size and
    // equals the number of entries. Fragment classes are absent and are reachable only through the
    // MainActivity subcomponent.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(9).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put(RegisterActivity.class, (Provider) registerActivitySubcomponentFactoryProvider).put(ResetPasswordActivity.class, (Provider) resetPasswordActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(AboutActivity.class, (Provider) aboutActivitySubcomponentFactoryProvider).put(TeamDetailActivity.class, (Provider) teamDetailActivitySubcomponentFactoryProvider).put(EditMemberActivity.class, (Provider) editMemberActivitySubcomponentFactoryProvider).put(ChangePasswordActivity.class, (Provider) changePasswordActivitySubcomponentFactoryProvider).build();
  }

  // Returns a new dispatcher each call, over the nine activity entries; the string-keyed map
  // passed second is empty, so only class-keyed entries can match.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Order matters here. Each create call keeps the provider object it is given rather than reading
  // the field later, so a provider must be assigned before any line that passes it on. The chain
  // runs from the app to the context to the preferences, and from the HTTP client to Retrofit to
  // the five services. The member service must come before the sign service. The nine activity
  // factory providers come first because the MainActivity subcomponent copies them into its maps.
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam,
      final NetworkModule networkModuleParam, final App appParam) {
    // The anonymous provider defers building the factory until a dispatcher looks up
    // SplashActivity.
    this.splashActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_SplashActivity$squirrel_rider_release.SplashActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_SplashActivity$squirrel_rider_release.SplashActivitySubcomponent.Factory get() {
        return new SplashActivitySubcomponentFactory();
      }
    };
    this.loginActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_LoginActivity$squirrel_rider_release.LoginActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_LoginActivity$squirrel_rider_release.LoginActivitySubcomponent.Factory get() {
        return new LoginActivitySubcomponentFactory();
      }
    };
    this.registerActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_RegisterActivity$squirrel_rider_release.RegisterActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_RegisterActivity$squirrel_rider_release.RegisterActivitySubcomponent.Factory get() {
        return new RegisterActivitySubcomponentFactory();
      }
    };
    this.resetPasswordActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_ResetPasswordActivity$squirrel_rider_release.ResetPasswordActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_ResetPasswordActivity$squirrel_rider_release.ResetPasswordActivitySubcomponent.Factory get() {
        return new ResetPasswordActivitySubcomponentFactory();
      }
    };
    // Since both the factory and the subcomponent are new on each use, every injected MainActivity
    // gets its own subcomponent and therefore its own fragment instances.
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_MainActivity$squirrel_rider_release.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_MainActivity$squirrel_rider_release.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    this.aboutActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_AboutActivity$squirrel_rider_release.AboutActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_AboutActivity$squirrel_rider_release.AboutActivitySubcomponent.Factory get() {
        return new AboutActivitySubcomponentFactory();
      }
    };
    this.teamDetailActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_TeamDetailActivity$squirrel_rider_release.TeamDetailActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_TeamDetailActivity$squirrel_rider_release.TeamDetailActivitySubcomponent.Factory get() {
        return new TeamDetailActivitySubcomponentFactory();
      }
    };
    this.editMemberActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_EditMemberActivity$squirrel_rider_release.EditMemberActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_EditMemberActivity$squirrel_rider_release.EditMemberActivitySubcomponent.Factory get() {
        return new EditMemberActivitySubcomponentFactory();
      }
    };
    this.changePasswordActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_ChangePasswordActivity$squirrel_rider_release.ChangePasswordActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_ChangePasswordActivity$squirrel_rider_release.ChangePasswordActivitySubcomponent.Factory get() {
        return new ChangePasswordActivitySubcomponentFactory();
      }
    };
    // The app was already null-checked by Factory.create before it reaches this line.
    this.appProvider = InstanceFactory.create(appParam);
    // Worked path: the first get on preferences calls this cached provider, which calls
    // appProvider once; later preference gets return the cached value without touching AppModule
    // again.
    this.provideContext$squirrel_rider_releaseProvider = DoubleCheck.provider(AppModule_ProvideContext$squirrel_rider_releaseFactory.create(appModuleParam, appProvider));
    this.providerDefaultSharedPreferencesProvider = DoubleCheck.provider(AppModule_ProviderDefaultSharedPreferencesFactory.create(appModuleParam, provideContext$squirrel_rider_releaseProvider));
    // The client takes only the module as input, so it is the root of the network chain.
    this.providerLogOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProviderLogOkHttpClientFactory.create(networkModuleParam));
    // Both this and the client provider are cached, so however many services ask, the client and
    // Retrofit are each built once per component.
    this.providerApiRetrofitProvider = DoubleCheck.provider(NetworkModule_ProviderApiRetrofitFactory.create(networkModuleParam, providerLogOkHttpClientProvider));
    // The first get on any of the Retrofit-backed services builds the client, then Retrofit, then
    // that service; later services reuse the first two.
    this.providerTeamServiceProvider = DoubleCheck.provider(NetworkModule_ProviderTeamServiceFactory.create(networkModuleParam, providerApiRetrofitProvider));
    this.providerStoreServiceProvider = DoubleCheck.provider(NetworkModule_ProviderStoreServiceFactory.create(networkModuleParam, providerApiRetrofitProvider));
    this.providerMemberServiceProvider = DoubleCheck.provider(NetworkModule_ProviderMemberServiceFactory.create(networkModuleParam, providerApiRetrofitProvider));
    this.providerOrderServiceProvider = DoubleCheck.provider(NetworkModule_ProviderOrderServiceFactory.create(networkModuleParam, providerApiRetrofitProvider));
    this.providerSystemServiceProvider = DoubleCheck.provider(NetworkModule_ProviderSystemServiceFactory.create(networkModuleParam, providerApiRetrofitProvider));
    // Because this reads the member service provider, a get here pulls in the member service,
    // Retrofit and the client in turn.
    this.providerSignServiceImplProvider = DoubleCheck.provider(NetworkModule_ProviderSignServiceImplFactory.create(networkModuleParam, providerMemberServiceProvider));
    // The view model providers are not wrapped in DoubleCheck, so this component keeps no cached
    // view model; AppCacheViewModel is the only one needing three services.
    Provider<AppCacheViewModel> appCacheViewModelProvider = AppCacheViewModel_Factory.create(providerTeamServiceProvider, providerStoreServiceProvider, providerMemberServiceProvider);
    Provider<AuthViewModel> authViewModelProvider = AuthViewModel_Factory.create(providerMemberServiceProvider);
    Provider<OrderViewModel> orderViewModelProvider = OrderViewModel_Factory.create(providerOrderServiceProvider);
    Provider<TeamViewModel> teamViewModelProvider = TeamViewModel_Factory.create(providerTeamServiceProvider);
    // The upload view model depends only on the system service.
    Provider<UploadViewModel> uploadViewModelProvider = UploadViewModel_Factory.create(providerSystemServiceProvider);
    Provider<MemberViewModel> memberViewModelProvider = MemberViewModel_Factory.create(providerMemberServiceProvider);
    // Seven entries, matching the builder size of 7. LocationViewModel_Factory.create takes no
    // argument, so that view model needs no service. The map holds providers, so no view model is
    // built here; DoubleCheck keeps one ViewModelFactory for the component.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(7).put(AppCacheViewModel.class, (Provider) appCacheViewModelProvider).put(AuthViewModel.class, (Provider) authViewModelProvider).put(OrderViewModel.class, (Provider) orderViewModelProvider).put(TeamViewModel.class, (Provider) teamViewModelProvider).put(UploadViewModel.class, (Provider) uploadViewModelProvider).put(MemberViewModel.class, (Provider) memberViewModelProvider).put(LocationViewModel.class, (Provider) LocationViewModel_Factory.create()).build()));
  }

  // Fills the App's fields from this component; it does not return the app.
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  // On a first call the gets below trigger the lazy builds: preferences build the context first,
  // and the sign service builds the member service, Retrofit and the client. A repeat call reuses
  // every cached object, but installs a newly built dispatcher.
  private App injectApp(App instance) {
    // App's dispatcher knows only the nine activity classes, not the two fragment classes.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    BaseApp_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // The same cached preferences object that SplashActivity later receives.
    App_MembersInjector.injectSp(instance, providerDefaultSharedPreferencesProvider.get());
    App_MembersInjector.injectSignService(instance, providerSignServiceImplProvider.get());
    return instance;
  }

  // Preconditions.checkNotNull throws NullPointerException for a null activity before any
  // subcomponent is built.
  private final class SplashActivitySubcomponentFactory implements ActivityBindingModule_SplashActivity$squirrel_rider_release.SplashActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_SplashActivity$squirrel_rider_release.SplashActivitySubcomponent create(
        SplashActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SplashActivitySubcomponentImpl(activity);
    }
  }

  // Holds no state: the constructor keeps nothing, so injection depends only on the instance
  // passed to inject.
  private final class SplashActivitySubcomponentImpl implements ActivityBindingModule_SplashActivity$squirrel_rider_release.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivity activity) {
    }

    /**
     * Sets the two base class fields and then the splash screen's own preferences field, so App
     * and the splash screen share one SharedPreferences object.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      BaseDaggerActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // This resolves to the outer method, so the splash screen's dispatcher has the nine activity
      // entries.
      BaseDaggerActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      SplashActivity_MembersInjector.injectSp(instance, providerDefaultSharedPreferencesProvider.get());
      return instance;
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }
  }

  // A null activity fails with NullPointerException here, before any subcomponent is built.
  private final class LoginActivitySubcomponentFactory implements ActivityBindingModule_LoginActivity$squirrel_rider_release.LoginActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_LoginActivity$squirrel_rider_release.LoginActivitySubcomponent create(
        LoginActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LoginActivitySubcomponentImpl(activity);
    }
  }

  // Stateless; the constructor keeps nothing from the activity.
  private final class LoginActivitySubcomponentImpl implements ActivityBindingModule_LoginActivity$squirrel_rider_release.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivity activity) {
    }

    /**
     * Only the two base class fields are set; LoginActivity gets no member of its own from this
     * component.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      BaseDaggerActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseDaggerActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }
  }

  // Same null check as the other activity factories: a null activity never reaches the
  // subcomponent constructor.
  private final class RegisterActivitySubcomponentFactory implements ActivityBindingModule_RegisterActivity$squirrel_rider_release.RegisterActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_RegisterActivity$squirrel_rider_release.RegisterActivitySubcomponent create(
        RegisterActivity activity) {
      Preconditions.checkNotNull(activity);
      return new RegisterActivitySubcomponentImpl(activity);
    }
  }

  // Stateless; injection reads only shared component providers.
  private final class RegisterActivitySubcomponentImpl implements ActivityBindingModule_RegisterActivity$squirrel_rider_release.RegisterActivitySubcomponent {
    private RegisterActivitySubcomponentImpl(RegisterActivity activity) {
    }

    /**
     * Like login, only the view model factory and the nine-entry dispatcher are set.
     */
    private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
      BaseDaggerActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseDaggerActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    @Override
    public void inject(RegisterActivity activity) {
      injectRegisterActivity(activity);
    }
  }

  // A null activity fails with NullPointerException before any subcomponent is built.
  private final class ResetPasswordActivitySubcomponentFactory implements ActivityBindingModule_ResetPasswordActivity$squirrel_rider_release.ResetPasswordActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_ResetPasswordActivity$squirrel_rider_release.ResetPasswordActivitySubcomponent create(
        ResetPasswordActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ResetPasswordActivitySubcomponentImpl(activity);
    }
  }

  // Stateless; nothing from the activity is kept.
  private final class ResetPasswordActivitySubcomponentImpl implements ActivityBindingModule_ResetPasswordActivity$squirrel_rider_release.ResetPasswordActivitySubcomponent {
    private ResetPasswordActivitySubcomponentImpl(ResetPasswordActivity activity) {
    }

    /**
     * Sets only the two base class fields, both drawn from the outer component.
     */
    private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
      BaseDaggerActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseDaggerActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    @Override
    public void inject(ResetPasswordActivity activity) {
      injectResetPasswordActivity(activity);
    }
  }

  // A null activity fails with NullPointerException before the stateful subcomponent is built.
  private final class MainActivitySubcomponentFactory implements ActivityBindingModule_MainActivity$squirrel_rider_release.MainActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_MainActivity$squirrel_rider_release.MainActivitySubcomponent create(
        MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(activity);
    }
  }

  // The one activity subcomponent with state: two fragment subcomponent factory providers and two
  // cached fragment providers, all set by initialize when it is constructed.
  private final class MainActivitySubcomponentImpl implements ActivityBindingModule_MainActivity$squirrel_rider_release.MainActivitySubcomponent {
    private Provider<MainModule_DeliveryHallFragment$squirrel_rider_release.DeliveryHallFragmentSubcomponent.Factory> deliveryHallFragmentSubcomponentFactoryProvider;

    private Provider<MainModule_PersonalCenterFragment$squirrel_rider_release.PersonalCenterFragmentSubcomponent.Factory> personalCenterFragmentSubcomponentFactoryProvider;

    /**
     * Cached per subcomponent, so repeated gets within one MainActivity subcomponent return the
     * same DeliveryHallFragment.
     */
    private Provider<DeliveryHallFragment> deliveryHallFragmentProvider;

    /**
     * Cached per subcomponent, just like the delivery hall fragment provider.
     */
    private Provider<PersonalCenterFragment> personalCenterFragmentProvider;

    /**
     * The outer fields this reads are already set, because the outer initialize finished before
     * any dispatcher could reach this factory.
     */
    private MainActivitySubcomponentImpl(MainActivity activity) {

      initialize(activity);

    }

    /**
     * The values in this map are field providers, and the two fragment entries are only set once
     * initialize has run.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // This holds the same nine activity entries as the outer map plus the two fragments, eleven in
      // all. Fragments hosted by MainActivity find their injector factories here; the outer map
      // has no fragment entries.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(11).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put(RegisterActivity.class, (Provider) registerActivitySubcomponentFactoryProvider).put(ResetPasswordActivity.class, (Provider) resetPasswordActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(AboutActivity.class, (Provider) aboutActivitySubcomponentFactoryProvider).put(TeamDetailActivity.class, (Provider) teamDetailActivitySubcomponentFactoryProvider).put(EditMemberActivity.class, (Provider) editMemberActivitySubcomponentFactoryProvider).put(ChangePasswordActivity.class, (Provider) changePasswordActivitySubcomponentFactoryProvider).put(DeliveryHallFragment.class, (Provider) deliveryHallFragmentSubcomponentFactoryProvider).put(PersonalCenterFragment.class, (Provider) personalCenterFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * This shadows the outer method of the same name. Calls made inside this subcomponent and
     * inside its fragment subcomponents therefore get the eleven-entry map, not the nine-entry one.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * The two fragment factory providers must be assigned first, because the map builders below
     * take the provider objects as they are when those lines run.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivity activity) {
      this.deliveryHallFragmentSubcomponentFactoryProvider = new Provider<MainModule_DeliveryHallFragment$squirrel_rider_release.DeliveryHallFragmentSubcomponent.Factory>() {
        @Override
        public MainModule_DeliveryHallFragment$squirrel_rider_release.DeliveryHallFragmentSubcomponent.Factory get() {
          return new DeliveryHallFragmentSubcomponentFactory();
        }
      };
      this.personalCenterFragmentSubcomponentFactoryProvider = new Provider<MainModule_PersonalCenterFragment$squirrel_rider_release.PersonalCenterFragmentSubcomponent.Factory>() {
        @Override
        public MainModule_PersonalCenterFragment$squirrel_rider_release.PersonalCenterFragmentSubcomponent.Factory get() {
          return new PersonalCenterFragmentSubcomponentFactory();
        }
      };
      // The fragment factory receives a provider of a dispatcher over the same eleven classes,
      // built through MapProviderFactory. That map is built once per subcomponent, unlike the one
      // made on each call of the inner map method. DoubleCheck yields one DeliveryHallFragment per
      // subcomponent.
      this.deliveryHallFragmentProvider = DoubleCheck.provider(DeliveryHallFragment_Factory.create(DispatchingAndroidInjector_Factory.create(MapProviderFactory.<Class<?>, AndroidInjector.Factory<?>>builder(11).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put(RegisterActivity.class, (Provider) registerActivitySubcomponentFactoryProvider).put(ResetPasswordActivity.class, (Provider) resetPasswordActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(AboutActivity.class, (Provider) aboutActivitySubcomponentFactoryProvider).put(TeamDetailActivity.class, (Provider) teamDetailActivitySubcomponentFactoryProvider).put(EditMemberActivity.class, (Provider) editMemberActivitySubcomponentFactoryProvider).put(ChangePasswordActivity.class, (Provider) changePasswordActivitySubcomponentFactoryProvider).put(DeliveryHallFragment.class, (Provider) deliveryHallFragmentSubcomponentFactoryProvider).put(PersonalCenterFragment.class, (Provider) personalCenterFragmentSubcomponentFactoryProvider).build(), MapFactory.<String, Provider<AndroidInjector.Factory<?>>>emptyMapProvider())));
      // Same wiring as the line above, for PersonalCenterFragment; the two fragments get separate
      // dispatcher providers built from the same eleven entries.
      this.personalCenterFragmentProvider = DoubleCheck.provider(PersonalCenterFragment_Factory.create(DispatchingAndroidInjector_Factory.create(MapProviderFactory.<Class<?>, AndroidInjector.Factory<?>>builder(11).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put(RegisterActivity.class, (Provider) registerActivitySubcomponentFactoryProvider).put(ResetPasswordActivity.class, (Provider) resetPasswordActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(AboutActivity.class, (Provider) aboutActivitySubcomponentFactoryProvider).put(TeamDetailActivity.class, (Provider) teamDetailActivitySubcomponentFactoryProvider).put(EditMemberActivity.class, (Provider) editMemberActivitySubcomponentFactoryProvider).put(ChangePasswordActivity.class, (Provider) changePasswordActivitySubcomponentFactoryProvider).put(DeliveryHallFragment.class, (Provider) deliveryHallFragmentSubcomponentFactoryProvider).put(PersonalCenterFragment.class, (Provider) personalCenterFragmentSubcomponentFactoryProvider).build(), MapFactory.<String, Provider<AndroidInjector.Factory<?>>>emptyMapProvider())));
    }

    /**
     * Base fields first, then the fragments. The first inject creates both fragments through the
     * cached providers, and a second inject on the same subcomponent hands over the same two
     * objects.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseDaggerActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // This dispatcher holds the two fragment factories, which the outer dispatcher lacks.
      BaseDaggerActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MainActivity_MembersInjector.injectDeliveryHallFragment(instance, deliveryHallFragmentProvider.get());
      MainActivity_MembersInjector.injectPersonalCenterFragment(instance, personalCenterFragmentProvider.get());
      return instance;
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * A null fragment fails with NullPointerException before the fragment subcomponent is built.
     */
    private final class PersonalCenterFragmentSubcomponentFactory implements MainModule_PersonalCenterFragment$squirrel_rider_release.PersonalCenterFragmentSubcomponent.Factory {
      @Override
      public MainModule_PersonalCenterFragment$squirrel_rider_release.PersonalCenterFragmentSubcomponent create(
          PersonalCenterFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PersonalCenterFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * A null fragment fails with NullPointerException before the fragment subcomponent is built.
     */
    private final class DeliveryHallFragmentSubcomponentFactory implements MainModule_DeliveryHallFragment$squirrel_rider_release.DeliveryHallFragmentSubcomponent.Factory {
      @Override
      public MainModule_DeliveryHallFragment$squirrel_rider_release.DeliveryHallFragmentSubcomponent create(
          DeliveryHallFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new DeliveryHallFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Stateless; only the fragment's android injector field is set.
     */
    private final class PersonalCenterFragmentSubcomponentImpl implements MainModule_PersonalCenterFragment$squirrel_rider_release.PersonalCenterFragmentSubcomponent {
      private PersonalCenterFragmentSubcomponentImpl(PersonalCenterFragment fragment) {
      }

      private PersonalCenterFragment injectPersonalCenterFragment(PersonalCenterFragment instance) {
        // A separate dispatcher object from the one handed to the fragment's factory, though both
        // are built from the same eleven keys.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
        return instance;
      }

      @Override
      public void inject(PersonalCenterFragment fragment) {
        injectPersonalCenterFragment(fragment);
      }
    }

    /**
     * Stateless; the constructor keeps nothing from the fragment.
     */
    private final class DeliveryHallFragmentSubcomponentImpl implements MainModule_DeliveryHallFragment$squirrel_rider_release.DeliveryHallFragmentSubcomponent {
      private DeliveryHallFragmentSubcomponentImpl(DeliveryHallFragment fragment) {
      }

      private DeliveryHallFragment injectDeliveryHallFragment(DeliveryHallFragment instance) {
        // The resulting dispatcher can resolve both fragment classes and all nine activities.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
        return instance;
      }

      @Override
      public void inject(DeliveryHallFragment fragment) {
        injectDeliveryHallFragment(fragment);
      }
    }
  }

  // A null activity fails with NullPointerException before any subcomponent is built.
  private final class AboutActivitySubcomponentFactory implements ActivityBindingModule_AboutActivity$squirrel_rider_release.AboutActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_AboutActivity$squirrel_rider_release.AboutActivitySubcomponent create(
        AboutActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AboutActivitySubcomponentImpl(activity);
    }
  }

  // Stateless; the constructor keeps nothing from the activity.
  private final class AboutActivitySubcomponentImpl implements ActivityBindingModule_AboutActivity$squirrel_rider_release.AboutActivitySubcomponent {
    private AboutActivitySubcomponentImpl(AboutActivity activity) {
    }

    /**
     * Only the two base class fields, both from the outer component.
     */
    private AboutActivity injectAboutActivity(AboutActivity instance) {
      BaseDaggerActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseDaggerActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    @Override
    public void inject(AboutActivity activity) {
      injectAboutActivity(activity);
    }
  }

  // A null activity fails with NullPointerException before any subcomponent is built.
  private final class TeamDetailActivitySubcomponentFactory implements ActivityBindingModule_TeamDetailActivity$squirrel_rider_release.TeamDetailActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_TeamDetailActivity$squirrel_rider_release.TeamDetailActivitySubcomponent create(
        TeamDetailActivity activity) {
      Preconditions.checkNotNull(activity);
      return new TeamDetailActivitySubcomponentImpl(activity);
    }
  }

  // Stateless; the constructor keeps nothing from the activity.
  private final class TeamDetailActivitySubcomponentImpl implements ActivityBindingModule_TeamDetailActivity$squirrel_rider_release.TeamDetailActivitySubcomponent {
    private TeamDetailActivitySubcomponentImpl(TeamDetailActivity activity) {
    }

    /**
     * Sets only the shared view model factory and a fresh nine-entry dispatcher.
     */
    private TeamDetailActivity injectTeamDetailActivity(TeamDetailActivity instance) {
      BaseDaggerActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseDaggerActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    @Override
    public void inject(TeamDetailActivity activity) {
      injectTeamDetailActivity(activity);
    }
  }

  // A null activity fails with NullPointerException before any subcomponent is built.
  private final class EditMemberActivitySubcomponentFactory implements ActivityBindingModule_EditMemberActivity$squirrel_rider_release.EditMemberActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_EditMemberActivity$squirrel_rider_release.EditMemberActivitySubcomponent create(
        EditMemberActivity activity) {
      Preconditions.checkNotNull(activity);
      return new EditMemberActivitySubcomponentImpl(activity);
    }
  }

  // Stateless; the constructor keeps nothing from the activity.
  private final class EditMemberActivitySubcomponentImpl implements ActivityBindingModule_EditMemberActivity$squirrel_rider_release.EditMemberActivitySubcomponent {
    private EditMemberActivitySubcomponentImpl(EditMemberActivity activity) {
    }

    /**
     * Sets only the two base class fields, both from the outer component.
     */
    private EditMemberActivity injectEditMemberActivity(EditMemberActivity instance) {
      BaseDaggerActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseDaggerActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    @Override
    public void inject(EditMemberActivity activity) {
      injectEditMemberActivity(activity);
    }
  }

  // A null activity fails with NullPointerException before any subcomponent is built.
  private final class ChangePasswordActivitySubcomponentFactory implements ActivityBindingModule_ChangePasswordActivity$squirrel_rider_release.ChangePasswordActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_ChangePasswordActivity$squirrel_rider_release.ChangePasswordActivitySubcomponent create(
        ChangePasswordActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ChangePasswordActivitySubcomponentImpl(activity);
    }
  }

  // Stateless; the constructor keeps nothing from the activity.
  private final class ChangePasswordActivitySubcomponentImpl implements ActivityBindingModule_ChangePasswordActivity$squirrel_rider_release.ChangePasswordActivitySubcomponent {
    private ChangePasswordActivitySubcomponentImpl(ChangePasswordActivity activity) {
    }

    /**
     * Sets only the view model factory and the nine-entry dispatcher, like the other plain
     * activity subcomponents.
     */
    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
      BaseDaggerActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseDaggerActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    @Override
    public void inject(ChangePasswordActivity activity) {
      injectChangePasswordActivity(activity);
    }
  }

  // Static, as it needs no outer instance; each create builds new AppModule and NetworkModule
  // objects, so two calls produce two components with separate cached objects.
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(App app) {
      // A null app fails here with NullPointerException, before any module or provider is made.
      Preconditions.checkNotNull(app);
      return new DaggerAppComponent(new AppModule(), new NetworkModule(), app);
    }
  }
}
