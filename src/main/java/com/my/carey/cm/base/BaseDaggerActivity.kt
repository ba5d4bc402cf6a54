/*
 * Serves as the base for screens that take part in Dagger. onCreate injects the view-model factory
 * and the dispatching injector, and androidInjector hands out the injector so that fragments can
 * find their own injectors here. The class also offers a reusable blocking progress dialog and a
 * dialog that opens the app's system settings page when a permission is missing.
 */
package com.my.carey.cm.base

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.my.carey.cm.R
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * An activity injected through the app's dispatching injector before onCreate; it also injects
 * its Dagger fragments.
 */
open class BaseDaggerActivity : AppCompatActivity(), HasAndroidInjector {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate because restored fragments attach during it and
        // may already ask this activity for its injector.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    fun showLoading() {
        // The dialog is built once and then reused; the user cannot cancel it, so dismissLoading
        // has to be called to close it.
        val dialog = loadingDialog ?: Dialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
        }
        loadingDialog = dialog
        dialog.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    fun showPermissionDialog(msg: String) {
        MaterialDialog(this).show {
            title(R.string.permissions_missing_title)
            message(text = msg)
            positiveButton(R.string.to_set_up) {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
            }
            negativeButton(R.string.cancel)
        }
    }
}
