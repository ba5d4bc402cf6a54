/*
 * Robolectric tests of the main screen for logged-in riders. They cover tab switching, socket
 * sign-in, location fixes and the banner shown when orders cannot be listed. They also move an
 * order through delivery and check the navigation chooser and the personal center, including
 * logout. The helpers prepare the session and the screen, read list rows and accept confirmation
 * dialogs.
 */
package com.cyvoria.rider

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.amap.api.location.AMapLocation
import com.amap.api.navi.model.NaviLatLng
import com.cyvoria.rider.base.App
import com.cyvoria.rider.support.BackendTest
import com.cyvoria.rider.support.awaitStarted
import com.cyvoria.rider.support.idleUntil
import com.cyvoria.rider.support.latestToast
import com.cyvoria.rider.support.launch
import com.cyvoria.rider.support.loginAs
import com.cyvoria.rider.ui.about.AboutActivity
import com.cyvoria.rider.ui.auth.login.LoginActivity
import com.cyvoria.rider.ui.main.MainActivity
import com.cyvoria.rider.ui.main.OrderListFragment
import com.cyvoria.rider.ui.member.EditMemberActivity
import com.cyvoria.rider.ui.navi.AMapNaviActivity
import com.cyvoria.rider.ui.scan.QRScanActivity
import com.cyvoria.rider.ui.store.detail.TeamDetailActivity
import com.cyvoria.rider.vm.AppCacheViewModel
import com.cyvoria.stub.StartApp
import com.cyvoria.ws.WSIntent
import com.cyvoria.ws.constant.LoginStatus
import com.my.carey.model.constants.OrderStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainFlowTest : BackendTest() {
    /**
     * The session, the optional team membership, the socket binding and the granted permissions
     * are all set up before launch(), so MainActivity starts with them already in place.
     */
    private fun launchMain(mobile: String, teamId: Long? = null): MainActivity {
        backend.loginAs(mobile)
        teamId?.let {
            // Joins the team on the backend and puts the same id into the app, so both sides agree
            // on the rider's team.
            backend.get("team/JoinTeam.html?token=${App.instance.token}&teamId=$it")
            App.instance.updateTeamId(it)
        }
        StartApp.bindWSService()
        shadowOf(App.instance).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA
        )
        return launch()
    }

    /**
     * The delivery hall's banner for cases where no order list can be shown.
     */
    private fun MainActivity.banner(): View = deliveryHallFragment.rootView.findViewById(R.id.notAvailableLayout)

    /**
     * The hall keeps one list fragment per OrderStatus; the !! fails the test if a status has
     * none.
     */
    private fun MainActivity.list(status: OrderStatus): OrderListFragment = deliveryHallFragment.fragmentMap[status]!!

    private fun OrderListFragment.row(position: Int): View {
        val recycler = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        // Forces a measure and layout at a fixed 1080 by 4000 pixels so the recycler binds its
        // rows. Without a layout pass, findViewHolderForAdapterPosition can return null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 4000)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Presses the positive button of the newest MaterialDialog, which order actions and logout
     * show for confirmation.
     */
    private fun confirmLatestDialog() {
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
    }

    @Test
    fun mainScreenSwitchesTabsConnectsSocketAndTakesLocationFixes() {
        val main = launchMain("13800000001")
        val title = main.findViewById<TextView>(R.id.toolbarTitle)
        // The delivery hall tab shows its title with the action bar and a white status bar. The
        // personal center hides the bar and uses colorAccent.
        assertEquals(main.getString(R.string.deliver_hall), title.text)
        assertTrue(main.supportActionBar!!.isShowing)
        assertEquals(Color.WHITE, main.window.statusBarColor)
        main.findViewById<View>(R.id.personalCenter).performClick()
        assertEquals(main.getString(R.string.personal_center), title.text)
        assertFalse(main.supportActionBar!!.isShowing)
        assertEquals(main.getColor(R.color.colorAccent), main.window.statusBarColor)

        // The socket counts as signed in once any broadcast sent so far carries the LOGGED ordinal
        // in its login extra.
        idleUntil("socket signed in") {
            shadowOf(App.instance).broadcastIntents.toTypedArray()
                .any { it.getIntExtra(WSIntent.EXTRA_BROADCAST_LOGIN, -1) == LoginStatus.LOGGED.ordinal }
        }

        // A fix with a nonzero error code must not reach locationLiveData. One with code 0 is
        // posted as the very same object, which is why the check uses ===.
        main.locationListener.onLocationChanged(AMapLocation("gps").apply { errorCode = 12 })
        idleUntil { true }
        assertNull(main.locationViewModel.locationLiveData.value)
        val fix = AMapLocation("gps").apply { errorCode = 0; latitude = 39.9 }
        main.locationListener.onLocationChanged(fix)
        idleUntil("fix posted") { main.locationViewModel.locationLiveData.value === fix }

        // The scan menu item starts QRScanActivity for a result under request code 102.
        shadowOf(main).clickMenuItem(R.id.scan)
        val scan = shadowOf(main).nextStartedActivityForResult
        assertEquals(QRScanActivity::class.java.name, scan.intent.component!!.className)
        assertEquals(102, scan.requestCode)
    }

    @Test
    fun memberWaitingForApprovalSeesNotAuditedUntilApprovedAndRefreshed() {
        backend.loginAs("13800000003")
        // Counts every emission of the app-scope store data; the first one comes from the login
        // alone, before the main screen exists.
        var storeLoads = 0
        App.instance.getAppScopeViewModel(AppCacheViewModel::class.java).storeLiveData.observeForever { storeLoads++ }
        idleUntil("store loaded") { storeLoads == 1 }
        val main = launchMain("13800000003")
        // The order lists are refused (403) for a member not yet approved, and each refusal reloads the store.
        idleUntil("store reloaded after 403") { storeLoads > 1 }
        val message = main.deliveryHallFragment.rootView.findViewById<TextView>(R.id.notAvailableMsg)
        // Until the member is approved, the hall shows the not-audited text with a refresh button.
        idleUntil("banner") { main.banner().visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.not_audit_tips), message.text)
        val refresh = main.deliveryHallFragment.rootView.findViewById<Button>(R.id.notAvailableOperator)
        assertEquals(main.getString(R.string.refresh), refresh.text)

        // The stub endpoint approves member 3 in team 1, and a refresh then hides the banner.
        backend.get("stub/Approve.html?teamId=1&memberId=3")
        refresh.performClick()
        idleUntil("banner hidden") { main.banner().visibility == View.GONE }
    }

    @Test
    fun riderOfAShopWithoutDeliveryIsAskedToScan() {
        // With team 2, the hall is expected to show the not-joined-takeout text and a scan button
        // that opens QRScanActivity for a result.
        val main = launchMain("13800000002", teamId = 2)
        idleUntil("banner") { main.banner().visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.not_joined_takeout_order_tips),
            main.deliveryHallFragment.rootView.findViewById<TextView>(R.id.notAvailableMsg).text)
        val scan = main.deliveryHallFragment.rootView.findViewById<Button>(R.id.notAvailableOperator)
        assertEquals(main.getString(R.string.scan), scan.text)
        scan.performClick()
        assertEquals(QRScanActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)

        main.findViewById<View>(R.id.personalCenter).performClick()
        // A click listener on placeOfShop is the sign that the store has loaded. For this rider,
        // pressing it gives a toast instead of opening a page.
        idleUntil("store loaded") { main.personalCenterFragment.rootView.findViewById<View>(R.id.placeOfShop).hasOnClickListeners() }
        main.personalCenterFragment.rootView.findViewById<View>(R.id.placeOfShop).performClick()
        assertEquals("您还没有加入外卖商家", latestToast())
    }

    @Test
    fun orderListsShowTheLastDayAndMoveOrdersThroughDelivery() {
        val main = launchMain("13800000001")
        val waiting = main.list(OrderStatus.WaitDelivery)
        // Waits for the waiting-for-delivery list to fill, then checks one row's bindings. These
        // are the # number, contact, address, remark, two product rows, ¥ prices with two
        // decimals, and which action button shows.
        idleUntil("waiting orders") { waiting.adapter.data.isNotEmpty() }
        assertEquals(listOf("1001"), waiting.adapter.data.map { it.number })
        assertEquals(View.GONE, main.banner().visibility)
        val row = waiting.row(0)
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals("#1001", text(R.id.orderNumber))
        assertEquals("刘女士", text(R.id.contactName))
        assertEquals("幸福路 18 号 3 单元 501（阳光小区）", text(R.id.contactAddress))
        assertEquals("备注：不要辣", text(R.id.orderRemark))
        val products = row.findViewById<android.widget.LinearLayout>(R.id.productContainer)
        assertEquals(2, products.childCount)
        assertEquals("¥5.00", products.getChildAt(1).findViewById<TextView>(R.id.productPrice).text.toString())
        assertEquals("¥38.00", text(R.id.totalPrice))
        assertEquals(main.getString(R.string.order_status_waiting_delivery), text(R.id.orderStatus))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.confirmDelivery).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.confirmArrived).visibility)

        // The call button opens the dialer on the customer's number. The route button opens
        // AMapNaviActivity with the destination under extra_destination.
        row.findViewById<View>(R.id.callPhone).performClick()
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13900000001", dial.dataString)
        row.findViewById<View>(R.id.viewLines).performClick()
        val route = shadowOf(main).nextStartedActivity
        assertEquals(AMapNaviActivity::class.java.name, route.component!!.className)
        assertEquals(116.404, route.getParcelableExtra<NaviLatLng>("extra_destination")!!.longitude, 1e-9)

        val delivering = main.list(OrderStatus.WaitReceipt)
        idleUntil("delivering orders") { delivering.adapter.data.size == 1 }
        // The single order in delivery is expected to have its remark line hidden.
        assertEquals(View.GONE, delivering.row(0).findViewById<View>(R.id.orderRemark).visibility)

        // Confirming delivery moves order 1001 out of the waiting list, which then shows its empty
        // text, and into the delivering list, which grows to 2.
        row.findViewById<View>(R.id.confirmDelivery).performClick()
        confirmLatestDialog()
        idleUntil("list reloaded") { waiting.adapter.data.isEmpty() }
        assertEquals("暂无待配送订单", waiting.adapter.emptyLayout!!.findViewById<TextView>(R.id.tv_empty_msg).text.toString())
        idleUntil("delivering tab reloaded") { delivering.adapter.data.size == 2 }

        // The row is found by number because this test does not fix the delivering list's order.
        val first = delivering.adapter.data.indexOfFirst { it.number == "1001" }
        delivering.row(first).findViewById<View>(R.id.confirmArrived).performClick()
        confirmLatestDialog()
        idleUntil("arrived") { delivering.adapter.data.size == 1 }
        // status=4 is OrderStatus.Complete's ordinal and the range 0 to Long.MAX_VALUE covers
        // every time, so finding A1001 there shows that the arrival was recorded.
        assertTrue(backend.get("mall/DeliveryOrderList.html?token=${App.instance.token}&teamId=1&status=4&beginTime=0&endTime=${Long.MAX_VALUE}").contains("A1001"))
    }

    @Test
    fun navigationPageOffersInstalledMapsOrCloses() {
        val destination = Intent(App.instance, AMapNaviActivity::class.java).putExtra("extra_destination", NaviLatLng(39.915, 116.404))
        // With no map app installed, the page shows a toast and finishes at once.
        val none = Robolectric.buildActivity(AMapNaviActivity::class.java, destination).setup().get()
        assertEquals("导航失败,没有可用的地图可以导航", latestToast())
        assertTrue(none.isFinishing)

        // Once com.autonavi.minimap is installed, it is listed first. Choosing it starts an intent
        // for that package with the latitude and longitude in its data.
        shadowOf(App.instance.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        val page = Robolectric.buildActivity(AMapNaviActivity::class.java, destination).setup().get()
        val maps = page.findViewById<ListView>(R.id.mapList)
        assertEquals("高德地图", maps.adapter.getItem(0))
        shadowOf(maps).performItemClick(0)
        val nav = shadowOf(page).nextStartedActivity
        assertEquals("com.autonavi.minimap", nav.`package`)
        assertTrue(nav.dataString!!.contains("lat=39.915&lon=116.404"))
    }

    @Test
    fun personalCenterOpensPagesAndLogsOut() {
        // buildActivity only constructs the activity. The also block logs in and binds the socket
        // before setup runs the lifecycle, so onCreate already sees a session.
        val controller = Robolectric.buildActivity(MainActivity::class.java).also {
            backend.loginAs("13800000001")
            StartApp.bindWSService()
        }.setup()
        val main = controller.get()
        main.findViewById<View>(R.id.personalCenter).performClick()
        // Waits until placeOfShop has a listener, meaning the store has loaded, before trying the
        // page links.
        idleUntil("store loaded") { main.personalCenterFragment.rootView.findViewById<View>(R.id.placeOfShop).hasOnClickListeners() }
        val root = main.personalCenterFragment.rootView
        root.findViewById<View>(R.id.editMember).performClick()
        assertEquals(EditMemberActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        root.findViewById<View>(R.id.aboutUs).performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        root.findViewById<View>(R.id.placeOfShop).performClick()
        val team = shadowOf(main).nextStartedActivity
        assertEquals(TeamDetailActivity::class.java.name, team.component!!.className)
        // The team page gets the rider's team id, 1, as arg_team_id.
        assertEquals(1L, team.getLongExtra("arg_team_id", 0))

        root.findViewById<View>(R.id.logout).performClick()
        confirmLatestDialog()
        val quit = shadowOf(main).nextStartedActivity
        assertTrue(quit.hasExtra(MainActivity.EXTRA_APP_QUIT))
        // Logout starts MainActivity with EXTRA_APP_QUIT. Handing that intent to the same activity
        // through newIntent is expected to clear the session and open LoginActivity.
        controller.newIntent(quit)
        assertFalse(App.instance.isLogin())
        assertEquals(LoginActivity::class.java.name, main.awaitStarted().component!!.className)
    }
}
