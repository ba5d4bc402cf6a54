/*
 * Fetches one store's details by team id as a Retrofit GET that sends no token, with the result
 * wrapped in CmResult.
 */
package com.cyvoria.rider.api

import com.my.carey.cm.data.CmResult
import com.my.carey.model.mall.store.StoreModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface StoreService {

    @GET("mall/Store.html")
    fun store(@Query("teamId") teamId: Long): Observable<CmResult<StoreModel>>
}
