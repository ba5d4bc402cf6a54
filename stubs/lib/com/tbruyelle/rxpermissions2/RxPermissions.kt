// Stand-in for RxPermissions 0.10.x (com.github.tbruyelle:rxpermissions), which no registry here
// serves: only the members this app calls. The request runs through a headless fragment.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxPermissions(private val activity: FragmentActivity) {

    /** Emits one Permission: granted when all are, else whether a rationale should be shown for any. */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> {
        val name = permissions.joinToString(", ")
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) return Observable.just(Permission(name, true, false))
        // Unlike the library, which asks only once the returned Observable is subscribed to, this
        // stub adds the fragment and asks for the permissions as soon as the method is called.
        val fragment = RequestFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
        return fragment.request(denied.toTypedArray()).map { granted ->
            Permission(name, granted, !granted && denied.any { fragment.shouldShowRequestPermissionRationale(it) })
        }
    }

    class RequestFragment : Fragment() {
        private val result = PublishSubject.create<Boolean>()

        fun request(permissions: Array<String>): Observable<Boolean> {
            @Suppress("DEPRECATION")
            requestPermissions(permissions, REQUEST_CODE)
            return result.take(1)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            result.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        private const val TAG = "RxPermissions"
        private const val REQUEST_CODE = 42
    }
}
