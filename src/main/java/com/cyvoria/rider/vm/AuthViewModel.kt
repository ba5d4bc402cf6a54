/*
 * Wraps the member authentication requests: registration, password or captcha login, SMS captcha,
 * password reset and change, and sign. All but sign return a fresh LiveData that gets one
 * OperateResult when the request finishes. A default OperateResult means success, and one built
 * with a code and msg carries the failure. Login saves the returned token on the App instance
 * before posting success, so later token-based calls use it. sign passes the caller's callback
 * straight to loadData.
 */
package com.cyvoria.rider.vm

import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.my.carey.cm.data.ClientType
import com.my.carey.cm.data.CmCallback
import com.my.carey.cm.data.DeviceType
import com.my.carey.cm.data.OperateResult
import com.my.carey.cm.data.SmsType
import com.my.carey.model.TokenModel
import com.cyvoria.rider.api.MemberService
import com.cyvoria.rider.base.App
import com.cyvoria.rider.base.BaseViewModel
import com.cyvoria.rider.config.C
import javax.inject.Inject

/**
 * 登陆注册认证
 */
class AuthViewModel @Inject constructor(
    private val memberService: MemberService
) : BaseViewModel() {

    fun register(
        account: String,
        password: String,
        captcha: String
    ): MutableLiveData<OperateResult<Void>> {
        val resultLiveData = MutableLiveData<OperateResult<Void>>()
        // The service takes the captcha before the password, which is the reverse of this method's
        // parameter order.
        loadData(memberService.register(account, captcha, password), object : CmCallback<Void>() {
            override fun success(data: Void?) {
                resultLiveData.postValue(OperateResult())
            }

            override fun fail(code: Int, msg: String?) {
                // register and login also run CmCallback's own fail handling; getCaptcha,
                // resetPassword and changePassword only post the result.
                super.fail(code, msg)
                resultLiveData.postValue(OperateResult(code, msg = msg))
            }
        })
        return resultLiveData
    }

    /**
     * isCaptcha picks the endpoint, and the matching credential must not be null: login(a, captcha
     * = "1234", isCaptcha = true) calls captchaLogin and ignores password. A null credential
     * throws at the !! before any request is made.
     */
    fun login(
        account: String,
        password: String? = null,
        captcha: String? = null,
        isCaptcha: Boolean = false
    ): MutableLiveData<OperateResult<Boolean>> {
        val resultLiveData = MutableLiveData<OperateResult<Boolean>>()
        val observable = if (isCaptcha) {
            // Besides the credentials, the login sends the client and device types as ordinals,
            // the push registration id, the device model, the push app id, the mobile type and the
            // push channel.
            memberService.captchaLogin(
                account,
                captcha!!,
                ClientType.Mobile.ordinal,
                DeviceType.Android.ordinal,
                App.instance.registerId,
                Build.MODEL,
                C.PUSH_APP_ID,
                App.instance.mobileType,
                C.PUSH_CHANNEL
            )
        } else {
            memberService.login(
                account,
                password!!,
                ClientType.Mobile.ordinal,
                DeviceType.Android.ordinal,
                App.instance.registerId,
                Build.MODEL,
                C.PUSH_APP_ID,
                App.instance.mobileType,
                C.PUSH_CHANNEL
            )
        }
        loadData(observable, object : CmCallback<TokenModel>() {
            override fun success(data: TokenModel?) {
                // A successful login must carry a token. It is stored before success is posted, so
                // observers can make authenticated calls at once.
                App.instance.setToken(data!!)
                resultLiveData.postValue(OperateResult())
            }

            override fun fail(code: Int, msg: String?) {
                super.fail(code, msg)
                resultLiveData.postValue(OperateResult(code, msg = msg))
            }
        })
        return resultLiveData
    }

    fun getCaptcha(
        account: String,
        smsType: SmsType
    ): MutableLiveData<OperateResult<Void>> {
        val resultLiveData = MutableLiveData<OperateResult<Void>>()
        // The SMS type is sent as its ordinal, so reordering SmsType changes the value the server
        // receives.
        loadData(memberService.smsCaptcha(account, smsType.ordinal), object : CmCallback<Void>() {
            override fun success(data: Void?) {
                resultLiveData.postValue(OperateResult())
            }

            override fun fail(code: Int, msg: String?) {
                resultLiveData.postValue(OperateResult(code, msg = msg))
            }
        })
        return resultLiveData
    }

    fun resetPassword(
        mobile: String,
        captcha: String,
        password: String
    ): MutableLiveData<OperateResult<Void>> {
        val resultLiveData = MutableLiveData<OperateResult<Void>>()
        loadData(
            memberService.forget(mobile, captcha, password),
            object : CmCallback<Void>() {
                override fun success(data: Void?) {
                    resultLiveData.postValue(OperateResult())
                }

                override fun fail(code: Int, msg: String?) {
                    resultLiveData.postValue(OperateResult(code, msg = msg))
                }
            })
        return resultLiveData
    }


    /**
     * Uses the current token, so it only works after a successful login.
     */
    fun changePassword(password: String): MutableLiveData<OperateResult<Void>> {
        val resultLiveData = MutableLiveData<OperateResult<Void>>()
        loadData(
            memberService.changePassword(App.instance.token, password),
            object : CmCallback<Void>() {
                override fun success(data: Void?) {
                    resultLiveData.postValue(OperateResult())
                }

                override fun fail(code: Int, msg: String?) {
                    resultLiveData.postValue(OperateResult(code, msg = msg))
                }
            })
        return resultLiveData
    }


    /**
     * The result reaches only the given callback; no LiveData is created.
     */
    fun sign(callback: CmCallback<Void>) {
        loadData(memberService.sign(App.instance.token), callback)
    }
}
