// Stand-in for RxPermissions 0.10.x (com.github.tbruyelle:rxpermissions), which no registry here
// serves: only the members this app calls.
package com.tbruyelle.rxpermissions2

/** The answer for one or more permissions (names joined by ", " when combined). */
class Permission(val name: String, val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean)
