/*
 * Holds the action and extra names for this app's WebSocket broadcasts: incoming data,
 * connection-state changes and login-state changes.
 */
package com.cyvoria.ws

object WSIntent {

    const val ACTION_RECEIVE_MSG = "com.cyvoria.ws.ACTION_RECEIVE_MSG"
    const val EXTRA_BROADCAST_MSG = "com.cyvoria.ws.EXTRA_BROADCAST_MSG"
    /**
     * WSService sends both connection and login changes under this action, so receivers tell them
     * apart by which extra is present.
     */
    const val ACTION_RECEIVE_CONNECTION_CHANGE = "com.cyvoria.ws.ACTION_RECEIVE_CONNECTION_CHANGE"
    const val EXTRA_BROADCAST_CONN = "com.cyvoria.ws.EXTRA_BROADCAST_CONN"
    const val ACTION_RECEIVE_LOGIN_CHANGE = "com.cyvoria.ws.ACTION_RECEIVE_CONNECTION_CHANGE"
    const val EXTRA_BROADCAST_LOGIN = "com.cyvoria.ws.EXTRA_BROADCAST_LOGIN"

}
