/*
 * Runs a bound Android service that keeps one OkHttp WebSocket open to the server. It sends an
 * auth message with the stored token and memberId, and answers an UNAUTHORIZED reply by re-signing
 * through ISignService. It keeps the link alive with "ping" heartbeats and reopens it after a
 * drop. Connection and login states are enum ordinals held in two AtomicIntegers.
 * onConnectionChanged and onLoginStatusChanged alone drive the heartbeat, auth, re-sign, reconnect
 * and kick-out steps, and each change is broadcast. Clients bind, get the instance from
 * IMClientBinder and call connect() before any auth or sign step can use the credentials.
 */
package com.cyvoria.ws

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder

import com.google.gson.Gson
import com.my.carey.cm.cfg.BaseConfig
import com.my.carey.cm.data.ClientType
import com.my.carey.cm.data.CmCallback
import com.my.carey.cm.utils.LogUtil
import com.cyvoria.ws.api.ISignService
import com.cyvoria.ws.constant.ConnStatus
import com.cyvoria.ws.constant.LoginStatus
import com.cyvoria.ws.constant.WSAction
import com.cyvoria.ws.constant.WSCloseType
import com.cyvoria.ws.model.WSMessage

import java.util.concurrent.atomic.AtomicInteger

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.logging.HttpLoggingInterceptor

class WSService : Service() {

    private var mWebSocket: WebSocket? = null
    private val mBinder = IMClientBinder()
    /**
     * Built with no Looper, so it posts to the thread that creates the service, which is the main
     * thread; heartbeats and sign retries run there.
     */
    private val mHandler = Handler()

    companion object {
        private const val HEART_BEAT_RATE = 15 * 1000L  //ms
        private const val RECONNECT_DELAY = 5 * 1000L   //ms
        const val WS_URL = "wss://api.delivery.example/ws"
        val gson = Gson()
    }

    private val mOkHttpClient =
        OkHttpClient.Builder().addInterceptor(HttpLoggingInterceptor()).build()
    private val mRequest = Request.Builder().get().url(BaseConfig.wsUrl(WS_URL)).build()

    private val mLoginStatus = AtomicInteger(LoginStatus.UN_LOGIN.ordinal)
    private val mConnStatus = AtomicInteger(ConnStatus.DISCONNECTED.ordinal)   //连接状态

    var memberId: Long = 0
    var signService: ISignService? = null
    /**
     * Cleared by disconnect() and set again by connect(); reconnect() opens a new socket only
     * while it is true.
     */
    private var needReConnect: Boolean = true

    var token: String = ""

    override fun onBind(intent: Intent): IBinder {
        return mBinder
    }

    override fun onDestroy() {
        // Closes the socket, which ends the heartbeat and turns reconnect off.
        disconnect()
        super.onDestroy()
    }

    fun connect(token: String, memberId: Long, signService: ISignService) {
        LogUtil.e("connect")
        this.token = token
        this.memberId = memberId
        this.signService = signService
        this.needReConnect = true
        // A kick-out is left for the new credentials, so the next CONNECTED sends their auth.
        mLoginStatus.compareAndSet(LoginStatus.KICK_OUT.ordinal, LoginStatus.UN_LOGIN.ordinal)
        initConnect()
    }

    /**
     * Blocks the calling thread, which is a socket callback thread when a drop starts it, for
     * RECONNECT_DELAY before opening a new socket. If the sleep is interrupted, the connection is
     * opened at once.
     */
    private fun reconnect() {
        if (needReConnect) {
            try {
                Thread.sleep(RECONNECT_DELAY)
            } catch (e: Exception) {
            }

            initConnect()
        }
    }

    @Synchronized
    private fun initConnect() {
        // Skips only when already CONNECTED. In any other state a new socket is opened and
        // replaces mWebSocket; the replaced one is closed, and its late close or failure is
        // ignored, so it can't mark the new connection disconnected.
        if (mWebSocket != null && mConnStatus.get() == ConnStatus.CONNECTED.ordinal) return
        LogUtil.e("initConnect")

        // Marks CONNECTING before the socket exists; a repeat of the same state is dropped by
        // onConnectionChanged.
        onConnectionChanged(ConnStatus.CONNECTING)
        val replacedWebSocket = mWebSocket
        mWebSocket = mOkHttpClient.newWebSocket(mRequest, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // The socket may open before initConnect has stored it in mWebSocket: waiting for
                // initConnect's lock sends the auth on this socket.
                synchronized(this@WSService) {
                    this@WSService.onConnectionChanged(ConnStatus.CONNECTED)
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (isReplaced(webSocket)) return
                this@WSService.onConnectionChanged(ConnStatus.DISCONNECTED)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                LogUtil.e("onMessage $text")

                // Heartbeat replies carry no JSON, so they are dropped before parsing; any parse
                // failure falls to the catch below.
                if (text == "pong") return

                try {
                    val msg = gson.fromJson(text, WSMessage::class.java)
                    when {
                        msg.action == WSAction.Data.ordinal -> {
                            val broadcastIntent = Intent(WSIntent.ACTION_RECEIVE_MSG)
                            broadcastIntent.putExtra(WSIntent.EXTRA_BROADCAST_MSG, msg.data)
                            // Only this app's receivers get the message.
                            broadcastIntent.setPackage(packageName)
                            sendBroadcast(broadcastIntent)
                        }
                        // Answer to the auth message: 200 starts the heartbeat and marks LOGGED,
                        // 401 leads to sign(), and any other code sends the auth again.
                        msg.action == WSAction.ReSub.ordinal -> {
                            when (msg.code) {
                                200 -> {    //成功
                                    mHandler.post(heartBeatRunnable)
                                    this@WSService.onLoginStatusChanged(LoginStatus.LOGGED)
                                }
                                401 -> this@WSService.onLoginStatusChanged(LoginStatus.UNAUTHORIZED)    //未授权
                                else -> this@WSService.sendAuthToken()
                            }
                        }
                        // Normal close leads to DISCONNECTED and then a reconnect; Other marks
                        // KICK_OUT, which disconnects and blocks reconnecting.
                        msg.action == WSAction.Close.ordinal -> {
                            when (msg.type) {
                                WSCloseType.Normal.ordinal -> this@WSService.onConnectionChanged(
                                    ConnStatus.DISCONNECTED
                                )
                                WSCloseType.Other.ordinal -> this@WSService.onLoginStatusChanged(
                                    LoginStatus.KICK_OUT
                                )    // 在别处登了入
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.e("接收消息异常:" + e.message)
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                if (isReplaced(webSocket)) return
                this@WSService.onConnectionChanged(ConnStatus.DISCONNECTED)
            }
        })
        replacedWebSocket?.cancel()
    }

    /**
     * Whether initConnect has since replaced this socket. Read under initConnect's lock, so a
     * socket that closes before initConnect has stored it is not taken for a replaced one.
     */
    @Synchronized
    private fun isReplaced(webSocket: WebSocket) = mWebSocket != null && webSocket !== mWebSocket

    /**
     * Repeats are ignored, so when one socket reports both a failure and a close, only the first
     * reports DISCONNECTED and only one reconnect is started.
     */
    private fun onConnectionChanged(connStatus: ConnStatus) {
        if (mConnStatus.get() == connStatus.ordinal) return

        LogUtil.e("onConnectionChanged $connStatus")
        mConnStatus.set(connStatus.ordinal)

        when (connStatus) {
            ConnStatus.DISCONNECTED -> {
                mHandler.removeCallbacks(heartBeatRunnable)
                // A kick-out leaves the login state as it is and starts no reconnect; only a new
                // connect() call clears KICK_OUT.
                if (mLoginStatus.get() != LoginStatus.KICK_OUT.ordinal) {
                    onLoginStatusChanged(LoginStatus.UN_LOGIN)
                    // Runs synchronously, including the delay, so the DISCONNECTED broadcast below
                    // goes out only after the new socket has been requested.
                    reconnect()
                }
            }
            ConnStatus.CONNECTED -> {
                // Auth is sent only from UN_LOGIN. DISCONNECTED resets login to that state first,
                // except after a kick-out, which only connect() resets.
                if (mLoginStatus.get() == LoginStatus.UN_LOGIN.ordinal) {
                    sendAuthToken()
                }
            }
            else -> {}
        }

        val broadcastIntent = Intent(WSIntent.ACTION_RECEIVE_CONNECTION_CHANGE)
        broadcastIntent.putExtra(
            WSIntent.EXTRA_BROADCAST_CONN,
            connStatus.ordinal
        )
        sendBroadcast(broadcastIntent)
    }

    /**
     * Sends "ping" and re-posts itself every HEART_BEAT_RATE while a socket exists; DISCONNECTED
     * removes it and disconnect() clearing mWebSocket stops it.
     */
    private val heartBeatRunnable = object : Runnable {
        override fun run() {
            if (mWebSocket != null) {
                mWebSocket?.send("ping")
                LogUtil.e("send ping")
                mHandler.postDelayed(this, HEART_BEAT_RATE)
            }
        }
    }

    /**
     * Drops repeats and stores the new state before acting on it, so UNAUTHORIZED starts only one
     * sign() and KICK_OUT calls disconnect() once.
     */
    private fun onLoginStatusChanged(loginStatus: LoginStatus) {
        if (mLoginStatus.get() == loginStatus.ordinal) return
        mLoginStatus.set(loginStatus.ordinal)
        LogUtil.e("onLoginStatusChanged $loginStatus")

        when (loginStatus) {
            LoginStatus.UNAUTHORIZED -> sign()
            LoginStatus.KICK_OUT -> disconnect()
            else -> {}
        }

        // The login state goes out under the connection-change action, carried in
        // EXTRA_BROADCAST_LOGIN instead of EXTRA_BROADCAST_CONN.
        val broadcastIntent = Intent(WSIntent.ACTION_RECEIVE_CONNECTION_CHANGE)
        broadcastIntent.putExtra(WSIntent.EXTRA_BROADCAST_LOGIN, loginStatus.ordinal)
        sendBroadcast(broadcastIntent)
    }

    //子协议：认证
    private fun sendAuthToken() {
        // With no socket (disconnect() has cleared it) there is nothing to authenticate.
        val webSocket = mWebSocket ?: return
        // Setting LOGGING first means a later CONNECTED no longer sees UN_LOGIN, so the auth is
        // not sent twice for one login.
        onLoginStatusChanged(LoginStatus.LOGGING)
        // Builds a Sub message with the Mobile client type, memberId and token; the other fields
        // are null.
        val wsMessage = WSMessage(
            WSAction.Sub.ordinal,
            null,
            ClientType.Mobile.ordinal,
            memberId,
            token,
            null,
            null
        )
        val jsonStr = gson.toJson(wsMessage)
        LogUtil.e("sendAuthToken")
        webSocket.send(jsonStr)
    }

    /**
     * Turns reconnect off before cancelling, so if the cancelled socket reports a failure it ends
     * as DISCONNECTED with no new connection. Clearing mWebSocket also stops the heartbeat and
     * sendAuthToken.
     */
    fun disconnect() {
        LogUtil.e("disconnect")
        needReConnect = false
        mWebSocket?.cancel()
        mWebSocket = null
    }

    /**
     * Gives clients bound in the same process the service instance itself, so they can call
     * connect() and disconnect() directly.
     */
    inner class IMClientBinder : Binder() {
        fun getService(): WSService {
            return this@WSService
        }
    }

    /**
     * Needs signService from connect(); if sign() runs before that, the !! throws. A successful
     * sign sends the auth again, and a 401 marks KICK_OUT, which disconnects.
     */
    private fun sign() {
        LogUtil.e("sign")
        signService!!.sign(token, object : CmCallback<Void>() {
            override fun success(data: Void?) {
                LogUtil.e("sign success")
                sendAuthToken()
            }

            override fun fail(code: Int, msg: String?) {
                LogUtil.e("sign fail code = $code")
                if (401 == code) {
                    onLoginStatusChanged(LoginStatus.KICK_OUT)
                } else {
                    // The status is already UNAUTHORIZED when sign() runs, so no change would
                    // start it again: it is retried after RECONNECT_DELAY while still UNAUTHORIZED.
                    mHandler.postDelayed({
                        if (mLoginStatus.get() == LoginStatus.UNAUTHORIZED.ordinal) sign()
                    }, RECONNECT_DELAY)
                }
            }
        })
    }

}
