package acknowledgement;

import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/**
 * The answer to acknowledging a purchase: once it is acknowledged the user is premium
 * (AppPreferences/Premium, read by the splash and the template editor). Nothing else sets it.
 */
public class AcknowledgeResponseListener implements AcknowledgePurchaseResponseListener {
    private final Context context;

    public AcknowledgeResponseListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            setPremium();
        }
    }

    /** Also called for an owned purchase that was acknowledged before. */
    public void setPremium() {
        context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit().putBoolean("Premium", true).apply();
    }
}
