package com.cyvoria.ws.constant

// Ordinals are stored, broadcast and sent on the wire: keep the order.

enum class ConnStatus { DISCONNECTED, CONNECTING, CONNECTED }

enum class LoginStatus { UN_LOGIN, LOGGING, LOGGED, UNAUTHORIZED, KICK_OUT }

enum class WSAction { Sub, Data, ReSub, Close }

enum class WSCloseType { Normal, Other }
