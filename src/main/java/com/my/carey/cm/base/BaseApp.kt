/*
 * Gives the application a ViewModelStore of its own, so view models fetched through
 * getAppScopeViewModel live as long as the process and are shared by every caller asking for the
 * same class. The injected factory builds them. A lifecycle callback counts started activities,
 * and that count drives foreground.
 */
package com.my.carey.cm.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import dagger.android.DaggerApplication
import javax.inject.Inject

/**
 * Holds the app-scoped ViewModels and tells whether any activity of the app is started.
 */
abstract class BaseApp : DaggerApplication() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val appViewModelStore = ViewModelStore()
    private var startedActivities = 0

    val foreground: Boolean
        get() = startedActivities > 0

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // When one screen opens another, the new one starts before the old one stops, so the
            // count briefly reaches 2 and does not drop to 0 during the switch.
            override fun onActivityStarted(activity: Activity) { startedActivities++ }
            override fun onActivityStopped(activity: Activity) { startedActivities-- }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * viewModelFactory must be injected before the first call; later calls for the same class
     * return the stored instance.
     */
    fun <T : ViewModel> getAppScopeViewModel(modelClass: Class<T>): T =
        ViewModelProvider(appViewModelStore, viewModelFactory).get(modelClass)
}
