/*
 * Detects which of three map apps are installed and opens navigation to a coordinate in one of
 * them through its URI scheme. A caller shows the names from getAvailableMaps and passes the
 * chosen name to startNav, which dispatches on the display-name constant. Each nav function checks
 * again that its app is installed, builds a URI carrying the app name as source and the
 * URL-encoded destination name, and starts an activity. A missing app or a failed launch shows an
 * error toast instead of throwing.
 */
package com.cyvoria.rider.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.my.carey.cm.widget.Toasty
import com.siyee.oscvpush.util.LogUtils
import com.cyvoria.rider.R
import com.cyvoria.rider.base.App

object MapNavUtils {
    /**
     * 百度地图
     */
    const val MAP_BAIDU = "百度地图"

    /**
     * 高德地图
     */
    const val MAP_GAODE = "高德地图"

    /**
     * 腾讯地图
     */
    const val MAP_QQ = "腾讯地图"


    /**
     * Names are added in the order Gaode, Baidu, QQ. An empty result shows a toast but is still
     * returned, so the caller must handle the empty list.
     */
    fun getAvailableMaps(context: Context): List<String> = mutableListOf<String>().apply {
        if (isGaodeAvailable(context)) {
            add(MAP_GAODE)
        }
        if (isBaiduAvailable(context)) {
            add(MAP_BAIDU)
        }
        if (isQQAvailable(context)) {
            add(MAP_QQ)
        }
        if (this.size <= 0) {
            Toasty.error(App.instance, "导航失败,没有可用的地图可以导航")
        }
    }


    /**
     * 百度地图
     */
    fun isBaiduAvailable(context: Context) =
        isAvailable(context, "com.baidu.BaiduMap")


    /**
     * 高德地图
     */
    fun isGaodeAvailable(context: Context) =
        isAvailable(context, "com.autonavi.minimap")


    /**
     * 腾讯地图
     */
    fun isQQAvailable(context: Context) =
        isAvailable(context, "com.tencent.map")


    /**
     * A type that matches none of the three constants does nothing beyond the log line.
     */
    fun startNav(context: Context, type: String, lat: Double, lng: Double, name: String?) {
        LogUtils.e("lat=$lat lng=$lng")
        when (type) {
            MAP_BAIDU -> {
                navBaidu(context, lat, lng, name)
            }
            MAP_GAODE -> {
                navGaode(context, lat, lng, name)
            }
            MAP_QQ -> {
                navQQ(context, lat, lng, name)
            }
        }
    }


    fun navBaidu(context: Context, lat: Double, lng: Double, name: String?) {
        if (isBaiduAvailable(context)) {
            // Any exception from building the URI or starting the activity, such as no activity
            // handling the scheme, becomes a retry toast.
            try {
                val appName = context.getString(R.string.app_name)
                val intent = Intent()
                // coord_type=gcj02 tells Baidu the coordinates are GCJ-02. A null name is sent as
                // an empty, encoded string. Only the data URI is set, so the system resolves the
                // target by the baidumap scheme.
                intent.data =
                    Uri.parse("baidumap://map/direction?destination=latlng:$lat,$lng|name:${Uri.encode(name.orEmpty())}&coord_type=gcj02&src=$appName")
                context.startActivity(intent)
            } catch (e: Exception) {
                Toasty.error(
                    App.instance,
                    "打开地图失败，请重新尝试或者使用其它地图导航"
                )
            }
        } else {
            Toasty.error(App.instance, "导航失败,没有安装百度地图")
        }
    }

    fun navGaode(
        context: Context,
        lat: Double,
        lng: Double,
        name: String?
    ) {
        if (isGaodeAvailable(context)) {
            try {
                val appName = context.getString(R.string.app_name)
                val intent = Intent()
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                val uri =
                    Uri.parse("androidamap://navi?sourceApplication=$appName&poiname=${Uri.encode(name.orEmpty())}&lat=$lat&lon=$lng&dev=0")
                intent.data = uri
                // Pinning the package sends the intent only to the Gaode app, even if another app
                // handles the same scheme.
                intent.setPackage("com.autonavi.minimap")
                context.startActivity(intent)
            } catch (e: Exception) {
                Toasty.error(
                    App.instance,
                    "打开地图失败，请重新尝试或者使用其它地图导航"
                )
            }
        } else {
            Toasty.error(App.instance, "导航失败,没有安装高德地图")
        }
    }

    fun navQQ(
        context: Context,
        lat: Double,
        lng: Double,
        name: String?
    ) {
        if (isQQAvailable(context)) {
            try {
                val appName = context.getString(R.string.app_name)
                val intent = Intent()
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // type=walk asks for a walking route, and tocoord takes latitude before longitude.
                val uri =
                    Uri.parse("qqmap://map/routeplan?type=walk&to=${Uri.encode(name.orEmpty())}&tocoord=$lat,$lng&referer=$appName")
                intent.data = uri
                intent.setPackage("com.tencent.map")
                context.startActivity(intent)
            } catch (e: Exception) {
                Toasty.error(
                    App.instance,
                    "打开地图失败，请重新尝试或者使用其它地图导航"
                )
            }
        } else {
            Toasty.error(App.instance, "导航失败,没有安装腾讯地图")
        }
    }


    /**
     * Every call reads the full installed-package list. Calling startNav after getAvailableMaps
     * therefore queries it again for the chosen app.
     */
    private fun isAvailable(context: Context, packageName: String): Boolean {
        val pm = context.packageManager
        val installedPackages = pm.getInstalledPackages(0)
        val packageNames: MutableList<String> = ArrayList()
        for (info in installedPackages) {
            packageNames.add(info.packageName)
        }
        return packageNames.contains(packageName)
    }
}
