/*
 * Reacts to a consent form being closed, whether or not an error came with it, by asking the
 * owning ConsentManager to launch the consent load.
 */
package ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager owner;

    public ConsentDismissListener(ConsentManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        owner.launchConsentLoad();
    }
}
