package com.my.carey.cm.data

import com.google.gson.annotations.SerializedName

/**
 * The server's wrapper around every result: Code 200 is success, any other code comes with Msg.
 */
class CmResult<T>(
    @SerializedName("Code") var code: Int = 0,
    @SerializedName("Msg") var msg: String? = null,
    @SerializedName("Data") var data: T? = null
) {
    companion object {
        const val SUCCESS = 200
    }
}
