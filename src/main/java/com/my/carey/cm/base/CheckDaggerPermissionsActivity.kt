/*
 * Base activity that requests at runtime the permissions a subclass lists in needPermissions and
 * reacts when they are refused. While isNeedCheck is set, each onResume runs checkPermissions. The
 * answer arrives in onRequestPermissionsResult, which on any refusal shows a dialog leading to the
 * app's settings page and clears isNeedCheck so later resumes stop asking. isForce decides whether
 * cancelling that dialog closes the activity.
 */
package com.my.carey.cm.base

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.KeyEvent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.my.carey.cm.R

open class CheckDaggerPermissionsActivity : BaseDaggerActivity(), ActivityCompat.OnRequestPermissionsResultCallback {

    companion object {
        private const val PERMISSIONS_REQUEST_CODE = 0
    }
    /**
     * Subclasses override these; with the default empty array nothing is ever requested.
     */
    open var needPermissions: Array<String> = arrayOf()
    open var isForce: Boolean = false
    /**
     * Cleared after a refused request and never set back, so this instance does not check again.
     */
    private var isNeedCheck: Boolean =true

    override fun onResume() {
        super.onResume()
        if (isNeedCheck) {
            checkPermissions(*needPermissions)
        }
    }

    private fun checkPermissions(vararg permissions: String) {
        val needRequestPermissionList = findDeniedPermissions(permissions)
        if (needRequestPermissionList.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, needRequestPermissionList.toTypedArray(),
                    PERMISSIONS_REQUEST_CODE)
        }
    }

    private fun findDeniedPermissions(permissions: Array<out String>): List<String> {
        val needRequestPermissionList = mutableListOf<String>()
        // A permission is requested when it is not granted, or when
        // shouldShowRequestPermissionRationale returns true for it.
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(this, it) !=
                    PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, it)) {
                needRequestPermissionList.add(it)
            }
        }
        return needRequestPermissionList
    }

    /**
     * all() is true for an empty array, so a result with no entries counts as granted and shows no
     * dialog.
     */
    private fun verifyPermissions(grantResults: IntArray): Boolean =
            grantResults.all {
                it == PackageManager.PERMISSION_GRANTED
            }

    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSIONS_REQUEST_CODE && !verifyPermissions(grantResults)) {
            showMissingPermissionDialog()
            isNeedCheck = false
        }
    }

    fun showMissingPermissionDialog() {
        val dialog = MaterialDialog(this)
                .cancelOnTouchOutside(false)
        with(dialog) {
            title(R.string.permissions_missing_title)
            message(R.string.permissions_missing_msg)
            positiveButton(R.string.to_set_up) {
                // Opens this app's details screen in system settings through a package: URI built
                // from packageName.
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:" + packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                startActivity(intent)
            }
            negativeButton(R.string.cancel) {
                dismiss()
                // Declining closes the activity only when isForce is set.
                if (isForce)
                    finish()
            }
        }
        dialog.show()
    }

    /**
     * Back finishes the activity directly and consumes the event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


}
