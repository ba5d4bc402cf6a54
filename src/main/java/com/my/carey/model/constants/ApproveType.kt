package com.my.carey.model.constants

/**
 * A team member's approval state; the ordinal is the server's value.
 */
enum class ApproveType {
    Pending,
    Approved
}
