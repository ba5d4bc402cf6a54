/*
 * Gson models for a delivery order and its product lines, with their JSON keys mapped through
 * SerializedName.
 */
package com.my.carey.model.mall

import com.google.gson.annotations.SerializedName

/**
 * id and number are separate fields: the tests show an order as 1001 that server lists carry as
 * A1001. status is compared with OrderStatus ordinals, for example 2 for WaitDelivery.
 */
class OrderModel(
    @SerializedName("Id") var id: String = "",
    @SerializedName("Number") var number: String = "",
    @SerializedName("PayDate") var payDate: Long = 0,
    @SerializedName("User") var user: String? = null,
    @SerializedName("Tel") var tel: String? = null,
    @SerializedName("Address") var address: String? = null,
    @SerializedName("Area") var area: String? = null,
    @SerializedName("Remarks") var remarks: String? = null,
    @SerializedName("Products") var products: List<OrderProductModel> = listOf(),
    @SerializedName("Postage") var postage: Double = 0.0,
    @SerializedName("TotalMoney") var totalMoney: Double = 0.0,
    @SerializedName("Status") var status: Int = 0,
    @SerializedName("Latitude") var latitude: Double = 0.0,
    @SerializedName("Longitude") var longitude: Double = 0.0
)

class OrderProductModel(
    @SerializedName("Name") var name: String = "",
    @SerializedName("Specs") var specs: String = "",
    @SerializedName("Count") var count: Int = 0,
    @SerializedName("Price") var price: Double = 0.0
)
