/*
 * Reacts to a successful consent-info refresh by asking UMP to show its form only when required;
 * the dismiss listener is passed in every case, so the flow continues.
 */
package app.consent

import ads.ConsentDismissListener
import ads.ConsentManager
import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * Success side of ConsentManager's consent-info update: once UMP knows whether a form is needed,
 * the form is shown if required and its dismissal (ConsentDismissListener) launches the consent
 * load, so the app goes on either way. [kind] is kept for the call's shape; only 8 is used.
 */
class ConsentUpdateListener(
    private val kind: Int,
    private val activity: Activity,
    private val manager: ConsentManager
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        // The listener receives a FormError, null when the form finished without one.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentDismissListener(manager))
    }
}
