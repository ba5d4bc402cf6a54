/*
 * Gives view models one place to start server requests. loadData subscribes through
 * subscribeResult and keeps each subscription in a composite, and onCleared's clear disposes every
 * one of them while leaving the composite reusable.
 */
package com.cyvoria.rider.base

import androidx.lifecycle.ViewModel
import com.my.carey.cm.base.subscribeResult
import com.my.carey.cm.data.CmCallback
import com.my.carey.cm.data.CmResult
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Requests made through loadData are dropped when the ViewModel is cleared.
 */
open class BaseViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    fun <T> loadData(observable: Observable<CmResult<T>>, callback: CmCallback<T>) {
        disposables.add(subscribeResult(observable, callback))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
