// Stand-in for Google Play Billing BillingResult: a response code and debug message.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    private BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() { return responseCode; }
    public String getDebugMessage() { return debugMessage; }

    /**
     * This package-only factory stands where the library has a public newBuilder(), so code
     * outside this package cannot build a result in this stub.
     */
    static BillingResult of(int code, String message) {
        return new BillingResult(code, message);
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
