/*
 * Sends a member profile edit through MemberService, authenticated by the token held on
 * App.instance, and returns a LiveData that later receives the outcome. The request runs through
 * BaseViewModel.loadData, and the callback turns success or failure into an OperateResult.
 */
package com.cyvoria.rider.vm

import androidx.lifecycle.MutableLiveData
import com.my.carey.cm.data.CmCallback
import com.my.carey.cm.data.OperateResult
import com.cyvoria.rider.api.MemberService
import com.cyvoria.rider.base.App
import com.cyvoria.rider.base.BaseViewModel
import javax.inject.Inject

class MemberViewModel @Inject constructor(private val memberService: MemberService) : BaseViewModel() {

    /**
     * Every argument defaults to null, so callers can name just the fields they want to change,
     * and the nulls are passed on to editInfo as they are.
     */
    fun editMember(
        avatarUrl: String? = null,
        nick: String? = null,
        realName: String? = null,
        gender: Int? = null,
        birthday: Long? = null,
        signature: String? = null,
        idNumber: String? = null,
    ): MutableLiveData<OperateResult<Void>> {
        // Each call creates its own LiveData, so an observer only sees the result of the request
        // that returned it.
        val data = MutableLiveData<OperateResult<Void>>()
        loadData(
            memberService.editInfo(
                App.instance.token,
                avatarUrl, nick, realName, gender, birthday, signature, idNumber
            ),
            object : CmCallback<Void>() {
                override fun success(t: Void?) {
                    // Success carries no payload, so it posts an OperateResult built from
                    // defaults, while failure posts the server code and message; postValue lets
                    // either be set from any thread.
                    data.postValue(OperateResult())
                }

                override fun fail(code: Int, msg: String?) {
                    data.postValue(OperateResult(code = code, msg = msg))
                }
            }
        )
        return data
    }

}
