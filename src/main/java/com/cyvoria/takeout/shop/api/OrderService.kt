/*
 * Declares Retrofit GET endpoints for the shop's order actions and for listing orders. Each call
 * needs the session token and yields an Observable of the server's CmResult wrapper. Accept,
 * delivery and delivery-receipt calls also name the team.
 */
package com.cyvoria.takeout.shop.api

import com.my.carey.cm.data.CmResult
import com.my.carey.model.mall.OrderModel

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface OrderService {

    @GET("mall/AcceptOrder.html")
    fun acceptOrder(
        @Query("token") token: String,
        @Query("teamId") teamId: Long,
        @Query("id") id: String
    ): Observable<CmResult<Void>>

    @GET("mall/CancelOrder.html")
    fun cancelOrder(
        @Query("token") token: String,
        @Query("id") id: String
    ): Observable<CmResult<Void>>

    @GET("mall/DeliveryOrder.html")
    fun deliveryOrder(
        @Query("token") token: String,
        @Query("teamId") teamId: Long,
        @Query("id") id: String
    ): Observable<CmResult<Void>>

    @GET("mall/DeliveryReceiptOrder.html")
    fun deliveryReceiptOrder(
        @Query("token") token: String,
        @Query("teamId") teamId: Long,
        @Query("id") id: String
    ): Observable<CmResult<Void>>

    /**
     * Lists a team's orders between beginTime and endTime; status is nullable, so the listing can
     * be left unfiltered by status.
     */
    @GET("mall/DeliveryOrderList.html")
    fun deliveryOrderList(
        @Query("token") token: String,
        @Query("teamId") teamId: Long,
        @Query("status") status: Int?,
        @Query("beginTime") beginTime: Long,
        @Query("endTime") endTime: Long
    ): Observable<CmResult<List<OrderModel>>>


}
