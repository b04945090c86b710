package listeners;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.prinoRix.inappbillingVideoMaker.Subscriptions;

import java.util.List;

import acknowledgement.AcknowledgeResponseListener;
import params.AcknowledgeParams;

/**
 * The outcome of the Subscriptions screen's purchase flow (and, as
 * SubscriptionsPurchasesResponseListener, its owned subscriptions): one already acknowledged makes
 * the user premium, the others are acknowledged first. A cancelled flow changes nothing.
 */
public class SubscriptionsPurchasesUpdatedListener implements PurchasesUpdatedListener {
    public final Subscriptions activity;

    public SubscriptionsPurchasesUpdatedListener(Subscriptions activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                AcknowledgeResponseListener acknowledged = new AcknowledgeResponseListener(activity);
                if (purchase.isAcknowledged()) {
                    acknowledged.setPremium();
                } else {
                    AcknowledgeParams params = new AcknowledgeParams();
                    params.purchaseToken = purchase.getPurchaseToken();
                    activity.billingClient.acknowledgePurchase(params, acknowledged);
                }
            }
        }
    }
}
