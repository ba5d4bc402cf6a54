/*
 * Starts requests through subscribeResult for service classes, with callbacks delivered on the
 * main thread.
 */
package com.my.carey.cm.base

import com.my.carey.cm.data.CmCallback
import com.my.carey.cm.data.CmResult
import io.reactivex.Observable

open class BaseServiceImpl {
    fun <T> loadData(observable: Observable<CmResult<T>>, callback: CmCallback<T>) {
        subscribeResult(observable, callback)
    }
}
