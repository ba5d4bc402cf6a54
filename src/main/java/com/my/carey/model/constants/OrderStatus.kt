package com.my.carey.model.constants

/**
 * An order's status; OrderModel.status and the list filter carry the ordinal.
 */
enum class OrderStatus(val title: String) {
    All("全部"),
    WaitAccept("待接单"),
    WaitDelivery("待配送"),
    WaitReceipt("配送中"),
    Complete("已完成"),
    Cancel("已取消")
}
