package com.cyvoria.ws.model

import com.google.gson.annotations.SerializedName

/**
 * One frame of the real-time channel, as JSON.
 */
class WSMessage(
    @SerializedName("Action") val action: Int,
    @SerializedName("Data") val data: String?,
    @SerializedName("ClientType") val clientType: Int,
    @SerializedName("MemberId") val memberId: Long,
    @SerializedName("Token") val token: String,
    @SerializedName("Code") val code: Int?,
    @SerializedName("Type") val type: Int?
)
