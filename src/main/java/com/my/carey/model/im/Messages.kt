package com.my.carey.model.im

import com.google.gson.annotations.SerializedName

/**
 * A message pushed on the real-time channel; body is JSON whose shape depends on cate and type.
 */
class DataMessage(
    @SerializedName("Cate") var cate: Int = 0,
    @SerializedName("Type") var type: Int = 0,
    @SerializedName("Body") var body: String? = null,
    @SerializedName("From") var from: Long = 0,
    @SerializedName("To") var to: Long = 0
)

/**
 * A notice: its url names what it is about (team/detail/1, mall/order/<id>, ...).
 */
class NoticeBody(
    @SerializedName("Title") var title: String = "",
    @SerializedName("Content") var content: String = "",
    @SerializedName("Url") var url: String = ""
)

class FriendRequestBody(
    @SerializedName("Type") var type: Int = 0,
    @SerializedName("FriendId") var friendId: Long = 0
)
