package listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.prinoRix.inappbillingVideoMaker.Subscriptions;

import java.util.List;

/** The Subscriptions screen's owned "subs" purchases, asked on each resume: taken as a flow's purchases. */
public class SubscriptionsPurchasesResponseListener extends SubscriptionsPurchasesUpdatedListener implements PurchasesResponseListener {
    public SubscriptionsPurchasesResponseListener(Subscriptions activity) {
        super(activity);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        onPurchasesUpdated(billingResult, purchases);
    }
}
