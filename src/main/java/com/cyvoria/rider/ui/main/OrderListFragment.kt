/*
 * Shows a pull-to-refresh list of orders filtered to one order status, which comes from the
 * fragment arguments. onCreate resolves that status and the shared view models. onCreateView then
 * builds the adapter through initView, subscribes to status and location updates, and loads data
 * through refreshData. Each load asks OrderViewModel for orders inside a time window ending now
 * and replaces the adapter contents. Row buttons dial, open navigation, or, after a confirmation
 * dialog, advance the order on the server and reload.
 */
package com.cyvoria.rider.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.amap.api.location.AMapLocation
import com.amap.api.navi.model.NaviLatLng
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.carey.cm.ext.formatDateTime
import com.my.carey.cm.ext.formatMoneyWithCurrency
import com.my.carey.cm.widget.Toasty
import com.my.carey.model.constants.OrderStatus
import com.my.carey.model.mall.OrderModel
import com.cyvoria.rider.R
import com.cyvoria.rider.base.App
import com.cyvoria.rider.config.C
import com.cyvoria.rider.ui.navi.AMapNaviActivity
import com.cyvoria.rider.vm.AppCacheViewModel
import com.cyvoria.rider.vm.LocationViewModel
import com.cyvoria.rider.vm.OrderViewModel

class OrderListFragment : Fragment() {
    companion object {
        const val ARG_ORDER_STATUS = "arg_order_status"
        /**
         * The enum is stored as its ordinal, so every later status check in this class compares
         * ints, for example item.status against OrderStatus.WaitDelivery.ordinal.
         */
        fun newInstance(orderStatus: OrderStatus): OrderListFragment {
            return OrderListFragment().apply {
                val args = Bundle()
                args.putInt(ARG_ORDER_STATUS, orderStatus.ordinal)
                arguments = args
            }
        }
    }

    /**
     * Holds an OrderStatus ordinal and defaults to All until onCreate reads the arguments. All
     * matches none of the status branches below, so its empty view gets an empty status string.
     */
    private var orderStatus = OrderStatus.All.ordinal
    lateinit var adapter: BaseQuickAdapter<OrderModel, BaseViewHolder>
    lateinit var orderViewModel: OrderViewModel
    lateinit var appCacheViewModel: AppCacheViewModel
    lateinit var locationViewModel: LocationViewModel
    lateinit var rootView: View
    /**
     * Latest location pushed by locationLiveDataObserver; it stays null until the first update
     * arrives.
     */
    var currentLocation: AMapLocation? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must have been set, as newInstance does; a fragment created without them
        // fails here.
        orderStatus = arguments!!.getInt(ARG_ORDER_STATUS, OrderStatus.All.ordinal)
        //获取ViewModel，应该是用对应的Activity
        orderViewModel = ViewModelProvider(activity!!).get(OrderViewModel::class.java)
        // Both view models are scoped to the host activity, so list fragments for different
        // statuses share one OrderViewModel and receive the same statusLiveData broadcasts.
        locationViewModel = ViewModelProvider(activity!!).get(LocationViewModel::class.java)
        //App ViewModel，获取其他数据
        appCacheViewModel = App.instance.getAppScopeViewModel(AppCacheViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_swipe_refresh_recycler, container, false)
        // This must run before refreshData, because the load callback writes into adapter and the
        // swipe layout.
        initView()
        //订单列表刷新
        orderViewModel.statusLiveData.observe(viewLifecycleOwner, statusLiveDataObserver)
        //位置更新
        locationViewModel.locationLiveData.observe(viewLifecycleOwner, locationLiveDataObserver)
        // Initial load; it observes with viewLifecycleOwner, so a result arriving after the view
        // is destroyed is not delivered.
        refreshData()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        orderViewModel.statusLiveData.removeObserver(statusLiveDataObserver)
        locationViewModel.locationLiveData.removeObserver(locationLiveDataObserver)
    }

    private fun initView() {
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            refreshData()
        }
        // Row views are recycled, so every optional view is reset before the status-specific parts
        // are shown; otherwise state from a previous order would leak into this row.
        adapter = object : BaseQuickAdapter<OrderModel, BaseViewHolder>(R.layout.item_order) {
            @SuppressLint("SetTextI18n")
            override fun convert(helper: BaseViewHolder, item: OrderModel) {
                helper.setText(R.id.orderNumber, "#${item.number}")
                helper.setText(R.id.orderTime, item.payDate.formatDateTime("MM-dd HH:mm"))
                helper.setText(R.id.contactName, item.user)
                helper.setText(R.id.contactAddress, "${item.address}${item.area}")
                // A null or empty remark hides the remark row; otherwise the text is the remark
                // label string followed by the remark.
                if (item.remarks.isNullOrEmpty()) {
                    helper.setGone(R.id.orderRemark, true)
                } else {
                    helper.setGone(R.id.orderRemark, false)
                    helper.setText(R.id.orderRemark, getString(R.string.remark_with_colon) + item.remarks)
                }

                val container = helper.getView<LinearLayout>(R.id.productContainer)
                //必要的，viewholder复用，列表会叠状态
                container.removeAllViews()
                // One child view is added per product, and the price shown is the line total; for
                // example, price 12.5 with count 2 shows 25 formatted with currency.
                item.products.forEach {
                    val layout = layoutInflater.inflate(R.layout.item_order_product, container, false)
                    val productNameTv = layout.findViewById<TextView>(R.id.productName)
                    val productCountTv = layout.findViewById<TextView>(R.id.productCount)
                    val productPriceTv = layout.findViewById<TextView>(R.id.productPrice)
                    productNameTv.text = "${it.name} ${it.specs}"
                    productCountTv.text = "x${it.count}"
                    productPriceTv.text = (it.price * it.count).formatMoneyWithCurrency()
                    container.addView(layout)
                }
                helper.setText(R.id.deliveryFee, item.postage.formatMoneyWithCurrency())
                helper.setText(R.id.totalPrice, item.totalMoney.formatMoneyWithCurrency())

                // All action views start hidden, so a recycled row that last showed a WaitDelivery
                // order does not keep its button when bound to a Complete one.
                helper.setGone(R.id.viewLines, true)
                helper.setGone(R.id.confirmDelivery, true)
                helper.setGone(R.id.confirmArrived, true)
                // WaitDelivery shows the route and start-delivery buttons, WaitReceipt shows the
                // route and arrival buttons, and Complete shows only the status text.
                when (item.status) {
                    OrderStatus.WaitDelivery.ordinal -> {
                        helper.setGone(R.id.viewLines, false)
                        helper.setGone(R.id.confirmDelivery, false)
                        helper.setText(R.id.orderStatus, R.string.order_status_waiting_delivery)
                    }
                    OrderStatus.WaitReceipt.ordinal -> {
                        helper.setGone(R.id.viewLines, false)
                        helper.setGone(R.id.confirmArrived, false)
                        helper.setText(R.id.orderStatus, getString(R.string.order_status_delivering))
                    }
                    OrderStatus.Complete.ordinal -> {
                        helper.setText(R.id.orderStatus, getString(R.string.order_status_completed))
                    }
                }
            }
        }
        // Only these ids reach the child click listener; position indexes the adapter's current
        // data.
        adapter.addChildClickViewIds(R.id.callPhone, R.id.viewLines, R.id.confirmDelivery, R.id.confirmArrived)
        adapter.setOnItemChildClickListener { _, view, position ->
            val order = adapter.getItem(position)
            when (view.id) {
                R.id.callPhone -> {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call itself.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${order.tel}"))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
                R.id.viewLines -> {
                    //开启自定义的导航页面
                    val latlng = NaviLatLng(order.latitude, order.longitude)
                    AMapNaviActivity.start(activity!!, latlng)
                }
                R.id.confirmDelivery -> {
                    MaterialDialog(activity!!).show {
                        message(text = "确定要开始配送了吗？")
                        positiveButton(text = "确定") {
                            // On success the list is reloaded from the server so the row reflects
                            // the new status; on failure the server message is appended to the
                            // error toast.
                            orderViewModel.deliveryOrder(order.id).observe(viewLifecycleOwner, Observer {
                                if (it.success) {
                                    Toasty.success(this.context, "订单已开始配送")
                                    refreshData()
                                } else {
                                    Toasty.error(this.context, "订单标记配送失败 ${it.msg}")
                                }
                            })
                            // The dialog closes immediately; the server result arrives later
                            // through the observer above.
                            dismiss()
                        }
                        negativeButton(text = "取消") {
                            dismiss()
                        }
                    }
                }
                R.id.confirmArrived -> {
                    MaterialDialog(activity!!).show {
                        message(text = "确定已经配送完成？")
                        positiveButton(text = "确定") {
                            // This follows the same flow as starting delivery, but it marks the
                            // order as received.
                            orderViewModel.deliveryReceiptOrder(order.id).observe(viewLifecycleOwner, Observer {
                                if (it.success) {
                                    Toasty.success(this.context, "订单已配送完成")
                                    refreshData()
                                } else {
                                    Toasty.error(this.context, "订单标记配送完成失败 ${it.msg}")
                                }
                            })
                            dismiss()
                        }
                        negativeButton(text = "取消") {
                            dismiss()
                        }
                    }
                }
            }
        }
        rootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity!!)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        //带操作的空adapter视图
        val empty = layoutInflater.inflate(R.layout.view_adapter_empty, rootView.findViewById<RecyclerView>(R.id.recyclerView), false).apply {
            findViewById<ImageView>(R.id.iv_empty_icon).setImageResource(R.mipmap.ic_order_empty)
            // For All, or any other ordinal, the status name is an empty string.
            val statusString = when (orderStatus) {
                OrderStatus.WaitDelivery.ordinal -> getString(R.string.order_status_waiting_delivery)
                OrderStatus.WaitReceipt.ordinal -> getString(R.string.order_status_delivering)
                OrderStatus.Complete.ordinal -> getString(R.string.order_status_completed)
                else -> ""
            }
            findViewById<TextView>(R.id.tv_empty_msg).text = getString(R.string.status_order_empty_msg, statusString)
            findViewById<Button>(R.id.btn_empty_op).visibility = View.GONE
        }
        // The adapter shows this view when setNewData leaves it with no items.
        adapter.setEmptyView(empty)
    }

    private fun refreshData() {
        // The window is recomputed on every call, so a pull-to-refresh always moves its end
        // forward to the current time.
        val end = System.currentTimeMillis()
        // The window is the last 24 hours.
        val begin = end - C.DAY_TIME_MILLIS
        // Each call creates a fresh LiveData and observer. The refresh spinner is cleared on every
        // result, whether it succeeded or not.
        orderViewModel.deliveryOrderList(orderStatus, begin, end).observe(viewLifecycleOwner, Observer {
            rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            if (it.success) {
                // A successful result replaces the whole list rather than appending to it.
                adapter.setNewData(it.data as MutableList<OrderModel>?)
            } else if (it.code == 403) {
                appCacheViewModel.loadStore()
            }
        })
    }

    //监听位置更新
    private val locationLiveDataObserver = Observer<AMapLocation>() {
        // The observer is held in a property so the same instance can go to observe and
        // removeObserver. Property initializers run during construction, so it already exists when
        // onCreateView registers it.
        currentLocation = it
    }

    //订单状态改变，是本状态就刷新
    private val statusLiveDataObserver = Observer<OrderStatus>() {
        // This filters the shared broadcast: a null status, or a status for a different list, is
        // ignored, so only the list matching the changed status reloads.
        if (it != null && it.ordinal == orderStatus)
            refreshData()
    }
}
