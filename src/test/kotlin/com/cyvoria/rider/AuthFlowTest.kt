/*
 * Robolectric tests that drive the sign-in screens against BackendTest's backend. They cover
 * consent on first start, routing by login state, password and captcha login, registration handed
 * back to login, and password reset. Each step types into fields and clicks, then reads the newest
 * toast or the next started activity. Where the backend answers asynchronously, idleUntil waits
 * for the result.
 */
package com.cyvoria.rider

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cyvoria.rider.base.App
import com.cyvoria.rider.config.C
import com.cyvoria.rider.support.BackendTest
import com.cyvoria.rider.support.awaitStarted
import com.cyvoria.rider.support.click
import com.cyvoria.rider.support.idleUntil
import com.cyvoria.rider.support.latestToast
import com.cyvoria.rider.support.launch
import com.cyvoria.rider.support.loginAs
import com.cyvoria.rider.support.type
import com.cyvoria.rider.ui.auth.login.LoginActivity
import com.cyvoria.rider.ui.auth.register.RegisterActivity
import com.cyvoria.rider.ui.auth.reset.password.ResetPasswordActivity
import com.cyvoria.rider.ui.main.MainActivity
import com.cyvoria.rider.ui.splash.SplashActivity
import com.my.carey.cm.activity.BrowserActivity
import com.my.carey.cm.view.TimingButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthFlowTest : BackendTest() {
    /**
     * The app's default preferences file, opened with mode 0 (private), which holds the
     * first-start flag.
     */
    private fun sp() = App.instance.getSharedPreferences(C.DEF_PREFERENCES, 0)

    /**
     * Shared check for a successful login: the screen's next start is MainActivity and the login
     * screen is finishing.
     */
    private fun loginScreenLogsIn(login: LoginActivity) {
        assertEquals(MainActivity::class.java.name, login.awaitStarted().component!!.className)
        assertTrue(login.isFinishing)
    }

    @Test
    fun consentOpensLoginAndLaterStartsRouteByLogin() {
        val splash = launch<SplashActivity>()
        // The splash screen is expected to show the consent dialog under this tag; pressing its
        // positive button runs the dialog's agree handler.
        val dialog = splash.supportFragmentManager.findFragmentByTag("PrivacyAgreementDialog") as DialogFragment
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, splash.awaitStarted().component!!.className)
        // The read defaults to true, so false here shows that the flag was actually written.
        assertFalse(sp().getBoolean(C.SP_IS_FIRST_START, true))

        // A second launch with no session still goes to login. Once loginAs sets up a session, the
        // same screen routes to MainActivity.
        val loggedOut = launch<SplashActivity>()
        assertEquals(LoginActivity::class.java.name, loggedOut.awaitStarted().component!!.className)

        backend.loginAs("13800000001")
        val loggedIn = launch<SplashActivity>()
        assertEquals(MainActivity::class.java.name, loggedIn.awaitStarted().component!!.className)
    }

    @Test
    fun passwordLoginChecksItsFieldsAndSavesTheToken() {
        val login = launch<LoginActivity>()
        // Validation runs one field at a time, with one toast each: an empty account first, then a
        // 7-digit number that fails the mobile check, then a missing password.
        login.click(R.id.confirmLogin)
        assertEquals(login.getString(R.string.hint_account), latestToast())
        login.type(R.id.loginAccount, "1380000")
        login.click(R.id.confirmLogin)
        assertEquals(login.getString(R.string.err_mobile), latestToast())
        login.type(R.id.loginAccount, "13800000001")
        login.click(R.id.confirmLogin)
        assertEquals(login.getString(R.string.hint_password), latestToast())
        login.type(R.id.loginPassword, "wrong")
        login.click(R.id.confirmLogin)
        // A wrong password gets past local checks, so the backend's error toast appears only after
        // the request completes.
        idleUntil("server error toast") { latestToast() == "账号或密码错误" }

        login.type(R.id.loginPassword, "123456")
        login.click(R.id.confirmLogin)
        // The backend account for this number carries member and team id 1, which the app is
        // expected to store after login.
        loginScreenLogsIn(login)
        assertTrue(App.instance.isLogin())
        assertEquals(1L, App.instance.memberId)
        assertEquals(1L, App.instance.teamId)
    }

    @Test
    fun captchaLoginStartsCountdownOnlyOnSuccess() {
        val login = launch<LoginActivity>()
        // Switching to captcha login shows the captcha row and hides the password field.
        login.click(R.id.toggleLoginWay)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.captchaLayout).visibility)
        assertEquals(View.GONE, login.findViewById<View>(R.id.loginPassword).visibility)
        val getCaptcha = login.findViewById<TimingButton>(R.id.getCaptcha)

        login.type(R.id.loginAccount, "13900000000")
        getCaptcha.performClick()
        // An unregistered number gets the backend's failure message and the button stays enabled,
        // so the countdown starts only after a successful request.
        idleUntil("failure toast") { latestToast() == "获取验证码失败 该手机号未注册" }
        assertTrue(getCaptcha.isEnabled)

        login.type(R.id.loginAccount, "13800000001")
        getCaptcha.performClick()
        // The first tick reads 60s because TimingButton rounds the remaining milliseconds up; the
        // button stays disabled while it counts.
        idleUntil("countdown") { getCaptcha.text == "60s" }
        assertFalse(getCaptcha.isEnabled)
        // Reads the code for this number back from the test backend.
        login.type(R.id.loginCaptcha, backend.captcha("13800000001", 0))
        login.click(R.id.confirmLogin)
        loginScreenLogsIn(login)
    }

    @Test
    fun registerHandsTheAccountBackAndLoginUsesIt() {
        val register = launch<RegisterActivity>()
        // The agreement link opens BrowserActivity with the member protocol URL as its extra.
        register.click(R.id.registrationAgreement)
        val browser = shadowOf(register).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        assertEquals(C.PROTOCOL_MEMBER_URL, browser.getStringExtra(BrowserActivity.EXTRA_URL))

        register.type(R.id.registerAccount, "13700000000")
        register.click(R.id.getCaptcha)
        idleUntil("captcha sent") { latestToast() == "获取验证码成功" }
        // Once the captcha is sent, submission checks the password, then the captcha, then the
        // agreement box, with one toast for each failure.
        register.click(R.id.confirmRegister)
        assertEquals(register.getString(R.string.hint_password), latestToast())
        register.type(R.id.registerPassword, "abc123")
        register.click(R.id.confirmRegister)
        assertEquals(register.getString(R.string.hint_captcha), latestToast())
        register.type(R.id.registerCaptcha, backend.captcha("13700000000", 1))
        register.click(R.id.confirmRegister)
        assertEquals(register.getString(R.string.please_agree_registration_agreement), latestToast())
        register.findViewById<android.widget.CheckBox>(R.id.readAndAgree).isChecked = true
        register.click(R.id.confirmRegister)
        // A successful registration finishes the screen with RESULT_OK. Its result intent is kept
        // so it can be handed to the login screen.
        idleUntil("registered") { register.isFinishing }
        val result = shadowOf(register).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(register).resultCode)

        val login = launch<LoginActivity>()
        login.click(R.id.registerNow)
        val forResult = shadowOf(login).nextStartedActivityForResult
        // Login opens registration for a result under request code 101.
        assertEquals(101, forResult.requestCode)
        // The register screen's start stays queued apart from its for-result record: take it off
        // so that the next start looked for is the main screen's.
        assertEquals(RegisterActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // Feeding the kept result back to login is expected to log the new account in and move on
        // to MainActivity.
        shadowOf(login).receiveResult(forResult.intent, Activity.RESULT_OK, result)
        loginScreenLogsIn(login)

        val again = launch<RegisterActivity>()
        // The login link on the register screen finishes that screen.
        again.click(R.id.loginNow)
        assertTrue(again.isFinishing)
    }

    @Test
    fun resetPasswordReplacesThePassword() {
        val reset = launch<ResetPasswordActivity>()
        reset.type(R.id.resetAccount, "13800000003")
        reset.click(R.id.getCaptcha)
        idleUntil("captcha sent") { latestToast() == "获取验证码成功" }
        reset.type(R.id.resetCaptcha, backend.captcha("13800000003", 2))
        // With the account and captcha filled in, the missing new password is the failure
        // reported.
        reset.click(R.id.confirmReset)
        assertEquals(reset.getString(R.string.hint_new_password), latestToast())
        reset.type(R.id.newPassword, "newpass")
        reset.click(R.id.confirmReset)
        idleUntil("reset") { reset.isFinishing }
        // Afterwards the login endpoint answers Code 400 for the old password and 200 for the new
        // one.
        assertTrue(backend.get("member/Login.html?account=13800000003&password=123456").contains("\"Code\":400"))
        assertTrue(backend.get("member/Login.html?account=13800000003&password=newpass").contains("\"Code\":200"))

        val close = launch<ResetPasswordActivity>()
        // The close button finishes the screen.
        close.findViewById<android.widget.ImageButton>(R.id.closePage).performClick()
        assertTrue(close.isFinishing)
    }
}
