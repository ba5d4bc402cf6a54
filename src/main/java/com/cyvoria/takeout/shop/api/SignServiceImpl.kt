/*
 * Implements ISignService by passing the rider MemberService sign request to
 * BaseServiceImpl.loadData, which reports back through the callback.
 */
package com.cyvoria.takeout.shop.api

import com.my.carey.cm.base.BaseServiceImpl
import com.my.carey.cm.data.CmCallback
import com.cyvoria.rider.api.MemberService
import com.cyvoria.ws.api.ISignService

class SignServiceImpl(private val memberService: MemberService) : BaseServiceImpl(),
    ISignService {

    override fun sign(token: String, callback: CmCallback<Void>) {
        loadData(memberService.sign(token), callback)
    }
}
