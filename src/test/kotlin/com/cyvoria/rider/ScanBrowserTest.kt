/*
 * Checks how QR scan results are routed, decodes real QR images picked from the gallery, and loads
 * a page in BrowserActivity. Unlike the other classes it does not extend BackendTest, so these
 * screens are run without the test backend. Native graphics mode gives real bitmap pixels, so PNG
 * encoding and QR decoding work on actual image data. Scanned text is fed straight to onResult
 * without a camera, while gallery picks go through the recorded picker intent and receiveResult.
 */
package com.cyvoria.rider

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.cyvoria.rider.base.App
import com.cyvoria.rider.config.C
import com.cyvoria.rider.support.click
import com.cyvoria.rider.support.latestToast
import com.cyvoria.rider.support.launch
import com.cyvoria.rider.ui.scan.QRScanActivity
import com.cyvoria.rider.ui.store.detail.TeamDetailActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.my.carey.cm.activity.BrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanBrowserTest {

    /**
     * Every result, routed or not, must finish the scan screen; the next started intent is
     * returned, or null when nothing was launched.
     */
    private fun scanned(text: String?): Pair<QRScanActivity, Intent?> {
        val scan = launch<QRScanActivity>()
        scan.onResult(text)
        assertTrue(scan.isFinishing)
        return scan to shadowOf(scan).nextStartedActivity
    }

    private fun pngFile(bitmap: Bitmap): File {
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        val bytes = java.io.ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        return File.createTempFile("image", ".png").apply { writeBytes(bytes) }
    }

    private fun qrImage(text: String): File {
        // ZXing encodes the text into a 240 by 240 module matrix, which is painted pixel by pixel
        // into an equally sized bitmap.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        for (x in 0 until 240) for (y in 0 until 240) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return pngFile(bitmap)
    }

    @Test
    fun scannedTextIsRoutedByKind() {
        // A team detail URL on C.WWW_HOST opens the team page, with the id 7 parsed from the path
        // into arg_team_id.
        val (_, team) = scanned("${C.WWW_HOST}/team/detail/7.html")
        assertEquals(TeamDetailActivity::class.java.name, team!!.component!!.className)
        assertEquals(7L, team.getLongExtra("arg_team_id", 0))

        // Any other web address opens the in-app browser with the full URL.
        val (_, web) = scanned("https://example.org/menu")
        assertEquals(BrowserActivity::class.java.name, web!!.component!!.className)
        assertEquals("https://example.org/menu", web.getStringExtra(BrowserActivity.EXTRA_URL))

        // Plain text opens nothing: it is shown as a toast and returned to the caller in the
        // SCAN_RESULT extra.
        val (plain, none) = scanned("hello rider")
        assertEquals(null, none)
        assertEquals("hello rider", latestToast())
        assertEquals("hello rider", shadowOf(plain).resultIntent.getStringExtra("SCAN_RESULT"))

        // A null result finishes the screen and shows the nothing-scanned toast.
        scanned(null)
        assertEquals("没有扫描到二维码", latestToast())
    }

    @Test
    fun galleryImageIsDecodedAndRouted() {
        val scan = launch<QRScanActivity>()
        scan.click(R.id.ivGallery)
        val picker = shadowOf(scan).nextStartedActivityForResult
        // The gallery button opens the picker for a result under request code 100.
        assertEquals(100, picker.requestCode)
        // Gallery picks are read from path, unlike the avatar flow, which reads cutPath.
        val image = LocalMedia().apply { path = qrImage("${C.WWW_HOST}/team/detail/1.html").path }
        shadowOf(scan).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(image)))
        assertEquals(1L, shadowOf(scan).nextStartedActivity.getLongExtra("arg_team_id", 0))
        assertTrue(scan.isFinishing)

        val blank = launch<QRScanActivity>()
        Thread.sleep(1000) // PictureSelector ignores a second open within its double-click window
        blank.click(R.id.ivGallery)
        // A blank 50 by 50 bitmap contains no code, so decoding gives the nothing-scanned toast.
        val empty = LocalMedia().apply { path = pngFile(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)).path }
        shadowOf(blank).receiveResult(shadowOf(blank).nextStartedActivityForResult.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(empty)))
        assertEquals("没有扫描到二维码", latestToast())

        val closing = launch<QRScanActivity>()
        closing.click(R.id.ivClose)
        assertTrue(closing.isFinishing)
    }

    @Test
    fun browserShowsTitleAndLoadsTheUrl() {
        val intent = Intent(App.instance, BrowserActivity::class.java)
            .putExtra(BrowserActivity.EXTRA_TITLE, "协议").putExtra(BrowserActivity.EXTRA_URL, C.PROTOCOL_MEMBER_URL)
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        assertEquals("协议", browser.findViewById<Toolbar>(R.id.toolbar).title)
        // The title comes from EXTRA_TITLE, and the WebView is asked to load exactly the EXTRA_URL
        // value.
        assertEquals(C.PROTOCOL_MEMBER_URL, shadowOf(browser.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        @Suppress("DEPRECATION")
        browser.onBackPressed()
        assertTrue(browser.isFinishing)
    }
}
