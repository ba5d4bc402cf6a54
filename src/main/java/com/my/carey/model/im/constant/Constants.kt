/*
 * Integer codes for message categories, system message types and verify types.
 */
package com.my.carey.model.im.constant

enum class MsgCategory(val value: Int) {
    System(0),
    Notice(1),
    P2P(2)
}

enum class SysMsgType(val value: Int) {
    Friend(0)
}

enum class VerifyType(val value: Int) {
    Ask(0)
}
