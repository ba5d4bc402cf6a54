/*
 * Handles phone-number sign-up: it validates the account, password, SMS captcha and agreement
 * checkbox locally, then sends them through AuthViewModel and returns the credentials to the
 * caller. A caller opens it with startForResult. On success, registerSuccess returns RESULT_OK
 * with the account and password. The captcha button has to be used first, because register needs
 * the captcha the user typed in. Both click handlers disable their button at once and re-enable it
 * on each validation failure and when the LiveData result arrives, so repeat taps are ignored
 * while a request is pending.
 */
package com.cyvoria.rider.ui.auth.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.my.carey.cm.activity.BrowserActivity
import com.my.carey.cm.base.BaseDaggerActivity
import com.my.carey.cm.data.SmsType
import com.my.carey.cm.ext.obtainViewModel
import com.my.carey.cm.view.ClearEditTextWithIcon
import com.my.carey.cm.view.TimingButton
import com.my.carey.cm.widget.Toasty
import com.cyvoria.rider.R
import com.cyvoria.rider.base.App
import com.cyvoria.rider.config.C
import com.cyvoria.rider.vm.AuthViewModel
import androidx.lifecycle.Observer

class RegisterActivity : BaseDaggerActivity() {
    /**
     * Assigned in onCreate before any listener is attached. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var authViewModel: AuthViewModel
    companion object {
        const val EXTRA_ACCOUNT = "extra_account"
        const val EXTRA_PASSWORD = "extra_password"

        /**
         * The caller gets the outcome in onActivityResult under this request code and can read
         * EXTRA_ACCOUNT and EXTRA_PASSWORD from the returned Intent.
         */
        fun startForResult(activity: Activity) {
            val intent = Intent(activity, RegisterActivity::class.java)
            activity.startActivityForResult(intent, C.REQUEST_CODE_REGISTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        authViewModel = obtainViewModel(AuthViewModel::class.java)
        val getCaptcha = findViewById<TimingButton>(R.id.getCaptcha)
        getCaptcha.setOnClickListener {
            // Kept because inside the Observer lambda below, `it` refers to the result, not the
            // button.
            val getCaptchaSelf = it
            it.isEnabled = false
            val registerAccount = findViewById<ClearEditTextWithIcon>(R.id.registerAccount)
            val account = registerAccount.text?.toString() ?: ""
            // The emptiness check must come first because TextUtils.isDigitsOnly returns true for
            // an empty string.
            if (TextUtils.isEmpty(account)) {
                it.isEnabled = true
                Toasty.error(App.instance, R.string.hint_account)
                return@setOnClickListener
            }
            // The account must be exactly 11 digits. For example, "13800000000" passes, while a
            // 10-digit value or one containing a letter fails with err_mobile.
            if (TextUtils.isDigitsOnly(account) && account.length == 11) {
                // Observed with this activity as lifecycle owner, so the callback stops after
                // destruction. Each tap registers a new observer.
                authViewModel.getCaptcha(account, SmsType.Register).observe(this, Observer {
                    dismissLoading()
                    getCaptchaSelf.isEnabled = true
                    if (it.success) {
                        // The countdown starts only on success. On failure the button is simply
                        // re-enabled so the user can retry at once.
                        Toasty.success(this, "获取验证码成功")
                        (getCaptchaSelf as TimingButton).start()
                    } else {
                        Toasty.error(this, "获取验证码失败 " + it.msg)
                    }
                })
            } else {
                it.isEnabled = true
                Toasty.error(App.instance, R.string.err_mobile)
            }
        }
        val confirmRegister = findViewById<Button>(R.id.confirmRegister)
        // Checks run in this order: account present, 11 digits, password, captcha, agreement. The
        // first failure shows a toast, re-enables the button and stops.
        confirmRegister.setOnClickListener {
            it.isEnabled = false
            val registerAccount = findViewById<ClearEditTextWithIcon>(R.id.registerAccount)
            val account = registerAccount.text?.toString() ?: ""
            if (TextUtils.isEmpty(account)) {
                it.isEnabled = true
                Toasty.error(App.instance, R.string.hint_account)
                return@setOnClickListener
            }
            if (TextUtils.isDigitsOnly(account) && account.length == 11) {
                val rePassword = findViewById<ClearEditTextWithIcon>(R.id.registerPassword)
                val password = rePassword.text?.toString() ?: ""
                if (TextUtils.isEmpty(password)) {
                    it.isEnabled = true
                    Toasty.error(App.instance, R.string.hint_password)
                    return@setOnClickListener
                }
                val registerCaptcha = findViewById<EditText>(R.id.registerCaptcha)
                val captcha = registerCaptcha.text?.toString() ?: ""
                if (TextUtils.isEmpty(captcha)) {
                    it.isEnabled = true
                    Toasty.error(App.instance, R.string.hint_captcha)
                    return@setOnClickListener
                }
                //阅读并同意《用户注册协议》
                val readAndAgree = findViewById<CheckBox>(R.id.readAndAgree)
                if (!readAndAgree.isChecked) {
                    it.isEnabled = true
                    Toasty.error(App.instance, R.string.please_agree_registration_agreement)
                    return@setOnClickListener
                }
                // The loading indicator appears only after every local check has passed, and the
                // observer below dismisses it.
                showLoading()
                val confirmSelf = it
                authViewModel.register(account, password, captcha).observe(this, Observer { result ->
                    confirmSelf.isEnabled = true
                    dismissLoading()
                    if (result.success) {
                        registerSuccess(account, password)
                    } else {
                        // A fixed fallback text is shown when the server gives no message.
                        Toasty.error(this, result.msg ?: "未知错误")
                    }
                })
            } else {
                it.isEnabled = true
                Toasty.error(App.instance, R.string.err_mobile)
            }
        }
        val registrationAgreement = findViewById<TextView>(R.id.registrationAgreement)
        registrationAgreement.setOnClickListener {
            val title = getString(R.string.registration_agreement)
            // Opens the agreement page in the in-app browser, titled with the agreement string.
            BrowserActivity.start(this, title, C.PROTOCOL_MEMBER_URL)
        }
        val loginNow = findViewById<TextView>(R.id.loginNow)
        loginNow.setOnClickListener {
            // Finishes without setResult, so the caller sees RESULT_CANCELED and no extras.
            finish()
        }
    }

    /**
     * Called only after a successful register result. It puts both credentials into the result
     * Intent so the calling screen can sign in with them, then closes this screen.
     */
    fun registerSuccess(account: String, password: String) {
        Toasty.success(this, "恭喜你，注册成功")
        val data = Intent()
        data.putExtra(EXTRA_ACCOUNT, account)
        data.putExtra(EXTRA_PASSWORD, password)
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
