// Stand-in for Google Play Billing BillingClient: no Play Store here, so the store answers "billing unavailable" and nothing is bought.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every answer comes later on the main thread, as from the real service. By default the store is
 * unavailable (BILLING_UNAVAILABLE): no products, no purchases. Only a test's own call to
 * {@link #setTestPurchases} makes it available, holding the purchases the test gave.
 */
public class BillingClient {
    private static final String UNAVAILABLE = "Billing service unavailable on device.";

    /** Test-only store contents: product type ("inapp"/"subs") to its purchases. Empty = no store. */
    private static final Map<String, List<Purchase>> testPurchases = new HashMap<>();
    private static final List<String> acknowledgedTokens = new ArrayList<>();
    private static final List<ProductDetails> testProducts = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored, while Play Billing's builder keeps it to connect to the Play
        // Store service.
        return new Builder();
    }

    // ---- test hooks (tests only; no app path calls these) ----

    /**
     * TEST ONLY. Makes the store available and holding these purchases of productType
     * (ProductType.INAPP or ProductType.SUBS). An empty list means available with no purchases.
     */
    public static void setTestPurchases(String productType, List<Purchase> purchases) {
        synchronized (testPurchases) {
            testPurchases.put(productType, new ArrayList<>(purchases));
        }
    }

    /** TEST ONLY. The products the store offers, each as the product JSON the store sends. */
    public static void setTestProducts(List<String> productJson) throws JSONException {
        synchronized (testPurchases) {
            testProducts.clear();
            for (String json : productJson) testProducts.add(new ProductDetails(json));
        }
    }

    /** TEST ONLY. Back to the default: store unavailable, no products or purchases, nothing acknowledged. */
    public static void resetTestStore() {
        synchronized (testPurchases) {
            testPurchases.clear();
            testProducts.clear();
            acknowledgedTokens.clear();
        }
    }

    /** TEST ONLY read-out: purchase tokens acknowledged through acknowledgePurchase, in order. */
    public static List<String> getAcknowledgedTokensForTest() {
        synchronized (testPurchases) {
            return Collections.unmodifiableList(new ArrayList<>(acknowledgedTokens));
        }
    }

    private static boolean storeAvailable() {
        synchronized (testPurchases) {
            return !testPurchases.isEmpty();
        }
    }

    // ---- the client ----

    public boolean isReady() {
        return ready;
    }

    /**
     * Never calls onBillingServiceDisconnected, since nothing here drops the connection, whereas
     * Play Billing calls it when its service connection is lost.
     */
    public void startConnection(final BillingClientStateListener listener) {
        main.post(new Runnable() {
            @Override public void run() {
                if (storeAvailable()) {
                    ready = true;
                    listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
                } else {
                    listener.onBillingSetupFinished(notReady());
                }
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    private BillingResult notReady() {
        return storeAvailable()
                ? BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.")
                : BillingResult.of(BillingResponseCode.BILLING_UNAVAILABLE, UNAVAILABLE);
    }

    /** The offered products among those asked for (OK when connected, else the connection error and none). */
    public void queryProductDetailsAsync(final QueryProductDetailsParams params,
                                         final ProductDetailsResponseListener listener) {
        main.post(new Runnable() {
            @Override public void run() {
                BillingResult r = ready ? BillingResult.of(BillingResponseCode.OK, "") : notReady();
                List<ProductDetails> found = new ArrayList<>();
                if (ready) {
                    synchronized (testPurchases) {
                        for (QueryProductDetailsParams.Product asked : params.getProductList()) {
                            for (ProductDetails offered : testProducts) {
                                if (offered.getProductId().equals(asked.getProductId())
                                        && offered.getProductType().equals(asked.getProductType())) found.add(offered);
                            }
                        }
                    }
                }
                listener.onProductDetailsResponse(r, found);
            }
        });
    }

    public void queryPurchasesAsync(final QueryPurchasesParams params, final PurchasesResponseListener listener) {
        main.post(new Runnable() {
            @Override public void run() {
                if (!ready) {
                    listener.onQueryPurchasesResponse(notReady(), new ArrayList<Purchase>());
                    return;
                }
                List<Purchase> list;
                synchronized (testPurchases) {
                    List<Purchase> held = testPurchases.get(params.getProductType());
                    list = held == null ? new ArrayList<Purchase>() : new ArrayList<>(held);
                }
                listener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""), list);
            }
        });
    }

    /**
     * No purchase screen exists here. Unavailable store: BILLING_UNAVAILABLE. Available (test)
     * store: the flow starts and the user backs out, so the listener hears USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult launched = ready ? BillingResult.of(BillingResponseCode.OK, "") : notReady();
        final BillingResult outcome = ready
                ? BillingResult.of(BillingResponseCode.USER_CANCELED, "User canceled the purchase flow.")
                : launched;
        main.post(new Runnable() {
            @Override public void run() {
                if (purchasesUpdatedListener != null) purchasesUpdatedListener.onPurchasesUpdated(outcome, null);
            }
        });
        return launched;
    }

    /** OK for a purchase the test store holds (it then reads as acknowledged), else ITEM_NOT_OWNED. */
    public void acknowledgePurchase(final AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        main.post(new Runnable() {
            @Override public void run() {
                if (!ready) {
                    listener.onAcknowledgePurchaseResponse(notReady());
                    return;
                }
                boolean found = false;
                synchronized (testPurchases) {
                    for (List<Purchase> list : testPurchases.values()) {
                        for (int i = 0; i < list.size(); i++) {
                            Purchase p = list.get(i);
                            if (params.getPurchaseToken().equals(p.getPurchaseToken())) {
                                list.set(i, acknowledged(p));
                                found = true;
                            }
                        }
                    }
                    if (found) acknowledgedTokens.add(params.getPurchaseToken());
                }
                listener.onAcknowledgePurchaseResponse(found
                        ? BillingResult.of(BillingResponseCode.OK, "")
                        : BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned."));
            }
        });
    }

    private static Purchase acknowledged(Purchase p) {
        try {
            JSONObject json = new JSONObject(p.getOriginalJson());
            json.put("acknowledged", true);
            return new Purchase(json.toString(), p.getSignature());
        } catch (JSONException e) {
            return p;
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {}

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        /** Pending purchases are allowed; nothing else changes here. */
        public Builder enablePendingPurchases() { return this; }


        /**
         * Does not require enablePendingPurchases to have been called, while the Play Billing
         * builder throws IllegalArgumentException when pending purchases were not enabled.
         */
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
