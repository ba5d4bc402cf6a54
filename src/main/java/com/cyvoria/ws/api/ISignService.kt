package com.cyvoria.ws.api

import com.my.carey.cm.data.CmCallback

/**
 * Renews the session of a token that the socket reported as unauthorised.
 */
interface ISignService {
    fun sign(token: String, callback: CmCallback<Void>)
}
