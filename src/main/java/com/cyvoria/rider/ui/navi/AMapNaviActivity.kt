/*
 * Starts from a destination passed as a parcelable extra and the list that MapNavUtils reports as
 * available, and builds a page only when both exist. Each app is listed by its string form. A tap
 * passes the chosen entry and the destination's coordinates to MapNavUtils.startNav and leaves the
 * page open.
 */
package com.cyvoria.rider.ui.navi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.amap.api.navi.model.NaviLatLng
import com.cyvoria.rider.R
import com.cyvoria.rider.utils.MapNavUtils

/**
 * Route to a destination: lists the installed map apps and starts navigation in the chosen one.
 * With none installed, MapNavUtils says so and the page closes.
 */
class AMapNaviActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val destination = intent.getParcelableExtra<NaviLatLng>(EXTRA_DESTINATION)
        val maps = MapNavUtils.getAvailableMaps(this)
        // Finishing before setContentView means no page is shown; a missing extra and an empty
        // list both end here.
        if (destination == null || maps.isEmpty()) {
            finish()
            return
        }
        setContentView(R.layout.activity_amap_navi)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        val list = findViewById<ListView>(R.id.mapList)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, maps)
        list.setOnItemClickListener { _, _, position, _ ->
            MapNavUtils.startNav(this, maps[position], destination.latitude, destination.longitude, null)
        }
    }

    companion object {
        /**
         * The key is private, so start is the only way to pass the destination.
         */
        private const val EXTRA_DESTINATION = "extra_destination"

        fun start(activity: Activity, latlng: NaviLatLng) {
            activity.startActivity(Intent(activity, AMapNaviActivity::class.java).putExtra(EXTRA_DESTINATION, latlng))
        }
    }
}
