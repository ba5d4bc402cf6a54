/*
 * Drives the socket service WSService, notice routing and the splash handoff of push data against
 * the backend's stub endpoints. Login progress is observed only through the app's broadcast
 * intents: each carries a LoginStatus ordinal, and awaitLogin waits until the latest one matches.
 * The stub endpoints Push, Expire and Close create server-side events on demand. Logging the same
 * account in again through the backend is used to force a kick-out. Tests that open sockets use
 * different riders, and the wait helpers poll until a condition holds rather than sleeping.
 */
package com.cyvoria.rider

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.cyvoria.rider.base.App
import com.cyvoria.rider.support.BackendTest
import com.cyvoria.rider.support.awaitStarted
import com.cyvoria.rider.support.idleUntil
import com.cyvoria.rider.support.latestToast
import com.cyvoria.rider.support.loginAs
import com.cyvoria.rider.ui.auth.login.LoginActivity
import com.cyvoria.rider.ui.main.MainActivity
import com.cyvoria.rider.ui.splash.SplashActivity
import com.cyvoria.stub.StartApp
import com.cyvoria.ws.WSIntent
import com.cyvoria.ws.WSService
import com.cyvoria.ws.api.ISignService
import com.cyvoria.ws.constant.LoginStatus
import com.my.carey.cm.base.INotificationNavigator
import com.my.carey.cm.data.CmCallback
import com.my.carey.model.constants.OrderStatus
import com.my.carey.model.im.NoticeBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class RealtimeTest : BackendTest() {
    companion object {
        /**
         * The outer JSON holds Body as an escaped JSON string; its Url /mall/order/<id> is the
         * form the routing test sends to navigatorOrder, and Content is what a background
         * notification shows.
         */
        private fun orderNotice(orderId: String) =
            """{"Cate":1,"Type":0,"Body":"{\"Title\":\"新订单\",\"Content\":\"订单 $orderId 待配送\",\"Url\":\"/mall/order/$orderId\"}"}"""
    }

    // A copy by toArray: the service broadcasts from the socket's thread while the test reads.
    private fun broadcasts() = shadowOf(App.instance).broadcastIntents.toTypedArray()

    /**
     * Only broadcasts carrying the login extra are kept, in the order sent, so lastOrNull is the
     * newest status; the -1 default is never used because of the filter.
     */
    private fun loginBroadcasts() = broadcasts()
        .filter { it.hasExtra(WSIntent.EXTRA_BROADCAST_LOGIN) }
        .map { it.getIntExtra(WSIntent.EXTRA_BROADCAST_LOGIN, -1) }

    /**
     * Because it tests the last broadcast rather than any broadcast, an earlier report of the same
     * status cannot satisfy a later wait.
     */
    private fun awaitLogin(status: LoginStatus) =
        idleUntil("login status $status") { loginBroadcasts().lastOrNull() == status.ordinal }

    /**
     * The data is URL-encoded because notices contain quotes and braces; the backend's reply body
     * is returned so callers can inspect it.
     */
    private fun push(memberId: Long, data: String) =
        backend.get("stub/Push.html?memberId=$memberId&data=" + URLEncoder.encode(data, "UTF-8"))

    @Test
    fun socketSignsInResignsPushesAndIsKickedOut() {
        backend.loginAs("13800000001")
        val token = App.instance.token
        // The service is created directly rather than bound, and connect is given the token,
        // member id 1 and the app's sign service.
        val service = Robolectric.buildService(WSService::class.java).create().get()
        service.connect(token, 1, App.instance.signService)
        awaitLogin(LoginStatus.LOGGED)

        push(1, "hello")
        idleUntil("data broadcast") {
            broadcasts().any {
                // The data broadcast must be limited to this app's package, not sent to every
                // receiver.
                it.action == WSIntent.ACTION_RECEIVE_MSG && it.getStringExtra(WSIntent.EXTRA_BROADCAST_MSG) == "hello" &&
                    it.`package` == App.instance.packageName
            }
        }

        // An expired session: the server closes normally, the service reconnects after 5 s, is
        // refused (401), signs through SignServiceImpl and authenticates again.
        backend.get("stub/Expire.html?token=$token")
        // Clearing empties the login history, so the waits that follow can only be met by the
        // reconnect's own broadcasts.
        shadowOf(App.instance).clearBroadcastIntents()
        backend.get("stub/Close.html?memberId=1&type=0")
        awaitLogin(LoginStatus.UNAUTHORIZED)
        awaitLogin(LoginStatus.LOGGED)
        // The replaced socket was closed: a push reaches the new one only.
        idleUntil("replaced socket closed") { push(1, "again").contains("\"Data\":1") }

        // A fresh server login of the same account replaces the session, and the connected socket
        // reports KICK_OUT.
        backend.get("member/Login.html?account=13800000001&password=123456")
        awaitLogin(LoginStatus.KICK_OUT)

        // The old token is gone: signing is refused with 401, which is a kick-out too.
        shadowOf(App.instance).clearBroadcastIntents()
        // A new service still holds the old token and goes through the refused-sign path.
        Robolectric.buildService(WSService::class.java).create().get().connect(token, 1, App.instance.signService)
        awaitLogin(LoginStatus.KICK_OUT)
        // UNAUTHORIZED is broadcast before the final KICK_OUT on this path.
        assertTrue(loginBroadcasts().contains(LoginStatus.UNAUTHORIZED.ordinal))

        // New credentials after a kick-out are authenticated again.
        backend.loginAs("13800000001")
        // The first service object is reused; a kick-out does not stop it from connecting with a
        // new token.
        service.connect(App.instance.token, 1, App.instance.signService)
        awaitLogin(LoginStatus.LOGGED)
    }

    @Test
    fun failedSignIsRetriedAndASignAfterDisconnectIsDropped() {
        backend.loginAs("13800000002")
        // Expiring the token forces the service to ask the sign service before it can
        // authenticate.
        backend.get("stub/Expire.html?token=${App.instance.token}")
        val calls = CopyOnWriteArrayList<CmCallback<Void>>()
        val service = Robolectric.buildService(WSService::class.java).create().get()
        // This sign service stores each callback without answering, so the test decides when and
        // how each sign call ends.
        service.connect(App.instance.token, 2, object : ISignService {
            override fun sign(token: String, callback: CmCallback<Void>) { calls += callback }
        })
        idleUntil("sign") { calls.size == 1 }
        // A failure reply causes a second sign call rather than giving up.
        calls[0].fail(500, "busy")
        idleUntil("sign again") { calls.size == 2 }
        service.disconnect()
        // No assertion follows: the test passes as long as a success arriving after disconnect
        // raises nothing.
        calls[1].success(null)
    }

    @Test
    fun mainScreenHandlesOrderNoticesAndKickOut() {
        // Another rider than the socket test's.
        backend.loginAs("13800000003")
        // The socket comes up through the app's own binding here, not a service built by hand.
        StartApp.bindWSService()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        awaitLogin(LoginStatus.LOGGED)

        // Resetting the status to null ensures the wait below is met only by the new notice.
        main.orderViewModel.statusLiveData.value = null
        push(3, orderNotice("A1001"))
        idleUntil("foreground notice") { main.orderViewModel.statusLiveData.value == OrderStatus.WaitDelivery }

        // With the screen paused and stopped, the same kind of notice becomes a system
        // notification showing the Body's Content text.
        controller.pause().stop()
        push(3, orderNotice("A1004"))
        val notifications = shadowOf(App.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        idleUntil("background notification") { notifications.allNotifications.isNotEmpty() }
        assertEquals("订单 A1004 待配送", shadowOf(notifications.allNotifications[0]).contentText)
        controller.start().resume()

        // The kick-out shows a toast, opens LoginActivity and leaves the app logged out.
        backend.get("member/Login.html?account=13800000003&password=123456")
        idleUntil("kick-out toast") { latestToast() == "您已被踢下线，请重新登录" }
        assertEquals(LoginActivity::class.java.name, main.awaitStarted().component!!.className)
        assertTrue(!App.instance.isLogin())
    }

    @Test
    fun notificationRoutingRules() {
        val calls = mutableListOf<String>()
        val navigator = object : INotificationNavigator() {
            override fun navigatorOther(data: String?, noticeBody: NoticeBody?) { calls += "other $data" }
            override fun navigatorP2PChat(fromMemberId: Long, toMemberId: Long) { calls += "p2p $fromMemberId>$toMemberId" }
            override fun navigatorFriendVerify(friendId: Long) { calls += "friend $friendId" }
            override fun navigatorProductDetail(productId: Long, noticeBody: NoticeBody?) { calls += "product $productId ${noticeBody?.title}" }
            override fun navigatorDistProductDetail(productId: Long, distMemberId: Long, noticeBody: NoticeBody?) { calls += "dist $productId/$distMemberId" }
            override fun navigatorTeamDetail(teamId: Long, noticeBody: NoticeBody?) { calls += "team $teamId" }
            override fun navigatorOrder(orderId: String, noticeBody: NoticeBody?) { calls += "order $orderId" }
        }
        fun notice(url: String) = """{"Cate":1,"Body":"{\"Title\":\"t\",\"Url\":\"$url\"}"}"""
        // Cate 0 notices are routed by the Type inside Body: Type 0 goes to friend verification,
        // and other types pass the raw Body to navigatorOther.
        navigator.parseJson("""{"Cate":0,"Type":0,"Body":"{\"Type\":0,\"FriendId\":42}"}""")
        navigator.parseJson("""{"Cate":0,"Type":0,"Body":"{\"Type\":3,\"FriendId\":42}"}""")
        navigator.parseJson("""{"Cate":0,"Type":9,"Body":"x"}""")
        // Cate 1 notices are routed by Url: the team and product ids come from the path, and a did
        // query turns a product into a distribution product.
        navigator.parseJson(notice("/team/detail/3.html"))
        navigator.parseJson(notice("/product/detail/42.html?did=7"))
        navigator.parseJson(notice("/product/detail/42"))
        navigator.parseJson(notice("/mall/order/A1"))
        // /team/list and the non-JSON input produce no call at all, which is why the expected list
        // has no entry for them.
        navigator.parseJson(notice("/team/list"))
        navigator.parseJson(notice("/news/1"))
        // Cate 2 goes straight to the P2P chat with From and To as the member ids.
        navigator.parseJson("""{"Cate":2,"From":5,"To":6}""")
        navigator.parseJson("not json")
        // A full URL with a host is matched here by its path alone, giving team 9.
        navigator.parseNotifyUrl("https://www.shop.example/team/detail/9.html")
        assertEquals(listOf(
            "friend 42", "other {\"Type\":3,\"FriendId\":42}", "other x", "team 3", "dist 42/7", "product 42 t",
            "order A1", "other /news/1", "p2p 5>6", "team 9"
        ), calls)
    }

    @Test
    fun pushDataAtSplashReachesMainScreen() {
        backend.loginAs("13800000001")
        // Push data handed to the splash screen in push_data is passed on unchanged to
        // MainActivity in the data extra.
        val intent = Intent(App.instance, SplashActivity::class.java).putExtra("push_data", orderNotice("A1001"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        val next = splash.awaitStarted()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(orderNotice("A1001"), next.getStringExtra("data"))
    }
}
