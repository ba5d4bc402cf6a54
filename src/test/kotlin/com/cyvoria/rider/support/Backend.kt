package com.cyvoria.rider.support

import android.os.Looper
import androidx.lifecycle.LiveData
import com.cyvoria.stub.StubServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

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

/** Runs the main looper until the condition holds (requests run on other threads), or fails. */
fun idleUntil(what: String = "condition", condition: () -> Boolean) {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out waiting for $what")
}

fun <T> LiveData<T>.await(): T {
    idleUntil("LiveData value") { value != null }
    return value!!
}
