/*
 * Fetches a team's delivery orders and moves a single order through delivery and customer receipt,
 * calling OrderService with the token and team id taken from App.instance. Every request goes
 * through BaseViewModel.loadData and returns its own fresh LiveData, which gets either the data or
 * the failure code and message. The two state-changing calls also post the order's new status to
 * the shared statusLiveData on success, so any screen watching it can update. The status goes to
 * WaitReceipt after deliveryOrder succeeds and to Complete after deliveryReceiptOrder succeeds.
 */
package com.cyvoria.rider.vm

import androidx.lifecycle.MutableLiveData
import com.my.carey.cm.data.CmCallback
import com.my.carey.cm.data.OperateResult
import com.my.carey.model.constants.OrderStatus
import com.my.carey.model.mall.OrderModel
import com.cyvoria.rider.base.App
import com.cyvoria.rider.base.BaseViewModel
import com.cyvoria.takeout.shop.api.OrderService
import javax.inject.Inject

/**
 * 描述：订单相关业务
 */
class OrderViewModel @Inject constructor(private val orderService: OrderService) : BaseViewModel() {

    /**
     * Shared by every call on this view model and written only when deliveryOrder or
     * deliveryReceiptOrder succeeds. It starts with no value, so observers get nothing until the
     * first success.
     */
    var statusLiveData: MutableLiveData<OrderStatus> = MutableLiveData()

    /**
     * 描述：配送员订单列表
     */
    fun deliveryOrderList(
        orderStatus: Int,
        beginTime: Long,
        endTime: Long
    ): MutableLiveData<OperateResult<List<OrderModel>>> {
        // The status code and the time range are passed to the service unchanged; nothing checks
        // here that beginTime comes before endTime.
        val data = MutableLiveData<OperateResult<List<OrderModel>>>()
        loadData(
            orderService.deliveryOrderList(
                token = App.instance.token,
                teamId = App.instance.teamId,
                status = orderStatus,
                beginTime = beginTime,
                endTime = endTime,
            ),
            object : CmCallback<List<OrderModel>>() {
                override fun success(t: List<OrderModel>?) {
                    // The list is posted as received, so it may be null or empty, and the caller
                    // has to handle both.
                    data.postValue(OperateResult(data = t))
                }

                override fun fail(code: Int, msg: String?) {
                    data.postValue(OperateResult(code = code, msg = msg))
                }
            }
        )
        return data
    }

    /**
     * 描述：配送订单
     */
    fun deliveryOrder(id: String): MutableLiveData<OperateResult<Void>> {
        val resultLiveData = MutableLiveData<OperateResult<Void>>()
        loadData(
            orderService.deliveryOrder(
                token = App.instance.token,
                teamId = App.instance.teamId,
                id = id
            ),
            object : CmCallback<Void>() {
                override fun success(t: Void?) {
                    // The status is posted before the per-call result, so an observer of
                    // statusLiveData and the caller awaiting resultLiveData are both notified of
                    // the same success.
                    statusLiveData.postValue(OrderStatus.WaitReceipt)
                    resultLiveData.postValue(OperateResult())
                }

                override fun fail(code: Int, msg: String?) {
                    // On failure statusLiveData is left untouched, so it keeps the last status
                    // that succeeded.
                    resultLiveData.postValue(OperateResult(code = code, msg = msg))
                }
            }
        )
        return resultLiveData
    }

    /**
     * 描述：用户签收订单
     */
    fun deliveryReceiptOrder(id: String): MutableLiveData<OperateResult<Void>> {
        val resultLiveData = MutableLiveData<OperateResult<Void>>()
        loadData(
            orderService.deliveryReceiptOrder(
                token = App.instance.token,
                teamId = App.instance.teamId,
                id = id
            ),
            object : CmCallback<Void>() {
                override fun success(t: Void?) {
                    // A receipt that succeeds marks the order Complete, which is the step after
                    // the WaitReceipt status set by deliveryOrder.
                    statusLiveData.postValue(OrderStatus.Complete)
                    resultLiveData.postValue(OperateResult())
                }

                override fun fail(code: Int, msg: String?) {
                    resultLiveData.postValue(OperateResult(code = code, msg = msg))
                }
            }
        )
        return resultLiveData
    }

}
