/*
 * Robolectric tests for the shared library pieces the app uses: the change-password screen, area
 * data, parcelable and Gson models, GlideUtil's URL handling and placeholder, the permission-check
 * base activity, and order and sign calls. Several tests build their subject directly instead of
 * through the app's own wiring, such as NetworkModule's services or an injector map for a
 * test-only activity.
 */
package com.cyvoria.rider

import android.Manifest
import android.os.Parcel
import android.os.Parcelable
import android.view.KeyEvent
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.cyvoria.rider.base.App
import com.cyvoria.rider.di.module.NetworkModule
import com.cyvoria.rider.support.BackendTest
import com.cyvoria.rider.support.awaitStarted
import com.cyvoria.rider.support.click
import com.cyvoria.rider.support.idleUntil
import com.cyvoria.rider.support.latestToast
import com.cyvoria.rider.support.launch
import com.cyvoria.rider.support.loginAs
import com.cyvoria.rider.support.type
import com.cyvoria.rider.ui.auth.change.password.ChangePasswordActivity
import com.cyvoria.rider.ui.main.MainActivity
import com.cyvoria.rider.utils.GlideUtil
import com.cyvoria.rider.vm.AuthViewModel
import com.google.gson.Gson
import com.my.carey.cm.area.AreaUtil
import com.my.carey.cm.base.BaseDaggerActivity_MembersInjector
import com.my.carey.cm.base.CheckDaggerPermissionsActivity
import com.my.carey.cm.data.CmCallback
import com.my.carey.model.BannerModel
import com.my.carey.model.gym.GymFoodRecord
import com.my.carey.model.gym.GymFoodRecordItem
import com.my.carey.model.gym.GymProgramRecord
import com.my.carey.model.gym.GymProgramRecordItem
import com.my.carey.model.member.MemberModel
import com.my.carey.model.member.StudentMemberModel
import com.my.carey.model.wallet.BillingRecordModel
import com.my.carey.model.wallet.WalletModel
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication_MembersInjector
import dagger.android.DispatchingAndroidInjector_Factory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest : BackendTest() {
    /** A screen of the app built on the permission-check base. */
    class CameraActivity : CheckDaggerPermissionsActivity() {
        /**
         * Overrides the base's permission list with the camera permission alone and sets isForce
         * for this screen.
         */
        override var needPermissions = arrayOf(Manifest.permission.CAMERA)
        override var isForce = true
    }

    @Test
    fun changePasswordScreenChangesItThenSendsToLoginAgain() {
        backend.loginAs("13800000002")
        val screen = launch<ChangePasswordActivity>()
        // Opening the screen starts no other activity by itself.
        assertNull(shadowOf(screen).nextStartedActivity)
        screen.click(R.id.confirm)
        assertEquals(screen.getString(R.string.hint_new_password), latestToast())
        screen.type(R.id.newPassword, "changed1")
        screen.click(R.id.confirm)
        // A successful change is expected to toast, send MainActivity an EXTRA_APP_QUIT intent and
        // finish. After that, the new password works at the login endpoint.
        val next = screen.awaitStarted()
        assertEquals("登录密码修改成功，请重新登录", latestToast())
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.hasExtra(MainActivity.EXTRA_APP_QUIT))
        assertTrue(screen.isFinishing)
        assertTrue(backend.get("member/Login.html?account=13800000002&password=changed1").contains("\"Code\":200"))
    }

    @Test
    fun areaUtilGroupsCitiesAndCountiesUnderTheirParents() {
        val areas = AreaUtil.getInstance(App.instance)
        // Indexes follow the province order: index 1 is 广东省, so cities[1] holds its cities and
        // areas[1][1] holds the counties of its second city, 深圳市.
        assertEquals(listOf("北京市", "广东省", "浙江省"), areas.provinces.map { it.name })
        assertEquals(listOf("广州市", "深圳市"), areas.cities[1].map { it.name })
        assertEquals(113.280637, areas.cities[1][0].longitude, 1e-9)
        assertEquals(listOf("罗湖区", "福田区"), areas.areas[1][1].map { it.name })
    }

    private fun <T : Parcelable> roundTrip(value: T): Any? {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(value, 0)
        // Rewinding to 0 is needed before reading, or the read would start past the written data.
        // The parcel is recycled once the value has been read.
        parcel.setDataPosition(0)
        return parcel.readParcelable<T>(value.javaClass.classLoader).also { parcel.recycle() }
    }

    @Test
    fun modelsSurviveParcelsAndReadTheirJsonKeys() {
        val models = listOf(
            BannerModel(1, "新店开业", "img.png", "https://www.shop.example/team/detail/1.html"),
            GymFoodRecord(2, 3, "午餐", mutableListOf(GymFoodRecordItem(2, 5, 1, 120.5), GymFoodRecordItem(2, 6, 2, 80.0)), true, 200.5, 10, 20),
            GymProgramRecord(4, 3, "力量", listOf(GymProgramRecordItem(4, 1, true, 40, 3, 12)), false, 30, 40),
            BillingRecordModel("A1001", 1, "订单收入", 2, 3, 1, 4, 38.0, 50),
            WalletModel(3, 100.0, 80.0, 20.0)
        )
        // Each model must equal its copy after a parcel round trip, so every field its equals
        // compares has to be written and read back.
        for (model in models) assertEquals(model, roundTrip(model))

        // MemberModel is expected to take its id from either Id or MemberId. StudentMemberModel
        // fills id from MemberId and code from Code.
        assertEquals(7L, Gson().fromJson("""{"Id":7,"RealName":"张三"}""", MemberModel::class.java).id)
        assertEquals(8L, Gson().fromJson("""{"MemberId":8}""", MemberModel::class.java).id)
        val student = Gson().fromJson("""{"MemberId":9,"Code":"S01"}""", StudentMemberModel::class.java)
        assertEquals("S01", student.code)
        assertEquals(9L, student.id)
    }

    @Test
    fun glideUtilNormalisesMediaUrlsAndLoadsWithPlaceholder() {
        assertEquals("https://res.media-host.example/a.png", GlideUtil.getMediaUrl("/res.media-host.example/a.png"))
        assertEquals("https://res.media-host.example/a.png", GlideUtil.getMediaUrl("//res.media-host.example/a.png"))
        assertEquals("https://other.example/a.png", GlideUtil.getMediaUrl("https://other.example/a.png"))
        assertEquals("", GlideUtil.getMediaUrl(null))

        val activity = launch<ChangePasswordActivity>()
        val byContext = ImageView(activity)
        GlideUtil.loadImage(activity, byContext, null)
        // A null or empty URL leaves the def_image placeholder in the view, checked through the
        // resource the drawable was made from.
        assertEquals(R.mipmap.def_image, shadowOf(byContext.drawable).createdFromResId)

        val fragment = Fragment()
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // The fragment overload needs a fragment attached to a live activity, so the fragment is
        // first committed into a set-up FragmentActivity.
        host.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        val byFragment = ImageView(host)
        GlideUtil.loadImage(fragment, byFragment, "")
        assertEquals(R.mipmap.def_image, shadowOf(byFragment.drawable).createdFromResId)
    }

    @Test
    fun permissionBaseAsksOnResumeAndExplainsADenial() {
        // The app's own injector knows only its screens: give this subclass the same base injection.
        val factory = AndroidInjector.Factory<CameraActivity> { AndroidInjector { activity ->
            BaseDaggerActivity_MembersInjector.injectViewModelFactory(activity, App.instance.viewModelFactory)
        } }
        // Installs a dispatcher whose only entry maps CameraActivity to the factory above; its
        // string-keyed map is empty.
        DaggerApplication_MembersInjector.injectAndroidInjector(App.instance, DispatchingAndroidInjector_Factory.newInstance(
            mapOf<Class<*>, Provider<AndroidInjector.Factory<*>>>(CameraActivity::class.java to Provider { factory }), emptyMap()))

        val screen = launch<CameraActivity>()
        // By the time the screen has resumed, the base is expected to have asked for exactly the
        // declared permissions.
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Answering with -1, the denied result, brings up a MaterialDialog titled with the
        // missing-permissions text.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(screen.getString(R.string.permissions_missing_title), dialog.view.findViewById<android.widget.TextView>(com.afollestad.materialdialogs.R.id.md_text_title).text.toString())
        // The dialog's positive button opens the app's details settings page, and its negative
        // button finishes the screen.
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        dialog.getActionButton(WhichButton.NEGATIVE).performClick()
        assertTrue(screen.isFinishing)

        val back = launch<CameraActivity>()
        // Pressing back on a fresh screen finishes it.
        back.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(back.isFinishing)
    }

    @Test
    fun otherOrderCallsAndSignReachTheServer() {
        backend.loginAs("13800000001")
        val module = NetworkModule()
        // Builds the order service by hand from NetworkModule's client, Retrofit and service
        // providers, outside Dagger, and calls it with the logged-in token.
        val orders = module.providerOrderService(module.providerApiRetrofit(module.providerLogOkHttpClient()))
        val token = App.instance.token
        assertEquals(200, orders.acceptOrder(token, 1, "A1004").blockingFirst().code)
        assertEquals(200, orders.cancelOrder(token, "A1004").blockingFirst().code)
        // A second cancel of the same order is refused with Code 400 and the backend's message
        // about the order's status.
        val again = orders.cancelOrder(token, "A1004").blockingFirst()
        assertEquals(400, again.code)
        assertEquals("订单状态不允许该操作", again.msg)

        val auth = App.instance.getAppScopeViewModel(AuthViewModel::class.java)
        // signed stays null until one of the callbacks runs. That lets idleUntil wait for the
        // asynchronous answer before the test requires success.
        var signed: Boolean? = null
        auth.sign(object : CmCallback<Void>() {
            override fun success(data: Void?) { signed = true }
            override fun fail(code: Int, msg: String?) { signed = false }
        })
        idleUntil("sign result") { signed != null }
        assertTrue(signed!!)
    }
}
