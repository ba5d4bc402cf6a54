package com.cyvoria.rider.ui.auth.change.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.my.carey.cm.base.BaseDaggerActivity
import com.my.carey.cm.ext.obtainViewModel
import com.my.carey.cm.widget.Toasty
import com.cyvoria.rider.R
import com.cyvoria.rider.ui.main.MainActivity
import com.cyvoria.rider.vm.AuthViewModel

class ChangePasswordActivity : BaseDaggerActivity() {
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

        // The success toast is shown before logout, so the message is displayed as this screen
        // closes.
        Toasty.success(this,"登录密码修改成功，请重新登录")
        // Logging out makes the user sign in again with the changed password. finish() then
        // removes this screen so Back cannot return to it.
        MainActivity.logout(this, true)
        finish()
    }
}
