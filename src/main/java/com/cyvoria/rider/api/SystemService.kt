package com.cyvoria.rider.api

import com.my.carey.cm.data.CmResult
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST

interface SystemService {

    /**
     * The body carries the token part and the files; the result is the stored files' URLs.
     */
    @POST("system/Upload.html")
    fun upload(@Body body: MultipartBody): Observable<CmResult<Array<String>>>
}
