/*
 * Lets a purchases query reuse the purchase-flow handling, so owned purchases go through the same
 * OK check and the same acknowledge-or-premium path as a finished flow.
 */
package queries;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.prinoRix.inappbillingVideoMaker.RemoveAdsActivity;

import java.util.List;

import updates.RemoveAdsPurchasesUpdatedListener;

/** RemoveAdsActivity's owned "inapp" purchases, asked on each resume: taken as a flow's purchases. */
public class RemoveAdsPurchasesResponseListener extends RemoveAdsPurchasesUpdatedListener implements PurchasesResponseListener {
    public RemoveAdsPurchasesResponseListener(RemoveAdsActivity activity) {
        super(activity);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // Same rule as a flow's result: nothing happens unless the response code is OK and the
        // list is not null.
        onPurchasesUpdated(billingResult, purchases);
    }
}
