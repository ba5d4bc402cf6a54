/*
 * Builds a non-cancelable alert. Its agree button records both privacy flags with the location SDK
 * through the application context, then tells the host activity if it implements
 * ConsentAgreementCallback. Its disagree button finishes the host.
 */
package com.my.carey.cm.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.amap.api.location.AMapLocationClient
import com.my.carey.cm.R

/**
 * Asks for consent to the privacy agreement. Consent tells the location SDK and calls the host's
 * ConsentAgreementCallback; refusal closes the host.
 */
class PrivacyAgreementDialog : DialogFragment() {

    interface ConsentAgreementCallback {
        fun onConsentAgreement()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside taps cannot dismiss it, so the user has to pick one of the two
        // buttons.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.privacy_title)
            .setMessage(R.string.privacy_msg)
            .setPositiveButton(R.string.agree) { _, _ ->
                val context = requireContext().applicationContext
                // Both privacy calls run before the host is told, so any location work the host
                // starts from the callback already finds consent recorded.
                AMapLocationClient.updatePrivacyShow(context, true, true)
                AMapLocationClient.updatePrivacyAgree(context, true)
                (activity as? ConsentAgreementCallback)?.onConsentAgreement()
            }
            .setNegativeButton(R.string.disagree) { _, _ -> activity?.finish() }
            .create()
    }

    companion object {
        fun newInstance() = PrivacyAgreementDialog()
    }
}
