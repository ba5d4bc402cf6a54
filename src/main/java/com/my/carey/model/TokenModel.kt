package com.my.carey.model

import com.google.gson.annotations.SerializedName

/**
 * The session a login gives: an empty one stands for "logged out".
 */
class TokenModel(
    @SerializedName("Token") var token: String = "",
    @SerializedName("MemberId") var memberId: Long = 0,
    @SerializedName("TeamId") var teamId: Long = 0
)
