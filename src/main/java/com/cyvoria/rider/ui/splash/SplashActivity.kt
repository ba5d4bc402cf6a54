/*
 * Decides where the app goes at launch: the privacy dialog, the login screen or the main screen.
 * On the very first start, the stored flag C.SP_IS_FIRST_START (true when unset) shows the privacy
 * dialog, and consent clears the flag and opens login. Otherwise a cold start shows the splash
 * background, and onResume routes after 1000 ms. A warm start, told apart by the process-wide
 * firstEnter flag, routes at once in onCreate or onNewIntent. When logged in, the launch intent
 * goes on to MainActivity, after any Xiaomi push data has been copied into it.
 */
package com.cyvoria.rider.ui.splash

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import com.my.carey.cm.base.BaseDaggerActivity
import com.my.carey.cm.dialog.PrivacyAgreementDialog
import com.my.carey.cm.utils.SpUtils
import com.siyee.oscvpush.mi.MiPushRegister
import com.siyee.oscvpush.util.RomUtils
import com.cyvoria.rider.R
import com.cyvoria.rider.base.App
import com.cyvoria.rider.config.C
import com.cyvoria.rider.ui.auth.login.LoginActivity
import com.cyvoria.rider.ui.main.MainActivity
import javax.inject.Inject

class SplashActivity : BaseDaggerActivity(), PrivacyAgreementDialog.ConsentAgreementCallback {

    // 是否是冷启动，true：冷启动，false：热启动
    companion object {
        /**
         * Kept in the companion so it lives for the whole process, not for one activity instance;
         * once set false, later launches count as warm starts.
         */
        private var firstEnter = true
    }

    // 是否显示了自定义启动页
    private var customSplash = false
    @Inject
    lateinit var sp: SharedPreferences


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 如果应用被系统回收后重启，这里得到的savedInstanceState不为null
        // 如果不传入一个新的Intent的化，系统会缓存之前的Intent（启动被回收前启动页的Intent）
        if (null != savedInstanceState) {
            setIntent(Intent())
        }
        // Setting firstEnter false here stops onResume from routing, so the privacy dialog's
        // callback alone decides the next screen.
        if (SpUtils.getBoolean(sp,C.SP_IS_FIRST_START,true)) {
            showPrivacyAgreement()
            firstEnter = false
        } else {
            if (!firstEnter) {
                onIntent()
            } else {
                showSplashView()
            }
        }
    }

    /**显示启动页背景*/
    private fun showSplashView() {
        window.setBackgroundDrawableResource(R.drawable.app_splash)
        customSplash = true
    }

    // 热启动时，如果呼起启动页的Intent包含Flag:Intent.FLAG_ACTIVITY_SINGLE_TOP，则会在Activity顶部回调该方法
    // 需要在此时更新Activity里的Intent，否则后续从Intent中取出的数据都是第一次打开该页面的数据
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // 更新Intent，避免当前被保活并重排到堆栈顶后再次获取的为原始的Intent
        setIntent(intent)

        // While the splash background is showing, the delayed runnable in onResume does the
        // routing, so it is not done twice.
        if (!customSplash) {
            onIntent()
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on a cold start only. With the splash shown, the runnable fires after 1000 ms,
        // clears customSplash and routes; without the splash it runs at once.
        if (firstEnter) {
            firstEnter = false
            val runnable = Runnable {
                customSplash = false
            if (App.instance.isLogin()){
                onIntent()
            }else{
                showLogin()
            }
            }
            if (customSplash) {
                Handler().postDelayed(runnable, 1000)
            } else {
                runnable.run()
            }
        }
    }

    /**处理引导逻辑*/
    private fun onIntent() {
       if (!App.instance.isLogin()){
            showLogin()
        }else {
            // A restored activity got a fresh empty Intent in onCreate, so this branch still runs
            // and parseIntent forwards it.
            if (null != intent) {
                // 如果当前Activity被系统回收后重启，这里拿到的Intent是最新的Intent
                // 不需要更新当前Intent了
                parseIntent(intent)
            } else if (!firstEnter && null == intent) {
                // 如果是热启动，且意图为空
                finish()
            } else {
                // 冷启动，取启动页的意图
                showNext(intent)
            }
        }
    }


    /**解析透传消息*/
    private fun parseIntent(intent: Intent) {

        // On Xiaomi devices, or ROMs without supported push, the Mi push message is rebuilt from
        // the intent, and its "push_data" value is put into the "data" extra for the main screen.
        if (RomUtils.isXiaomi() || !RomUtils.isSupportedPush()) {
            val mi = MiPushRegister.getInstance(this)
            // 小米通知行为逻辑
            val miMsg = mi.buildMessage(intent)
            if (null != miMsg) {
                val dataExtra = miMsg.extra["push_data"] as String?
                intent.putExtra("data", dataExtra)
            }
        }

        // 如果是冷启动，当前Intent即为启动页呼起的意图
        showNext(intent)
    }

    /**呼起首页*/
    private fun showNext(extra: Intent) {
        MainActivity.start(this, extra)
        finish()

    }

    private fun showLogin() {
        LoginActivity.start(this)
        finish()
    }

    private fun showPrivacyAgreement() {
        PrivacyAgreementDialog.newInstance()
            .show(supportFragmentManager, "PrivacyAgreementDialog")
    }

    override fun onConsentAgreement() {
        // Clearing the flag before navigating means the privacy dialog shows only until the user
        // first consents.
        SpUtils.putBoolean(sp,C.SP_IS_FIRST_START,false)
        showLogin()
    }
}
