/*
 * Shows the signed-in member's avatar, real name and mobile, and lets the user replace the avatar
 * or edit the real name. The member comes from an app-scoped cache LiveData, whose observer stores
 * it and rebinds the views. A new avatar goes from a bottom sheet to the image picker, then to
 * onActivityResult, an upload and doEdit; a new name comes back from EditFullNameActivity and also
 * goes through doEdit. When an edit succeeds the cache is reloaded, so the new value comes back
 * through the same observer.
 */
package com.cyvoria.rider.ui.member

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.callbacks.onPreShow
import com.afollestad.materialdialogs.customview.customView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.makeramen.roundedimageview.RoundedImageView
import com.my.carey.cm.base.BaseDaggerActivity
import com.my.carey.cm.data.CmCallback
import com.my.carey.cm.ext.obtainViewModel
import com.my.carey.cm.view.OperatorItemView
import com.my.carey.cm.widget.Toasty
import com.my.carey.model.member.MemberModel
import com.cyvoria.rider.GlideEngine
import com.cyvoria.rider.R
import com.cyvoria.rider.base.App
import com.cyvoria.rider.config.C
import com.cyvoria.rider.ui.member.edit.EditFullNameActivity
import com.cyvoria.rider.utils.GlideUtil
import com.cyvoria.rider.vm.AppCacheViewModel
import com.cyvoria.rider.vm.MemberViewModel
import com.cyvoria.rider.vm.UploadViewModel

class EditMemberActivity : BaseDaggerActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, EditMemberActivity::class.java))
        }
    }

    /**
     * Stays null until the cache first emits, and refreshMember does nothing while it is null.
     */
    private var member: MemberModel? = null

    /**
     * These are assigned in onCreate before anything observes or calls them, and reading one
     * earlier throws.
     */
    lateinit var appCacheViewModel: AppCacheViewModel
    lateinit var memberViewModel: MemberViewModel
    lateinit var uploadViewModel: UploadViewModel

    /**
     * Held in a field so that onDestroy can remove this exact instance.
     */
    private val memberLiveDataObserver = Observer<MemberModel> {
        this.member = it
        refreshMember()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_member)

        // The cache view model comes from the App and is shared across activities, while the
        // member and upload view models come from obtainViewModel.
        appCacheViewModel = App.getInstance().getAppScopeViewModel(AppCacheViewModel::class.java)
        memberViewModel = obtainViewModel(MemberViewModel::class.java)
        uploadViewModel = obtainViewModel(UploadViewModel::class.java)

        findViewById<Toolbar>(R.id.toolbar).title = ""
        findViewById<TextView>(R.id.toolbarTitle).text = "个人资料"
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.avatarLayout).setOnClickListener { showPickerImageDialog() }

        // If the LiveData already holds a member, it is delivered once the activity is started, so
        // the screen fills without an explicit load here.
        appCacheViewModel.memberLiveData.observe(this, memberLiveDataObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        appCacheViewModel.memberLiveData.removeObserver(memberLiveDataObserver)
    }

    private fun refreshMember() {
        val member = this.member ?: return
        val  avatar = findViewById<RoundedImageView>(R.id.civ_head_portrait)
        GlideUtil.loadImage(this,avatar,member.avatarUrl)

        findViewById<OperatorItemView>(R.id.memberFullName).operatorSubTitle.text = member.realName
        findViewById<OperatorItemView>(R.id.memberMobile).operatorSubTitle.text = member.mobile
        // The listener is set again on every refresh, so it always passes the name from the latest
        // member.
        findViewById<OperatorItemView>(R.id.memberFullName).setOnClickListener {
            EditFullNameActivity.startForResult(this, member.realName)
        }

    }

    private fun showPickerImageDialog() {
        MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
            customView(R.layout.dialog_bottom_sheet_operator, noVerticalPadding = true)
            // The cancel and action rows exist only once the custom view is inflated, so their
            // listeners are wired in onPreShow.
            onPreShow {
                findViewById<TextView>(R.id.tv_operator_cancel).apply {
                    setOnClickListener { dismiss() }
                }
                findViewById<TextView>(R.id.tv_operator_first).apply {
                    setText(R.string.replace_avatar)
                    setOnClickListener {
                        // Opens the picker for one image with the camera allowed, cropped to a 1:1
                        // square of 400 by 400. The result comes back to onActivityResult under
                        // C.REQUEST_CODE_PICKER_IMAGE.
                        PictureSelector.create(this@EditMemberActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)
                            .isEnableCrop(true)
                            .isCamera(true)
                            .isSingleDirectReturn(true)
                            .cropImageWideHigh(400, 400)
                            .withAspectRatio(1, 1)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(C.REQUEST_CODE_PICKER_IMAGE)
                        dismiss()
                    }
                }

            }
        }
    }

    private fun updateHeadPortrait(path: String) {
        // On success the callback data is the uploaded image's URL, which is sent on as the new
        // avatarUrl. On failure only a toast is shown, and the member is not changed.
        uploadViewModel.upload(path, object : CmCallback<String>() {
            override fun success(data: String) {
                doEdit(avatarUrl = data)
            }

            override fun fail(code: Int, msg: String?) {
                Toasty.error(this@EditMemberActivity, R.string.upload_avatar_fail)
            }
        })
    }

    /**
     * Every parameter defaults to null, and this screen fills only avatarUrl or realName in each
     * call.
     */
    private fun doEdit(
        avatarUrl: String? = null,
        nick: String? = null,
        realName: String? = null,
        gender: Int? = null,
        birthday: Long? = null,
        signature: String? = null
    ) {
        // Each call observes the new LiveData returned by editMember, and the observer is bound to
        // this activity's lifecycle.
        memberViewModel.editMember(avatarUrl, nick, realName, gender = gender, birthday = birthday, signature = signature)
            .observe(this, Observer {
                if (it.success) {
                    // Reloading the cache sends the edited member back through
                    // memberLiveDataObserver to refreshMember.
                    appCacheViewModel.loadMember()
                } else {
                    Toasty.error(this, it.msg.toString())
                }
            })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are dropped for both request codes.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            // pick head portrait
            C.REQUEST_CODE_PICKER_IMAGE -> {
                // If the picker returns no list, an error toast is shown and handling stops.
                val selectList = PictureSelector.obtainMultipleResult(data) ?:
                    return Toasty.error(this, "图片获取错误")
                // Because cropping is enabled, cutPath is the path of the cropped file. Index 0
                // relies on single selection, and an empty list would throw here.
                val path = selectList[0].cutPath
                updateHeadPortrait(path)
            }
            // edit full name
            C.REQUEST_CODE_EDIT_FULL_NAME -> {
                // The name editor's result carries the new name in EXTRA_FULL_NAME, and a missing
                // extra is ignored.
                val realName = data.getStringExtra(EditFullNameActivity.EXTRA_FULL_NAME) ?: return
                doEdit(realName = realName)
            }
        }
    }
}
