/*
 * A store's Gson model. storeType holds a StoreType ordinal: 0 for Shop, 1 for Delivery.
 */
package com.my.carey.model.mall.store

import com.google.gson.annotations.SerializedName

class StoreModel(
    @SerializedName("Id") var id: Long = 0,
    @SerializedName("TeamId") var teamId: Long = 0,
    @SerializedName("Name") var name: String = "",
    @SerializedName("StoreType") var storeType: Int = 0
)
