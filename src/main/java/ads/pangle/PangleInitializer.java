/*
 * Starts the Pangle SDK and fans its single result out to every listener that asked while it was
 * starting. Callers arriving mid-start are queued, callers after a success are answered at once,
 * and otherwise the caller is queued and PAGSdk.init runs with this object as its callback. Both
 * success and fail reset the flags, notify the queue in order and empty it.
 */
package ads.pangle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.gms.ads.AdError;

import j0.n_2;

import java.util.ArrayList;

public final class PangleInitializer implements PAGSdk.PAGInitCallback {

  public static PangleInitializer instance;
  public boolean initializing = false;
  public boolean initialized = false;
  public final ArrayList<InitListener> pendingCallbacks = new ArrayList<>();
  public final InitHelper initHelper = new InitHelper();
  public final ConfigHelper configHelper = new ConfigHelper();

  public final void initialize(Context context, String appId, InitListener initListener) {
    // TextUtils.isEmpty also catches null, and this rejection fails only the current caller; the
    // flags and queued listeners are left alone, so a later call with a real app ID still starts
    // the SDK.
    if (TextUtils.isEmpty(appId)) {
      AdError error =
          n_2.J(101, "Failed to initialize Pangle SDK. Missing or invalid App ID.");

      Log.w(PangleMediationAdapter.TAG, error.toString());
      initListener.onInitializeFailed(error);
      return;
    }

    if (initializing) {
      pendingCallbacks.add(initListener);
      return;
    }

    if (initialized) {
      initListener.onInitializeSuccess();
      return;
    }

    // SDK is not initialized, add initListener to the list to call when the SDK is ready.
    initializing = true;
    // The listener is queued before PAGSdk.init, so it is already in the list even if the SDK
    // reports back before init returns.
    pendingCallbacks.add(initListener);
    PAGConfig config =
        new PAGConfig.Builder()
            .appId(appId)
            .setAdxId("207")
            .setGDPRConsent(PangleMediationAdapter.getGDPRConsent())
            .setUserData(
                "[{\"name\":\"mediation\",\"value\":\"google\"},{\"name\":\"adapter_version\",\"value\":\"7.5.0.4.0\"}]")
            .build();

    PAGSdk.init(context, config, this);
  }

  @Override
  public final void fail(int code, String message) {
    initializing = false;
    // With both flags false after a failure, the next initialize call starts the SDK again instead
    // of answering from a cached result.
    initialized = false;

    AdError error = n_2.M(code, message);
    for (InitListener initListener : pendingCallbacks) {
      initListener.onInitializeFailed(error);
    }
    pendingCallbacks.clear();
  }

  @Override
  public final void success() {
    initializing = false;
    initialized = true;

    for (InitListener initListener : pendingCallbacks) {
      initListener.onInitializeSuccess();
    }
    pendingCallbacks.clear();
  }
}
