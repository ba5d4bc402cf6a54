/*
 * Turns pushed message payloads into calls to overridable navigator hooks. parseJson decodes a
 * DataMessage with Gson and passes it to parseMessage, which dispatches on the message category.
 * Friend-ask system messages go to navigatorFriendVerify, notices are decoded to NoticeBody and
 * routed by their URL, and peer-to-peer messages go to navigatorP2PChat. Both parseNotifyUrl
 * overloads map the first three path segments of a URL onto team, product or mall-order hooks.
 * Every hook is empty by default, so a subclass overrides only the destinations it handles.
 */
package com.my.carey.cm.base

import android.net.Uri
import android.text.TextUtils
import com.google.gson.Gson
import com.my.carey.model.im.DataMessage
import com.my.carey.model.im.FriendRequestBody
import com.my.carey.model.im.NoticeBody
import com.my.carey.model.im.constant.MsgCategory
import com.my.carey.model.im.constant.SysMsgType
import com.my.carey.model.im.constant.VerifyType

abstract class INotificationNavigator {

    /**
     * Segment names are matched after any ".html" suffix is stripped; did names the query
     * parameter that carries a distributor member id.
     */
    companion object{
        const val WWW_HOST = "https://www.shop.example"
        private const val PATH_TARGET_TEAM = "team"
        private const val PATH_TARGET_PRODUCT = "product"
        private const val PATH_TARGET_MALL = "mall"
        private const val PATH_DETAIL = "detail"
        private const val PATH_LIST = "list"
        private const val PATH_ORDER = "order"
        private const val PATH_ARG_DID = "did"
    }
    /**
     * One Gson instance is shared by all decoding in this class.
     */
    private val gson = Gson()

    open fun navigatorOther(data: String? = null,noticeBody: NoticeBody? = null){}
    open fun navigatorP2PChat(fromMemberId: Long, toMemberId: Long){}
    open fun navigatorFriendVerify(friendId: Long){}
    open fun navigatorProductDetail(productId: Long, noticeBody: NoticeBody? = null){}
    open fun navigatorDistProductDetail(productId: Long, distMemberId: Long, noticeBody: NoticeBody? = null){}
    open fun navigatorTeamDetail(teamId: Long, noticeBody: NoticeBody? = null){}
    open fun navigatorOrder(orderId: String, noticeBody: NoticeBody? = null){}

    /**
     * Malformed JSON becomes null, which parseMessage ignores, so bad input produces no
     * navigation.
     */
    fun parseJson(json: String) {
        val message = try {
            gson.fromJson(json, DataMessage::class.java)
        }catch (e: Exception){
            null
        }
        parseMessage(message)
    }

    fun parseMessage(msg: DataMessage?){
        msg?.let {
            // Categories other than System, Notice and P2P match no branch and call no hook.
            when(msg.cate) {
                MsgCategory.System.value -> {
                    if (msg.type == SysMsgType.Friend.value) {
                        // If the body fails to decode, or the friend message has a verify type
                        // other than Ask, it falls back to navigatorOther with the raw body.
                        val body = try {
                            gson.fromJson(msg.body, FriendRequestBody::class.java)
                        } catch (e: Exception) {
                            null
                        }
                        if (body != null && body.type == VerifyType.Ask.value) {
                            navigatorFriendVerify(body.friendId)
                        } else {
                            navigatorOther(msg.body)
                        }
                    }else{
                        navigatorOther(msg.body)
                    }
                }
                MsgCategory.Notice.value -> {
                    val body = try {
                        gson.fromJson(msg.body, NoticeBody::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    // Decoded notices go to the NoticeBody overload, which passes the body on to
                    // whichever hook it reaches.
                    if (body != null)
                        parseNotifyUrl(body)
                    else
                        navigatorOther(msg.body)
                }
                MsgCategory.P2P.value ->{
                    navigatorP2PChat(msg.from, msg.to)
                }
            }
        }
    }

    /**
     * A null URL does nothing, and a relative URL gets WWW_HOST prepended so Uri can split its
     * path. For example, "/product/detail/42.html?did=7" yields segments product, detail and
     * 42.html, so target is "product", path1 is "detail", path2 is "42" and did is 7, and
     * navigatorDistProductDetail(42, 7) is called.
     */
    fun parseNotifyUrl(notifyUrl: String?) {
        notifyUrl?.let{
            val uri = if(notifyUrl.startsWith(WWW_HOST)) Uri.parse(notifyUrl) else Uri.parse(WWW_HOST+notifyUrl)
            val paths = uri.pathSegments
            val size = uri.pathSegments.size
            // Missing segments become empty strings, so short paths simply fail the matches below.
            val target =  if(size > 0) paths[0].removeSuffix(".html") else ""
            val path1 =  if(paths.size > 1) paths[1].removeSuffix(".html") else ""
            val path2 =  if(paths.size > 2) paths[2].removeSuffix(".html") else ""
            when(target) {
                PATH_TARGET_TEAM -> {
                    // If a known target has an unmatched second segment, or its id is empty or
                    // non-numeric, no hook is called; only an unknown first segment reaches
                    // navigatorOther.
                    when (path1) {
                        PATH_DETAIL ->
                            if (!TextUtils.isEmpty(path2) && TextUtils.isDigitsOnly(path2)) {
                                navigatorTeamDetail(path2.toLong())
                            }
                    }
                }
                PATH_TARGET_PRODUCT -> {
                    when (path1) {
                        PATH_DETAIL ->
                            if (!TextUtils.isEmpty(path2) && TextUtils.isDigitsOnly(path2)) {
                                // A missing, empty or non-numeric did selects the plain product
                                // detail hook instead.
                                val did = uri.getQueryParameter(PATH_ARG_DID) ?: ""
                                if(!TextUtils.isEmpty(did) && TextUtils.isDigitsOnly(did))
                                    navigatorDistProductDetail(path2.toLong(),did.toLong())
                                else
                                    navigatorProductDetail(path2.toLong())
                            }
                    }
                }
                PATH_TARGET_MALL -> {
                    when (path1) {
                        // Order ids are passed on as strings with no digit check, unlike team and
                        // product ids.
                        PATH_ORDER ->
                            if (!TextUtils.isEmpty(path2)) {
                                navigatorOrder(path2)
                            }
                    }
                }
                else -> navigatorOther(notifyUrl)
            }
        }
    }

    /**
     * Routes exactly as the String overload does, but reads the URL from noticeBody and hands
     * noticeBody to each hook, including navigatorOther.
     */
    fun parseNotifyUrl(noticeBody: NoticeBody) {
        val notifyUrl = noticeBody.url
        val uri = if(notifyUrl.startsWith(WWW_HOST)) Uri.parse(notifyUrl) else Uri.parse(WWW_HOST+notifyUrl)
        val paths = uri.pathSegments
        val size = uri.pathSegments.size
        val target =  if(size > 0) paths[0].removeSuffix(".html") else ""
        val path1 =  if(paths.size > 1) paths[1].removeSuffix(".html") else ""
        val path2 =  if(paths.size > 2) paths[2].removeSuffix(".html") else ""
        when(target) {
            PATH_TARGET_TEAM -> {
                when (path1) {
                    PATH_DETAIL ->
                        if (!TextUtils.isEmpty(path2) && TextUtils.isDigitsOnly(path2)) {
                            navigatorTeamDetail(path2.toLong(), noticeBody)
                        }
                }
            }
            PATH_TARGET_PRODUCT -> {
                when (path1) {
                    PATH_DETAIL ->
                        if (!TextUtils.isEmpty(path2) && TextUtils.isDigitsOnly(path2)) {
                            val did = uri.getQueryParameter(PATH_ARG_DID) ?: ""
                            if(!TextUtils.isEmpty(did) && TextUtils.isDigitsOnly(did))
                                navigatorDistProductDetail(path2.toLong(),did.toLong(), noticeBody)
                            else
                                navigatorProductDetail(path2.toLong(), noticeBody)
                        }
                }
            }
            PATH_TARGET_MALL -> {
                when (path1) {
                    PATH_ORDER ->
                        if (!TextUtils.isEmpty(path2)) {
                            navigatorOrder(path2, noticeBody)
                        }
                }
            }
            else -> navigatorOther(notifyUrl, noticeBody)
        }
    }
}
