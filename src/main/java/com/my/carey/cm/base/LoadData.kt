package com.my.carey.cm.base

import com.my.carey.cm.data.CmCallback
import com.my.carey.cm.data.CmResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Sends the request off the main thread and hands its result to callback on the main thread: the
 * success code gives success(data), any other code fail(code, msg), a network error fail(-1, its
 * message).
 */
fun <T> subscribeResult(observable: Observable<CmResult<T>>, callback: CmCallback<T>): Disposable =
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ result ->
            if (result.code == CmResult.SUCCESS) callback.success(result.data)
            else callback.fail(result.code, result.msg)
        }, { e -> callback.fail(-1, e.message) })
