package com.my.carey.cm.cfg

import com.my.carey.cm.base.INotificationNavigator

/**
 * Settings shared by the apps built on this library.
 */
open class BaseConfig {
    val API_HOST: String get() = apiHost("https://api.delivery.example/")
    val WWW_HOST = INotificationNavigator.WWW_HOST
    val PROTOCOL_MEMBER_URL = "$WWW_HOST/protocol/member.html"
    val DEFAULT_TEAM_ID = 1L
    val PUSH_CHANNEL = 0

    companion object {
        /** The setting rider.server (e.g. http://127.0.0.1:8080/) points REST and WebSocket at another server. */
        private val server: String? get() = System.getProperty("rider.server")

        fun apiHost(default: String): String = server ?: default

        fun wsUrl(default: String): String = server?.replaceFirst("http", "ws")?.plus("ws") ?: default
    }
}
