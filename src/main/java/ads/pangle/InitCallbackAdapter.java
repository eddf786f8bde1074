/*
 * Bridges Pangle's InitListener to the mediation InitializationCompleteCallback: success passes
 * straight through, while a failure is first logged under the adapter's tag with the whole AdError
 * and then reported with only its message.
 */
package ads.pangle;

import android.util.Log;

import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

public final class InitCallbackAdapter implements InitListener {

  public final InitializationCompleteCallback callback;

  public InitCallbackAdapter(InitializationCompleteCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onInitializeSuccess() {
    callback.onInitializationSucceeded();
  }

  @Override
  public final void onInitializeFailed(AdError error) {
    Log.w(PangleMediationAdapter.TAG, error.toString());
    callback.onInitializationFailed(error.getMessage());
  }
}
