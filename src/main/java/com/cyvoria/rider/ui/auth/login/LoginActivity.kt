/*
 * Signs a rider in either by password or by SMS captcha, with isCaptcha choosing the mode and
 * updateLoginWay switching which input is visible. The captcha button and the login button both
 * check that the account is exactly 11 digits. Each disables itself while working and re-enables
 * on every early return, or once the LiveData from AuthViewModel reports back. A successful login
 * opens MainActivity and finishes this screen. Returning from registration with RESULT_OK fills in
 * the account and password, forces password mode and triggers login through a programmatic click.
 */
package com.cyvoria.rider.ui.auth.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.my.carey.cm.base.BaseDaggerActivity
import com.my.carey.cm.data.SmsType
import com.my.carey.cm.ext.obtainViewModel
import com.my.carey.cm.view.ClearEditTextWithIcon
import com.my.carey.cm.view.TimingButton
import com.my.carey.cm.widget.Toasty
import com.cyvoria.rider.R
import com.cyvoria.rider.base.App
import com.cyvoria.rider.config.C
import com.cyvoria.rider.ui.auth.register.RegisterActivity
import com.cyvoria.rider.ui.auth.reset.password.ResetPasswordActivity
import com.cyvoria.rider.ui.main.MainActivity
import com.cyvoria.rider.vm.AppCacheViewModel
import com.cyvoria.rider.vm.AuthViewModel

class LoginActivity : BaseDaggerActivity() {
    lateinit var appCacheViewModel: AppCacheViewModel
    lateinit var authViewModel: AuthViewModel

    // true 验证码登录, false 密码登录
    var isCaptcha = false

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        authViewModel = obtainViewModel(AuthViewModel::class.java)
        // Obtained through App.instance rather than obtainViewModel, unlike authViewModel.
        appCacheViewModel = App.instance.getAppScopeViewModel(AppCacheViewModel::class.java)

        // 获取验证码
        val timingButton = findViewById<TimingButton>(R.id.getCaptcha)
        timingButton.setOnClickListener { view ->
            view.isEnabled = false
            val editText = findViewById<ClearEditTextWithIcon>(R.id.loginAccount)
            val mobile = editText?.text?.toString() ?: ""
            // [非空校验]
            if (TextUtils.isEmpty(mobile)) {
                view.isEnabled = true
                Toasty.error(App.instance, R.string.hint_account)
                return@setOnClickListener
            }
            // [手机格式校验]
            // 不为数字或长度不为11
            if (!TextUtils.isDigitsOnly(mobile) || mobile.length != 11) {
                // For example, "1380013800" fails on length (10) and "138001380a" fails the digit
                // test; an empty string would pass isDigitsOnly but is already caught above.
                view.isEnabled = true
                Toasty.error(App.instance, R.string.err_mobile)
                return@setOnClickListener
            }

            authViewModel.getCaptcha(mobile, SmsType.Login)
                .observe(this, Observer {
                dismissLoading()

                // Re-enabled on either outcome, while the countdown is started only on success, so
                // after a failed request the user can retry at once.
                view.isEnabled = true
                if (it.success) {
                    Toasty.success(this, "获取验证码成功")
                    timingButton.start()
                } else {
                    Toasty.error(this, "获取验证码失败 ${it.msg}")
                }
            })
        }
        // 执行登录
        val confirmLogin = findViewById<Button>(R.id.confirmLogin)
        confirmLogin.setOnClickListener { view ->
            view.isEnabled = false
            val editText = findViewById<ClearEditTextWithIcon>(R.id.loginAccount)
            val mobile = editText?.text?.toString() ?: ""
            // [非空校验]
            if (TextUtils.isEmpty(mobile)) {
                view.isEnabled = true
                Toasty.error(App.instance, R.string.hint_account)
                return@setOnClickListener
            }
            // [手机格式校验]
            // 不为数字或长度不为11
            if (!TextUtils.isDigitsOnly(mobile) || mobile.length != 11) {
                // Same account rules as the captcha button, repeated because either button can be
                // tapped first.
                view.isEnabled = true
                Toasty.error(App.instance, R.string.err_mobile)
                return@setOnClickListener
            }
            // [密码登录]密码非空校验
            val inputPassword = findViewById<ClearEditTextWithIcon>(R.id.loginPassword)
            // Both password and captcha are read and passed to login whatever the mode; only the
            // one matching isCaptcha is checked for emptiness, and the other may be null or stale.
            val password = inputPassword?.text?.toString()
            if (!isCaptcha && TextUtils.isEmpty(password)) {
                view.isEnabled = true
                Toasty.error(App.instance, R.string.hint_password)
                return@setOnClickListener
            }
            // [短信登录]验证码非空校验
            val inputCaptcha = findViewById<EditText>(R.id.loginCaptcha)
            val captcha = inputCaptcha?.text?.toString()
            if (isCaptcha && TextUtils.isEmpty(captcha)) {
                view.isEnabled = true
                Toasty.error(App.instance, R.string.hint_captcha)
                return@setOnClickListener
            }

            // This is the only showLoading call in this file; the observer below dismisses it on
            // either result.
            showLoading()

            // Each successful validation attaches a new observer to the LiveData that login
            // returns.
            authViewModel.login(
                mobile,
                password,
                captcha,
                isCaptcha
            )
                .observe(this, Observer {
                    view.isEnabled = true
                    dismissLoading()

                    if (it.success) {
                        onLoginSuccess()
                    } else {
                        Toasty.error(this, it.msg ?: "未知错误")
                    }
                })
        }
        // 切换登录方式
        val toggleLoginWay = findViewById<TextView>(R.id.toggleLoginWay)
        toggleLoginWay.setOnClickListener {
            // The flag and the visible fields stay in step only because updateLoginWay runs after
            // every change to isCaptcha.
            isCaptcha = !isCaptcha

            updateLoginWay()
        }

        // 忘记密码
        findViewById<TextView>(R.id.forgetPassword).setOnClickListener {
            ResetPasswordActivity.start(this)
        }
        findViewById<TextView>(R.id.registerNow).setOnClickListener {
            RegisterActivity.startForResult(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 注册成功后带回账号密码并自动登录
        if (Activity.RESULT_OK == resultCode && requestCode == C.REQUEST_CODE_REGISTER) {
            // Only a RESULT_OK result carrying C.REQUEST_CODE_REGISTER reaches here; a missing
            // extra gives null, which setText shows as empty.
            val account = data?.getStringExtra(RegisterActivity.EXTRA_ACCOUNT)
            val password = data?.getStringExtra(RegisterActivity.EXTRA_PASSWORD)
            // Password mode is forced because the extras carry a password, and in captcha mode the
            // login handler would demand a captcha instead.
            isCaptcha = false
            updateLoginWay()

            findViewById<ClearEditTextWithIcon>(R.id.loginAccount).setText(account)
            findViewById<ClearEditTextWithIcon>(R.id.loginPassword).setText(password)

            // The programmatic click runs the full validation, so an empty or malformed returned
            // account still produces the usual error toast rather than a request.
            findViewById<Button>(R.id.confirmLogin).performClick()
        }
    }

    /**
     * [更新登录方式]
     */
    private fun updateLoginWay() {
        // Hidden fields keep their text, so switching back shows whatever was typed earlier.
        if (isCaptcha) {
            // 更新文案
            findViewById<TextView>(R.id.toggleLoginWay).setText(R.string.login_by_password)
            // 更新界面
            findViewById<ClearEditTextWithIcon>(R.id.loginPassword).visibility = View.GONE
            findViewById<LinearLayout>(R.id.captchaLayout).visibility = View.VISIBLE
        } else {
            // 更新文案
            findViewById<TextView>(R.id.toggleLoginWay).setText(R.string.login_by_captcha)
            // 更新界面
            findViewById<ClearEditTextWithIcon>(R.id.loginPassword).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.captchaLayout).visibility = View.GONE
        }
    }

    /**
     * [登录成功]跳至 [MainActivity]
     */
    internal fun onLoginSuccess() {
        MainActivity.start(this)
        // Finishing means that going back from MainActivity does not return to the login screen.
        finish()
    }
}
