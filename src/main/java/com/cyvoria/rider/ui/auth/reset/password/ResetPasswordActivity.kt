/*
 * Lets a user reset a password by mobile number. A captcha button requests an SMS code, and a
 * confirm button submits the account, code and new password. Both click handlers read the shared
 * account field and require it to be non-empty and exactly 11 digits. They then call AuthViewModel
 * and observe the returned LiveData on this activity. Each handler disables its own button first
 * and re-enables it on every early return and in the observer, so the button stays disabled while
 * a request is pending.
 */
package com.cyvoria.rider.ui.auth.reset.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.lifecycle.Observer
import com.my.carey.cm.base.BaseDaggerActivity
import com.my.carey.cm.data.SmsType
import com.my.carey.cm.ext.obtainViewModel
import com.my.carey.cm.view.ClearEditTextWithIcon
import com.my.carey.cm.view.TimingButton
import com.my.carey.cm.widget.Toasty
import com.cyvoria.rider.R
import com.cyvoria.rider.base.App
import com.cyvoria.rider.vm.AuthViewModel

class ResetPasswordActivity : BaseDaggerActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ResetPasswordActivity::class.java))
        }
    }

    /**
     * Assigned in onCreate before any listener is set, so the click handlers can use it directly.
     */
    lateinit var authViewModel: AuthViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)

        authViewModel = obtainViewModel(AuthViewModel::class.java)

        // Checks run in order (account, format, captcha, new password) and stop at the first
        // failure, so one click shows at most one error toast.
        findViewById<Button>(R.id.confirmReset)
            .setOnClickListener { view ->
                view.isEnabled = false

                val account = findViewById<ClearEditTextWithIcon>(R.id.resetAccount)
                    .text?.toString() ?: ""
                if (TextUtils.isEmpty(account)) {
                    view.isEnabled = true
                    Toasty.error(App.instance, R.string.hint_account)
                    return@setOnClickListener
                }

                // Account must be an 11-digit mobile number
                if (!TextUtils.isDigitsOnly(account) || account.length != 11) {
                    // For example, "1380013800" has 10 digits, so this branch re-enables the
                    // button, shows the mobile-number error and sends nothing.
                    view.isEnabled = true
                    Toasty.error(App.instance, R.string.err_mobile)
                    return@setOnClickListener
                }

                val captcha = findViewById<EditText>(R.id.resetCaptcha)
                    .text?.toString() ?: ""
                if (TextUtils.isEmpty(captcha)) {
                    view.isEnabled = true
                    Toasty.error(App.instance, R.string.hint_captcha)
                    return@setOnClickListener
                }

                val newPassword = findViewById<ClearEditTextWithIcon>(R.id.newPassword)
                    .text?.toString() ?: ""
                if (TextUtils.isEmpty(newPassword)) {
                    view.isEnabled = true
                    Toasty.error(App.instance, R.string.hint_new_password)
                    return@setOnClickListener
                }

                // The loading indicator stays until the observer fires, and both outcomes
                // re-enable the button and dismiss it before the toast.
                showLoading()
                authViewModel.resetPassword(account, captcha, newPassword)
                    .observe(this, Observer { result ->
                        view.isEnabled = true
                        dismissLoading()

                        // On success the activity finishes. On failure the server message is
                        // shown, or a fixed fallback when it is null.
                        if (result.success) {
                            Toasty.success(this, "密码已重置,请重新登录")
                            finish()
                        } else {
                            Toasty.error(this, result.msg?: "未知错误")
                        }
                    })
            }

        // Validates the account with the same rules as the confirm button but needs no captcha or
        // password.
        findViewById<TimingButton>(R.id.getCaptcha)
            .setOnClickListener { view ->
                view.isEnabled = false

                val account = findViewById<ClearEditTextWithIcon>(R.id.resetAccount)
                    .text?.toString() ?: ""

                if (TextUtils.isEmpty(account)) {
                    view.isEnabled = true
                    Toasty.error(App.instance, R.string.hint_account)
                    return@setOnClickListener
                }

                if (!TextUtils.isDigitsOnly(account) || account.length != 11) {
                    view.isEnabled = true
                    Toasty.error(App.instance, R.string.err_mobile)
                    return@setOnClickListener
                }

                // Tags the SMS request with SmsType.Password.
                authViewModel.getCaptcha(account, SmsType.Password)
                    .observe(this, Observer { result ->
                        dismissLoading()
                        view.isEnabled = true
                        // The countdown starts only after a successful send. On failure the button
                        // is left enabled so the user can retry at once.
                        if (result.success) {
                            Toasty.success(this, "获取验证码成功")
                            (view as TimingButton).start()
                        } else {
                            Toasty.error(this, "获取验证码失败 " + result.msg)
                        }
                    })
            }

        // Closing discards the entered values without sending a request.
        findViewById<ImageButton>(R.id.closePage)
            .setOnClickListener { finish() }
    }

}
