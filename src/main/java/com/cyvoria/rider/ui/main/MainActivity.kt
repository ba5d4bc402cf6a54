/*
 * Hosts the logged-in screen. A bottom navigation bar swaps between two injected fragments, which
 * are kept alive by hiding and showing them, and a toolbar menu item opens the QR scanner once
 * camera permission is granted. onCreate registers a non-exported receiver for websocket
 * broadcasts, binds WSService and asks for location, storage and phone-state permissions. The
 * bound service connects with credentials from App.instance, and a permission grant starts an AMap
 * location client whose fixes go into LocationViewModel. A kick-out broadcast or an intent
 * carrying EXTRA_APP_QUIT runs logout, and onDestroy releases the location client, receiver,
 * binding and permission subscriptions.
 */
package com.cyvoria.rider.ui.main

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.my.carey.cm.base.BaseDaggerActivity
import com.my.carey.cm.base.INotificationNavigator
import com.my.carey.cm.ext.obtainViewModel
import com.my.carey.cm.notification.NotificationMgr
import com.my.carey.cm.utils.LogUtil
import com.my.carey.cm.widget.Toasty
import com.my.carey.model.TokenModel
import com.my.carey.model.constants.OrderStatus
import com.my.carey.model.im.NoticeBody
import com.cyvoria.rider.R
import com.cyvoria.rider.base.App
import com.cyvoria.rider.ui.auth.login.LoginActivity
import com.cyvoria.rider.ui.scan.QRScanActivity
import com.cyvoria.rider.vm.LocationViewModel
import com.cyvoria.rider.vm.OrderViewModel
import com.cyvoria.ws.WSIntent
import com.cyvoria.ws.WSService
import com.cyvoria.ws.constant.LoginStatus
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.Disposable

import javax.inject.Inject

/**
 * 登录后主界面
 */
class MainActivity : BaseDaggerActivity() {

    /**
     * The fragment now shown in contentFrame, or null before the first tab selection.
     * switchFragment compares against it to skip redundant transactions and hides it before
     * showing the next one.
     */
    var mCurrentFragment: Fragment? = null

    /**
     * The same injected instance is reused on every tab switch, so its state persists while it is
     * hidden.
     */
    @Inject
    lateinit var deliveryHallFragment: DeliveryHallFragment

    @Inject
    lateinit var personalCenterFragment: PersonalCenterFragment // 个人中心

    /**
     * The broadcast receiver posts WaitDelivery into this view model. onCreate assigns it before
     * registering the receiver, so messages never reach an uninitialised property.
     */
    lateinit var orderViewModel: OrderViewModel
    lateinit var locationViewModel: LocationViewModel
    /**
     * Stays null until a combined permission grant reaches initLocation, which is why start, stop
     * and destroy all go through safe calls.
     */
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        // The navigation icon is cleared right after this, so no navigation button is drawn and
        // this handler runs only if an icon is set again later.
        toolbar.setNavigationOnClickListener {
            finish()
        }
        toolbar.navigationIcon = null
        orderViewModel = obtainViewModel(OrderViewModel::class.java)
        locationViewModel = obtainViewModel(LocationViewModel::class.java)
        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        // Each branch sets the title, toolbar visibility and status bar colour before swapping
        // fragments. Returning true marks the tapped item as selected.
        navigation.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.deliveryHall -> {
                    findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.deliver_hall)
                    supportActionBar?.show()
                    window.statusBarColor = resources.getColor(R.color.white)
                    switchFragment(deliveryHallFragment)
                }
                R.id.personalCenter -> {
                    findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.personal_center)
                    supportActionBar?.hide()
                    window.statusBarColor = resources.getColor(R.color.colorAccent)
                    switchFragment(personalCenterFragment)
                }
            }
            true
        }
        // Simulates a tap on the hall tab so the listener runs once and sets up the first fragment
        // and toolbar. Without it, contentFrame would start empty.
        navigation.findViewById<View>(R.id.deliveryHall).performClick()

        val filter = IntentFilter()
        filter.addAction(WSIntent.ACTION_RECEIVE_CONNECTION_CHANGE)
        filter.addAction(WSIntent.ACTION_RECEIVE_MSG)
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app. The
        // matching unregister call is in onDestroy.
        ContextCompat.registerReceiver(this, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // Binding is asynchronous, so wsService stays null until onServiceConnected runs. A logout
        // before then skips the disconnect.
        bindService()
        requestBasicPermission()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.scan, menu)
        // The scan menu is inflated for every tab. invalidateOptionsMenu in switchFragment makes
        // this run again after each switch.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.scan -> {
                navigatorScan()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * start uses CLEAR_TOP with SINGLE_TOP, so an existing instance receives later intents here
     * instead of being recreated. setIntent makes parseIntent read the new extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        parseIntent()
    }

    /**
     * Returns true when it logged out. The extra is removed first, so reading the same intent
     * again does not log out twice.
     */
    private fun parseIntent(): Boolean {
        return if (intent.hasExtra(EXTRA_APP_QUIT)) {
            intent.removeExtra(EXTRA_APP_QUIT)
            logout()
            true
        } else {
            false
        }
    }

    /**
     * Each fragment is added once and afterwards only hidden or shown, so its view and state
     * survive switching. commitAllowingStateLoss lets the transaction run even after state has
     * been saved.
     */
    private fun switchFragment(fragment: Fragment) {
        if (mCurrentFragment != fragment) {
            val transaction = supportFragmentManager.beginTransaction()
            mCurrentFragment?.let { transaction.hide(it) }
            if (!fragment.isAdded) {
                transaction.add(R.id.contentFrame, fragment).commitAllowingStateLoss()
            } else {
                transaction.show(fragment).commitAllowingStateLoss()
            }

            mCurrentFragment = fragment
            invalidateOptionsMenu()
        }
    }

    var wsService: WSService? = null

    fun bindService() {
        val intent = Intent(this, WSService::class.java)
        bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            LogUtil.e("onServiceConnected")
            // Casts the binder to WSService.IMClientBinder and connects using the token, member id
            // and sign service that App.instance holds at that moment.
            wsService = (iBinder as WSService.IMClientBinder).getService()
            wsService!!.connect(App.instance.token, App.instance.memberId, App.instance.signService)
        }

        // Android calls this when the service connection is lost. The activity rebinds unless it
        // is finishing, and BIND_AUTO_CREATE recreates the service.
        override fun onServiceDisconnected(componentName: ComponentName) {
            LogUtil.e("onServiceDisconnected")
            if (!isFinishing) {
                this@MainActivity.bindService()
            }
        }
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                WSIntent.ACTION_RECEIVE_MSG -> {
                    intent.getStringExtra(WSIntent.EXTRA_BROADCAST_MSG)?.let {
                        // The message JSON goes to parseJson on this navigator. When
                        // navigatorOrder is invoked, a foreground app refreshes the order list via
                        // WaitDelivery, and otherwise a system notification is raised, but only if
                        // a NoticeBody is present.
                        object : INotificationNavigator() {
                            override fun navigatorOrder(orderId: String, noticeBody: NoticeBody?) {
                                if (App.instance.foreground) {
                                    orderViewModel.statusLiveData.postValue(OrderStatus.WaitDelivery)
                                } else if (noticeBody != null) {
                                    NotificationMgr.instance.handleReceiveNotifyMessage(this@MainActivity, noticeBody)
                                }

                            }

                        }.parseJson(it)
                    }
                }
                WSIntent.ACTION_RECEIVE_CONNECTION_CHANGE -> {
                    // A missing extra defaults to UN_LOGIN, so only an explicit KICK_OUT status
                    // triggers the error toast and logout. Every other status is ignored.
                    val loginStatus = intent.getIntExtra(WSIntent.EXTRA_BROADCAST_LOGIN, LoginStatus.UN_LOGIN.ordinal)
                    if (loginStatus == LoginStatus.KICK_OUT.ordinal) {
                        Toasty.error(this@MainActivity, "您已被踢下线，请重新登录")
                        logout()
                    }
                }
            }

        }
    }

    /**
     * Both subscriptions are kept so that onDestroy can cancel any permission request still
     * pending.
     */
    var locationPermissionsDisposable: Disposable? = null

    var scanPermissionsDisposable: Disposable? = null


    private fun requestBasicPermission() {
        // requestEachCombined emits one combined result. It is granted only if all five
        // permissions are granted, and it carries the rationale flag when a denied one can still
        // be asked again. Otherwise the user is sent to the system settings.
        locationPermissionsDisposable = RxPermissions(this).requestEachCombined(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        ).subscribe { permission ->
            if (permission.granted) {
                initLocation()
            } else if (permission.shouldShowRequestPermissionRationale) {
                // Denied permission without ask never again
                Toasty.error(this, "需要访问 \"位置\"、\"手机状态\",否则部分功能不呢用")

            } else {
                // Denied permission with ask never again
                // Need to go to the settings
                showPermissionDialog("需要访问 \"位置\"、\"手机状态\",请到 \"应用信息 -> 权限\" 中设置！")
            }
        }
    }

    fun initLocation() {//init locationClient
        locationClient = AMapLocationClient(applicationContext)
        locationOption = getDefaultOption()
        locationClient?.setLocationOption(locationOption)
        locationClient?.setLocationListener(locationListener)
        startLocation()
    }

    /**
     * An errorCode of 0 marks a successful fix. Fixes with a non-zero errorCode are dropped
     * without any message.
     */
    var locationListener = AMapLocationListener { amapLocation ->
        amapLocation?.let {
            if (it.errorCode == 0) {
                locationViewModel.locationLiveData.postValue(it)
            }
        }
    }

    /**
     * Builds continuous high-accuracy tracking: a fix every 2000 ms, GPS preferred, a 30000 ms
     * network timeout, reverse-geocoded addresses, and no cached or sensor-assisted fixes.
     * setLocationProtocol is static, so it applies to every client.
     */
    private fun getDefaultOption(): AMapLocationClientOption {
        val mOption = AMapLocationClientOption()
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy//高精度模式
        mOption.isGpsFirst = true//可选，设置是否gps优先
        mOption.httpTimeOut = 30000//可选，设置网络请求超时时间
        mOption.interval = 2000//可选，设置定位间隔
        mOption.isNeedAddress = true//可选，设置是否返回逆地理地址信息
        mOption.isOnceLocation = false//可选，设置是否单次定位
        mOption.isOnceLocationLatest = false//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)//可选， 设置网络请求的协议
        mOption.isSensorEnable = false//可选，设置是否使用传感器
        mOption.isWifiScan = true //可选，设置是否开启wifi扫描
        mOption.isLocationCacheEnable = false //可选，设置是否使用缓存定位
        mOption.geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT//可选，设置逆地理信息的语言
        return mOption
    }

    /**
     * Does nothing until initLocation has created the client, so the onResume call before any
     * permission grant is harmless.
     */
    private fun startLocation() {
        locationClient?.let {
            it.setLocationOption(locationOption)
            it.startLocation()
        }
    }

    private fun stopLocation() {
        locationClient?.let {
            it.stopLocation()
        }
    }

    /**
     * Releases the SDK client. Nulling both fields turns any later start or stop into a no-op.
     */
    private fun destroyLocation() {
        locationClient?.let {
            it.onDestroy()
            locationClient = null
            locationOption = null
        }
    }

    /**
     * On a granted CAMERA permission, QRScanActivity opens. A soft denial shows a toast, and a
     * permanent denial points the user to the app's permission settings.
     */
    fun navigatorScan() {
        scanPermissionsDisposable = RxPermissions(this).requestEachCombined(
            Manifest.permission.CAMERA
        ).subscribe { permission ->
            if (permission.granted) {
                // `permission.name` is granted !
                QRScanActivity.start(this)
            } else if (permission.shouldShowRequestPermissionRationale) {
                // Denied permission without ask never again
                Toasty.error(this, "需要访问 \"摄像头\",才能使用扫一扫功能")
            } else {
                // Denied permission with ask never again
                // Need to go to the settings
                showPermissionDialog("需要访问\"摄像头\",才能使用扫一扫功能, 请到 \"应用信息 -> 权限\" 中设置！")
            }
        }
    }

    /**
     * Updates stop in onPause and resume here, so fixes arrive only while the activity is in the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        startLocation()
    }

    override fun onPause() {
        super.onPause()
        stopLocation()
    }

    /**
     * Tears down everything onCreate set up: the location client, receiver, service binding and
     * both permission subscriptions. wsService is then cleared so no stale reference remains.
     */
    override fun onDestroy() {
        super.onDestroy()
        destroyLocation()
        unregisterReceiver(broadcastReceiver)
        unbindService(connection)
        wsService = null
        if (scanPermissionsDisposable != null && !scanPermissionsDisposable!!.isDisposed) {
            scanPermissionsDisposable?.dispose()
        }
        locationPermissionsDisposable?.dispose()
        dismissLoading()
    }

    /**
     * Disconnects the websocket if bound, replaces the stored token with an empty TokenModel,
     * opens the login screen and finishes this activity.
     */
    internal fun logout() {
        LogUtil.e("on logout")
        wsService?.disconnect()
        App.instance.setToken(TokenModel())
        LoginActivity.start(this)
        finish()
    }

    companion object {
        const val EXTRA_APP_QUIT = "APP_QUIT"

        fun start(context: Context) {
            start(context, null)
        }

        fun start(context: Context, extras: Intent?) {
            val intent = Intent()
            intent.setClass(context, MainActivity::class.java)
            // NEW_TASK allows starting from a non-activity context. CLEAR_TOP with SINGLE_TOP
            // reuses a running instance through onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP) // TOP 之上的Activity对象都会被销毁。且singleTop 会使目标Activity对象复用
            if (extras != null) {
                intent.putExtras(extras)
            }
            context.startActivity(intent)
        }

        /**
         * Routes through start with EXTRA_APP_QUIT set, so a running MainActivity receives it in
         * onNewIntent and parseIntent logs out.
         */
        fun logout(context: Context, quit: Boolean) {
            val intent = Intent()
            intent.putExtra(EXTRA_APP_QUIT, quit)
            start(context, intent)
        }
    }

}
