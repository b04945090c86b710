package updates;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.prinoRix.inappbillingVideoMaker.RemoveAdsActivity;

import java.util.List;

import acknowledgement.AcknowledgeResponseListener;

/**
 * The outcome of RemoveAdsActivity's purchase flow (and, as RemoveAdsPurchasesResponseListener,
 * its owned purchases): one already acknowledged makes the user premium, the others are
 * acknowledged first. A cancelled flow changes nothing.
 */
public class RemoveAdsPurchasesUpdatedListener implements PurchasesUpdatedListener {
    public final RemoveAdsActivity activity;

    public RemoveAdsPurchasesUpdatedListener(RemoveAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.isAcknowledged()) {
                    new AcknowledgeResponseListener(activity).setPremium();
                } else {
                    activity.acknowledgePurchase(purchase);
                }
            }
        }
    }
}
