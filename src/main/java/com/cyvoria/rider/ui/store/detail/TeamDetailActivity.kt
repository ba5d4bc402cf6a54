/*
 * Shows one team's details and lets the current member join it. onCreate reads the team id from
 * the launching intent, sets up the view models and toolbar, then loadTeam fetches the team and
 * initTeam fills an image banner, the address and the description. Joining checks the cached
 * member first: one with a real name joins at once, and one without goes through a certification
 * dialog that saves name and ID number before joining. A successful join stores the team id on
 * App, reloads the store and closes the screen. The banner's turning is started in onStart and
 * stopped in onStop.
 */
package com.cyvoria.rider.ui.store.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView

import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onPreShow
import com.afollestad.materialdialogs.customview.customView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.my.carey.cm.base.BaseDaggerActivity
import com.my.carey.cm.ext.images
import com.my.carey.cm.ext.obtainViewModel
import com.my.carey.cm.widget.Toasty
import com.my.carey.model.gym.TeamModel
import com.my.carey.model.member.MemberModel
import com.cyvoria.rider.R
import com.cyvoria.rider.base.App
import com.cyvoria.rider.utils.GlideUtil
import com.cyvoria.rider.vm.AppCacheViewModel
import com.cyvoria.rider.vm.MemberViewModel
import com.cyvoria.rider.vm.TeamViewModel
import kotlinx.android.synthetic.main.activity_team_detail.*

class TeamDetailActivity : BaseDaggerActivity() {

    // Zero stands for "no id passed"; onCreate closes the screen in that case.
    var teamId = 0L
    // Stays null until loadTeam succeeds; initTeam shows a "team not exists" error if the loaded
    // data is null.
    var teamModel: TeamModel? = null
    private lateinit var teamViewModel: TeamViewModel
    internal lateinit var appCacheViewModel: AppCacheViewModel

    lateinit var memberViewModel: MemberViewModel

    private lateinit var teamBanner: ConvenientBanner<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        teamId = intent.getLongExtra(ARG_TEAM_ID, 0L)
        // Finishing before setContentView means no layout or view model is ever created for a
        // missing id.
        if (teamId == 0L) {
            finish()
            return
        }
        setContentView(R.layout.activity_team_detail)

        teamViewModel = obtainViewModel(TeamViewModel::class.java)
        memberViewModel = obtainViewModel(MemberViewModel::class.java)
        // Taken from App rather than from this activity's scope; joinTeam later asks it to reload
        // the store.
        appCacheViewModel = App.getInstance().getAppScopeViewModel(AppCacheViewModel::class.java)

        toolbar.title = ""
        toolbarTitle.text = getString(R.string.team_detail)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }

        // Assigned before loadTeam so onStart and onStop can drive the banner even while the team
        // is still loading.
        teamBanner = findViewById(R.id.teamBanner)

        loadTeam()
    }

    private fun loadTeam() {
        // Called once from onCreate; the observer is bound to this activity's lifecycle, so a
        // failed load only shows the message and is not retried.
        teamViewModel.loadTeam(teamId).observe(this, Observer {
            if (it.success) {
                teamModel = it.data
                initTeam()
            } else Toasty.error(this, it.msg.toString())
        })
    }

    private fun initTeam() {
        teamModel?.let {
            teamBanner.apply {
                val holderCreator = object : CBViewHolderCreator<Holder<String>> {
                    override fun getLayoutId(): Int = R.layout.lay_banner
                    override fun createHolder(itemView: View): Holder<String> =
                        NetWorkImageHolderView(itemView)
                }
                // A team with no images gets an empty list, so the banner is never given null.
                val images = it.images?.images() ?: mutableListOf()
                setPages(holderCreator, images).setPointViewVisible(true)
                    .setPageIndicator(intArrayOf(R.mipmap.banner_indicator_df, R.mipmap.banner_indicator_ck))
            }

            teamAddress.text = it.address
            teamDescription.text = it.description

            // A team that App already holds as the member's team hides the join button; any other
            // team wires it to the member check below.
            if (App.getInstance().teamId == teamId) {
                joinTeam.visibility = View.GONE
            } else joinTeam.setOnClickListener {
                // A member without a real name has to pass certification before joining. Each
                // tap's observer takes one member and goes, so observers don't pile up.
                appCacheViewModel.memberLiveData.observe(this, object : Observer<MemberModel> {
                    override fun onChanged(member: MemberModel) {
                        appCacheViewModel.memberLiveData.removeObserver(this)
                        if (!member.realName.isNullOrEmpty()) {
                            joinTeam()
                        } else
                            showCertificationDialog()
                    }
                })
            }
        } ?: Toasty.error(this, R.string.team_not_exists)
    }

    internal fun showCertificationDialog() {

        MaterialDialog(this).show {
            // The custom layout supplies the name and ID fields plus the close and confirm buttons
            // looked up in onPreShow.
            customView(R.layout.dialog_certification, null, false, true, false, false)

            onPreShow {
                val realNameEdit = it.findViewById<EditText>(R.id.fullName)
                val idNumberEdit = it.findViewById<EditText>(R.id.idNumber)
                it.findViewById<ImageButton>(R.id.ib_close).setOnClickListener {
                    this.dismiss()
                }
                it.findViewById<Button>(R.id.confirm).setOnClickListener {
                    val realName = realNameEdit.text.toString()
                    // Fields are checked in order; the first empty one shows its hint as an error
                    // and nothing is sent.
                    if (realName.isNullOrEmpty()) {
                        Toasty.error(this@TeamDetailActivity, R.string.hint_full_name)
                        return@setOnClickListener
                    }
                    val idNumber = idNumberEdit.text.toString()
                    if (idNumber.isNullOrEmpty()) {
                        Toasty.error(this@TeamDetailActivity, R.string.hint_id_number)
                        return@setOnClickListener
                    }
                    // Only the real name and ID number are passed; every other argument is null.
                    memberViewModel.editMember(null, null, realName, null, null, null, idNumber)
                        .observe(this@TeamDetailActivity, Observer {
                            if (it.success) {
                                // Joining waits for the edit to succeed; on failure the dialog
                                // stays open so the user can correct and retry.
                                joinTeam()
                                this.dismiss()
                            } else Toasty.error(this@TeamDetailActivity, it.msg.toString())
                        })
                }
            }
        }
    }

    internal fun joinTeam() {
        teamViewModel.joinTeam(teamId).observe(this, Observer {
            if (it.success) {
                Toasty.success(this, getString(R.string.join_team_success))
                // Storing the id makes a later visit to this team hide the join button through the
                // check in initTeam.
                App.getInstance().updateTeamId(teamId)
                appCacheViewModel.loadStore()
                finish()
            } else Toasty.error(this, it.msg.toString())
        })
    }

    // Inner so it can hand the activity to GlideUtil as the image loading context.
    inner class NetWorkImageHolderView(itemView: View) : Holder<String>(itemView) {
        private lateinit var imageView: ImageView

        override fun updateUI(data: String) {
            GlideUtil.loadImage(this@TeamDetailActivity, imageView, data)
        }

        /**
         * updateUI reads imageView, so it depends on this lookup having run first.
         */
        override fun initView(itemView: View) {
            imageView = itemView.findViewById(R.id.bannerImage)
        }
    }

    override fun onStart() {
        super.onStart()
        teamBanner.startTurning()
    }

    override fun onStop() {
        super.onStop()
        teamBanner.stopTurning()
    }

    companion object {
        private const val ARG_TEAM_ID = "arg_team_id"

        /**
         * Builds the intent that onCreate reads; a teamId of 0 makes the new screen close itself
         * straight away.
         */
        fun start(activity: Activity, teamId: Long) {
            val intent = Intent(activity, TeamDetailActivity::class.java)
            intent.putExtra(ARG_TEAM_ID, teamId)
            activity.startActivity(intent)
        }
    }
}
