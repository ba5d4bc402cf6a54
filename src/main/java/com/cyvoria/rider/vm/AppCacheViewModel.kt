/*
 * Caches the signed-in member, their store and the store's approved team members for the whole
 * app, each in LiveData that loads on first use. Reading a public property while its value is
 * still null starts the matching request. Results arrive through postValue, so callbacks may run
 * off the main thread. Loading the store also reloads the team member list on success. Only the
 * team member list records failures; a failed member or store load never sets its LiveData.
 */
package com.cyvoria.rider.vm

import androidx.lifecycle.MutableLiveData
import com.my.carey.cm.data.CmCallback
import com.my.carey.cm.data.OperateResult
import com.my.carey.cm.di.AppScoped
import com.my.carey.model.constants.ApproveType
import com.my.carey.model.mall.store.StoreModel
import com.my.carey.model.member.MemberModel
import com.cyvoria.rider.api.MemberService
import com.cyvoria.rider.api.StoreService
import com.cyvoria.rider.api.TeamService
import com.cyvoria.rider.base.App
import com.cyvoria.rider.base.BaseViewModel
import javax.inject.Inject

/**
 * 数据缓存，缓存店铺信息，店员信息
 */
@AppScoped
class AppCacheViewModel @Inject constructor(
    private val teamService: TeamService,
    private val storeService: StoreService,
    private val memberService: MemberService
) : BaseViewModel() {
    private val _memberLiveData = MutableLiveData<MemberModel>()
    /**
     * Every read while the value is still null starts another request, so several reads before the
     * first response can each issue one.
     */
    val memberLiveData: MutableLiveData<MemberModel>
        get() {
            if (null == _memberLiveData.value) {
                loadMember()
            }
            return _memberLiveData
        }


    /**
     * 店铺信息
     */
    private val _storeLiveData = MutableLiveData<StoreModel>()
    /**
     * The store load also refreshes the team member list when it succeeds.
     */
    val storeLiveData: MutableLiveData<StoreModel>
        get() {
            if (null == _storeLiveData.value) {
                loadStore()
            }
            return _storeLiveData
        }

    private val _teamMemberLiveData = MutableLiveData<OperateResult<List<MemberModel>>>()
    val teamMemberLiveData: MutableLiveData<OperateResult<List<MemberModel>>>
        get() {
            if (null == _teamMemberLiveData.value) {
                loadTeamMember()
            }
            return _teamMemberLiveData
        }

    fun loadMember() {
        loadData(memberService.info(App.instance.token), object : CmCallback<MemberModel>() {
            override fun success(data: MemberModel?) {
                _memberLiveData.postValue(data)
            }
        })
    }

    fun loadStore() {
        loadData(storeService.store(App.instance.teamId), object : CmCallback<StoreModel>() {
            override fun success(data: StoreModel?) {
                _storeLiveData.postValue(data)
                loadTeamMember()
            }
        })
    }

    /**
     * Page 1 with a page size of Int.MAX_VALUE fetches every approved member in a single page. The
     * approval state is sent as the ordinal of ApproveType.Approved.
     */
    fun loadTeamMember() {
        loadData(
            teamService.teamMembers(
                App.instance.token,
                App.instance.teamId,
                ApproveType.Approved.ordinal,
                1,
                Int.MAX_VALUE
            ),
            object : CmCallback<List<MemberModel>>() {
                override fun success(data: List<MemberModel>?) {
                    _teamMemberLiveData.postValue(OperateResult(data = data))
                }

                override fun fail(code: Int, msg: String?) {
                    // Failures are wrapped with their code and message, so observers can tell a
                    // failed request apart from an empty or null list.
                    _teamMemberLiveData.postValue(OperateResult(code, msg = msg))
                }
            })
    }

}
