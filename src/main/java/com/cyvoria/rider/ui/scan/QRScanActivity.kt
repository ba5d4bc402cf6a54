/*
 * Handles QR codes read either by the camera preview that CaptureActivity provides or from one
 * image picked from the gallery, and routes each result the same way. A gallery pick comes back in
 * onActivityResult under request code 100; the first image is decoded there and passed into
 * onResultCallback, just like a camera result. Links starting with C.WWW_HOST are parsed to open a
 * team detail page, other http links open in the in-app browser, and any other text is shown as a
 * toast. Callers open the scanner through start, which waits for a result under
 * C.REQUEST_CODE_QR_SCAN.
 */
package com.cyvoria.rider.ui.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import com.king.zxing.CaptureActivity
import com.king.zxing.util.CodeUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.my.carey.cm.activity.BrowserActivity
import com.my.carey.cm.base.INotificationNavigator
import com.my.carey.cm.widget.Toasty
import com.my.carey.model.im.NoticeBody
import com.cyvoria.rider.GlideEngine
import com.cyvoria.rider.R
import com.cyvoria.rider.config.C
import com.cyvoria.rider.ui.store.detail.TeamDetailActivity

/**
 * 二维码扫描
 */
class QRScanActivity : CaptureActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ivClose = findViewById<ImageView>(R.id.ivClose)
        ivClose.setOnClickListener {
            finish()
        }
        val ivGallery = findViewById<ImageView>(R.id.ivGallery)
        ivGallery.setOnClickListener {
            // Lets the user pick one image only, with no camera tile; the code 100 here must match
            // the branch in onActivityResult.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isCamera(false)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(100)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_qr_scan
    }

    override fun onResultCallback(result: String?): Boolean {
        Log.e("REQUEST_CODE_QR_SCAN", result ?: "")
        if (result != null) {
            when {
                // This check comes first because these links also start with http; only
                // team-detail targets are handled by the override here.
                result.startsWith(C.WWW_HOST) -> {
                    object : INotificationNavigator() {
                        override fun navigatorTeamDetail(teamId: Long, noticeBody: NoticeBody?) {
                            TeamDetailActivity.start(this@QRScanActivity, teamId)
                        }

                    }.parseNotifyUrl(result)
                }
                result.startsWith("http") or result.startsWith("https") -> {
                    BrowserActivity.start(this, "", result)
                }
                else -> {
                    Toasty.success(this, result)
                }
            }
        }else{
            Toasty.error(this, "没有扫描到二维码")
        }
        return super.onResultCallback(result)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            //调用相册后返回
            100 -> {
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (!selectList.isNullOrEmpty()) {
                    // If the image has no readable code, the null result reaches the error toast
                    // in onResultCallback; the screen finishes either way.
                    onResultCallback(CodeUtils.parseQRCode(selectList[0].path))
                    finish()
                } else {
                    Toasty.error(this, "图片获取错误")
                }
            }
        }
    }

    companion object {
        // 调用
        fun start(activity: Activity) {
            // Starts the scanner for a result so the caller can tell it apart by
            // C.REQUEST_CODE_QR_SCAN.
            activity.startActivityForResult(Intent(activity, QRScanActivity::class.java), C.REQUEST_CODE_QR_SCAN)
        }
    }
}
