/*
 * Checks under Robolectric that launching SplashActivity in the App application leaves the
 * fragment tagged PrivacyAgreementDialog showing its dialog after queued main-looper work has run.
 */
package com.cyvoria.rider

import android.os.Looper
import androidx.fragment.app.DialogFragment
import com.cyvoria.rider.base.App
import com.cyvoria.rider.ui.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstStartShowsPrivacyAgreement() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs work queued on the paused main looper, such as a pending fragment commit; a missing
        // dialog makes the cast below throw.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = splash.supportFragmentManager.findFragmentByTag("PrivacyAgreementDialog") as DialogFragment
        assertTrue(dialog.dialog!!.isShowing)
    }
}
