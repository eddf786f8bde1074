/*
 * Callback contract with one method for a billing result and one for changed segment lists.
 */
package app.geometry;

import app.billing.BillingRequest;

import java.util.ArrayList;

public interface Listener {
   void onResult(Object result, BillingRequest request);

   void onSegmentsChanged(DialogClickListener source, int index, ArrayList segments, DialogClickListener target);
}
