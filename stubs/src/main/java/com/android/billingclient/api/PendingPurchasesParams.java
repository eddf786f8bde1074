// Stand-in for Google Play Billing PendingPurchasesParams.
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    private PendingPurchasesParams() {}

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private boolean oneTime;

        private Builder() {}

        public Builder enableOneTimeProducts() { oneTime = true; return this; }

        public PendingPurchasesParams build() {
            if (!oneTime) throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            return new PendingPurchasesParams();
        }
    }
}
