/*
 * Lets a signed-in user set a new password. The confirm button reads the new-password field and
 * rejects an empty value with a toast. Otherwise it asks AuthViewModel to change the password and
 * observes the returned LiveData. On success the user is logged out through MainActivity and this
 * screen closes; on failure the server's message, or a fixed fallback text, is shown.
 */
package com.cyvoria.rider.ui.auth.change.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import androidx.lifecycle.Observer
import com.my.carey.cm.base.BaseDaggerActivity
import com.my.carey.cm.ext.obtainViewModel
import com.my.carey.cm.view.ClearEditTextWithIcon
import com.my.carey.cm.widget.Toasty
import com.cyvoria.rider.R
import com.cyvoria.rider.base.App
import com.cyvoria.rider.ui.main.MainActivity
import com.cyvoria.rider.vm.AuthViewModel

class ChangePasswordActivity : BaseDaggerActivity() {
    /**
     * Assigned in onCreate, so reading it before then throws.
     */
    lateinit var authViewModel: AuthViewModel
    
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangePasswordActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        authViewModel = obtainViewModel(AuthViewModel::class.java)

        findViewById<Button>(R.id.confirm).setOnClickListener {
            // A null text becomes an empty string, so the check below covers both cases;
            // whitespace-only input is not rejected, since TextUtils.isEmpty only tests for length
            // zero.
            val password = findViewById<ClearEditTextWithIcon>(R.id.newPassword).text?.toString() ?: ""
            if (TextUtils.isEmpty(password)) {
                Toasty.error(App.instance, R.string.hint_new_password)
                return@setOnClickListener
            }
            // The server changes the password first; only then is the user sent to sign in again.
            authViewModel.changePassword(password).observe(this, Observer { result ->
                if (result.success) {
                    Toasty.success(this,"登录密码修改成功，请重新登录")
                    MainActivity.logout(this, true)
                    // Finishing after logout keeps this screen off the back stack.
                    finish()
                } else {
                    Toasty.error(this, result.msg ?: "未知错误")
                }
            })
        }
    }
}
