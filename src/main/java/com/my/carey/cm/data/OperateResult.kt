package com.my.carey.cm.data

/**
 * A finished operation as the screens see it: success only for the success code.
 */
class OperateResult<T>(val code: Int = CmResult.SUCCESS, val msg: String? = null, val data: T? = null) {
    val success: Boolean
        get() = code == CmResult.SUCCESS
}
