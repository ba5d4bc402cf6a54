package com.cyvoria.rider.support

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.cyvoria.rider.base.App
import com.cyvoria.rider.config.C
import com.amap.api.location.AMapLocationClient
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.my.carey.model.TokenModel
import com.cyvoria.stub.StubServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * A fresh stub server on loopback with the app's setting pointed at it. Start it in @BeforeClass:
 * the app (and its Retrofit) is made before each test's own fields and @Before.
 */
class Backend {
    val server = StubServer("stubs/server/seed.json")
    val base: String = server.start(0)

    init {
        System.setProperty("rider.server", base)
    }

    /** Calls a path of the stub (e.g. a stub/ query) and returns the JSON text. */
    fun get(pathAndQuery: String): String =
        client.newCall(Request.Builder().url(base + pathAndQuery).build()).execute().use { it.body!!.string() }

    fun captcha(mobile: String, smsType: Int): String =
        Regex("\"Data\":\"(\\d+)\"").find(get("stub/Captcha.html?account=$mobile&smsType=$smsType"))!!.groupValues[1]

    fun shutdown() {
        server.stop()
        System.clearProperty("rider.server")
    }

    companion object {
        private val client = OkHttpClient()
    }
}

/**
 * Runs the main looper, its clock 10 ms further each round, until the condition holds (requests
 * run on other threads), or fails.
 */
fun idleUntil(what: String = "condition", condition: () -> Boolean) {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out waiting for $what")
}

fun <T> LiveData<T>.await(): T {
    idleUntil("LiveData value") { value != null }
    return value!!
}

/**
 * The state of an earlier start: the privacy agreement accepted (as App.onCreate then tells the
 * location SDK), and a login through the stub kept on App.
 */
fun Backend.loginAs(mobile: String, password: String = "123456") {
    App.instance.getSharedPreferences(C.DEF_PREFERENCES, 0).edit().putBoolean(C.SP_IS_FIRST_START, false).apply()
    AMapLocationClient.updatePrivacyShow(App.instance, true, true)
    AMapLocationClient.updatePrivacyAgree(App.instance, true)
    val json = JsonParser.parseString(get("member/Login.html?account=$mobile&password=$password")).asJsonObject
    App.instance.setToken(Gson().fromJson(json.get("Data"), TokenModel::class.java))
}

inline fun <reified T : Activity> launch(intent: Intent? = null): T =
    Robolectric.buildActivity(T::class.java, intent).setup().get()

fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

fun latestToast(): String? = ShadowToast.getTextOfLatestToast()

/** Waits for the activity to start another screen and returns its intent. */
fun Activity.awaitStarted(): Intent {
    var next: Intent? = null
    idleUntil("a started activity") { next = shadowOf(this).nextStartedActivity; next != null }
    return next!!
}
