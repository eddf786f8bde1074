package ads.pangle;

import com.google.android.gms.ads.AdError;

/**
 * Receives the outcome of one Pangle initialization request: success or a failure error.
 */
public interface InitListener {
  /** Called when Pangle is successfully initialized. */
  void onInitializeSuccess();

  /** Called when Pangle initialization has failed. */
  void onInitializeFailed(AdError error);
}
