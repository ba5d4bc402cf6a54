package com.cyvoria.rider.ui.about

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.Observer

import com.my.carey.cm.base.BaseDaggerActivity
import com.my.carey.cm.ext.obtainViewModel
import com.my.carey.cm.utils.AndroidUtils
import com.cyvoria.rider.R
import com.cyvoria.rider.config.C
import com.cyvoria.rider.vm.TeamViewModel

import kotlinx.android.synthetic.main.activity_about.*

import java.util.Calendar

class AboutActivity  : BaseDaggerActivity() {
    companion object {
        fun start(context : Context){
            val intent = Intent(context, AboutActivity::class.java)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        // The toolbar title is blanked so that only toolbarTitle shows text.
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        toolbarTitle.text = getString(R.string.about_us)

        //版本号
        tv_version.text = "Version ${AndroidUtils.getAppVersion(this)}"

        val calendar = Calendar.getInstance()
        val teamViewModel = obtainViewModel(TeamViewModel::class.java)
        // The observer is tied to this activity's lifecycle and stops when the activity is
        // destroyed.
        teamViewModel.loadTeam(C.DEFAULT_TEAM_ID).observe(this, Observer { result ->
            if(result.success){
                // If the data or phone is missing, the number is empty, and the dialer opens with
                // no digits.
                val phone = result.data?.phone ?: ""
                tv_contact_us.text = phone
                lay_contact_us.setOnClickListener {
                    // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }
        })

        //版权
        tv_copyright.text = getString(R.string.copyright, calendar.get(Calendar.YEAR))
    }

}
