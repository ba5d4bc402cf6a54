/*
 * Builds the personal center screen: it inflates the layout, wires clicks for editing the member,
 * the about page, logout and the shop entry, and then returns the view. Member and store data come
 * from an app-scoped AppCacheViewModel. Member changes reload the avatar, and store changes decide
 * what the shop entry does. Both observers are bound to the view lifecycle. The host MainActivity
 * is held only while the fragment is attached.
 */
package com.cyvoria.rider.ui.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.makeramen.roundedimageview.RoundedImageView
import com.my.carey.cm.di.ActivityScoped
import com.my.carey.cm.view.OperatorItemView
import com.my.carey.cm.widget.Toasty
import com.my.carey.model.constants.StoreType
import com.my.carey.model.mall.store.StoreModel
import com.my.carey.model.member.MemberModel
import com.cyvoria.rider.R
import com.cyvoria.rider.base.App
import com.cyvoria.rider.ui.about.AboutActivity
import com.cyvoria.rider.ui.member.EditMemberActivity
import com.cyvoria.rider.ui.store.detail.TeamDetailActivity
import com.cyvoria.rider.utils.GlideUtil
import com.cyvoria.rider.vm.AppCacheViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

@ActivityScoped
class PersonalCenterFragment @Inject constructor() : DaggerFragment() {
    lateinit var rootView: View
    /**
     * This view model comes from App's app-scoped store, so its LiveData outlives this fragment;
     * it is assigned in onCreateView before any observer is registered.
     */
    private lateinit var appCacheViewModel: AppCacheViewModel

    /**
     * This is non-null only between onAttach and onDetach, and only when the host is a
     * MainActivity.
     */
    var mainActivity: MainActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_personal_center, container, false)

        appCacheViewModel =
            App.getInstance().getAppScopeViewModel(AppCacheViewModel::class.java)

        rootView.findViewById<ImageView>(R.id.editMember).setOnClickListener {
            EditMemberActivity.start(activity!!)
        }
        rootView.findViewById<OperatorItemView>(R.id.aboutUs).setOnClickListener {
            AboutActivity.start(activity!!)
        }
        rootView.findViewById<TextView>(R.id.logout).setOnClickListener {
            var dialog = MaterialDialog(activity!!)
            dialog.message(text = "确定要退出登录吗？")
            // On confirm, it calls MainActivity.logout with true, finishes the host activity and
            // then dismisses the dialog.
            dialog.positiveButton(text = "确定") {
                MainActivity.logout(activity!!, true)
                activity!!.finish()
                it.dismiss()
            }
            dialog.negativeButton(text = "取消") {
                it.dismiss()
            }
            dialog.show()
        }

        // The member observer is a field, so the same instance can be removed again in
        // onDestroyView.
        appCacheViewModel.memberLiveData.observe(viewLifecycleOwner, memberLiveDataObserver)
        // Each store emission replaces the shop click listener, so a click acts on the latest
        // store. A null store, or one whose storeType differs from Delivery's ordinal, shows an
        // error toast instead of opening the team page.
        appCacheViewModel.storeLiveData.observe(viewLifecycleOwner, Observer<StoreModel> { store ->
            rootView.findViewById<OperatorItemView>(R.id.placeOfShop).setOnClickListener {
                if (store == null || store.storeType != StoreType.Delivery.ordinal)
                    Toasty.error(context!!, "您还没有加入外卖商家")
                else {
                    TeamDetailActivity.start(activity!!, App.getInstance().getTeamId())
                }
            }
        })

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The observer is removed explicitly, on top of the automatic removal when
        // viewLifecycleOwner is destroyed.
        appCacheViewModel.memberLiveData.removeObserver(memberLiveDataObserver)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is MainActivity) mainActivity = context
    }

    override fun onDetach() {
        super.onDetach()

        mainActivity = null
    }

    /* LiveData observers */
    private val memberLiveDataObserver = Observer<MemberModel> { member ->
        GlideUtil.loadImage(context!!, rootView.findViewById<RoundedImageView>(R.id.memberAvatar),
            member.avatarUrl)
    }
}
