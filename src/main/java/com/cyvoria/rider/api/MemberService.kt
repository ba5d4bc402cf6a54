/*
 * Declares the member endpoints as Retrofit GET calls whose arguments all travel as query
 * parameters. Retrofit builds the implementation, and the RxJava adapter turns each call into an
 * Observable of the server's CmResult wrapper. Calls typed CmResult<Void> carry no data, so
 * callers go by the code and message alone.
 */
package com.cyvoria.rider.api

import com.my.carey.cm.data.CmResult
import com.my.carey.model.TokenModel
import com.my.carey.model.member.MemberModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Accounts and the signed-in member. Results arrive wrapped in CmResult.
 */
interface MemberService {

    @GET("member/Info.html")
    fun info(@Query("token") token: String): Observable<CmResult<MemberModel>>

    @GET("member/Register.html")
    fun register(
        @Query("account") account: String,
        @Query("captcha") captcha: String,
        @Query("password") password: String
    ): Observable<CmResult<Void>>

    @GET("member/Login.html")
    fun login(
        @Query("account") account: String,
        @Query("password") password: String,
        @Query("clientType") clientType: Int,
        @Query("deviceType") deviceType: Int,
        @Query("registerId") registerId: String,
        @Query("model") model: String,
        @Query("appId") appId: Int,
        @Query("mobileType") mobileType: String,
        @Query("pushChannel") pushChannel: Int
    ): Observable<CmResult<TokenModel>>

    /**
     * Sends the same device fields as login, with an SMS captcha in place of the password.
     */
    @GET("member/CaptchaLogin.html")
    fun captchaLogin(
        @Query("account") account: String,
        @Query("captcha") captcha: String,
        @Query("clientType") clientType: Int,
        @Query("deviceType") deviceType: Int,
        @Query("registerId") registerId: String,
        @Query("model") model: String,
        @Query("appId") appId: Int,
        @Query("mobileType") mobileType: String,
        @Query("pushChannel") pushChannel: Int
    ): Observable<CmResult<TokenModel>>

    /**
     * smsType is an SmsType ordinal: Login is 0, Register 1 and Password 2.
     */
    @GET("member/SmsCaptcha.html")
    fun smsCaptcha(@Query("account") account: String, @Query("smsType") smsType: Int): Observable<CmResult<Void>>

    /**
     * Identifies the account by mobile number and needs no token, so it can be called while signed
     * out.
     */
    @GET("member/Forget.html")
    fun forget(
        @Query("mobile") mobile: String,
        @Query("captcha") captcha: String,
        @Query("password") password: String
    ): Observable<CmResult<Void>>

    /**
     * Takes the current token instead of the old password, so only a signed-in session can set a
     * new one.
     */
    @GET("member/ChangePassword.html")
    fun changePassword(@Query("token") token: String, @Query("password") password: String): Observable<CmResult<Void>>

    /**
     * Sends only the token; the result carries no data, so success is read from its code alone.
     */
    @GET("member/Sign.html")
    fun sign(@Query("token") token: String): Observable<CmResult<Void>>

    /**
     * A null field is left out of the request and stays as it is on the server.
     */
    @GET("member/EditInfo.html")
    fun editInfo(
        @Query("token") token: String,
        @Query("avatarUrl") avatarUrl: String?,
        @Query("nick") nick: String?,
        @Query("realName") realName: String?,
        @Query("gender") gender: Int?,
        @Query("birthday") birthday: Long?,
        @Query("signature") signature: String?,
        @Query("idNumber") idNumber: String?
    ): Observable<CmResult<Void>>
}
