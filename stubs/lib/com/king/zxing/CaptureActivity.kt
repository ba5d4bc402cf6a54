// Stand-in for zxing-lite 1.x (com.king.zxing:zxing-lite), which no registry here serves. A camera
// is a device: this capture screen shows getLayoutId() and hands a scanned text to onResult, but
// drives no camera.
package com.king.zxing

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

open class CaptureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
    }

    open fun getLayoutId(): Int = 0

    /** Return true to keep the result; false lets the screen hand it back and close. */
    open fun onResultCallback(result: String?): Boolean = false

    /** Where a scan's text arrives. */
    fun onResult(result: String?) {
        if (!onResultCallback(result)) {
            setResult(RESULT_OK, Intent().putExtra(KEY_RESULT, result))
            finish()
        }
    }

    companion object {
        const val KEY_RESULT = "SCAN_RESULT"
    }
}
