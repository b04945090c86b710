package params;

import com.android.billingclient.api.AcknowledgePurchaseParams;

/** The billing screens' acknowledge request: Play Billing's AcknowledgePurchaseParams with the token set directly. */
public class AcknowledgeParams extends AcknowledgePurchaseParams {
    public String purchaseToken;

    @Override
    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static class Builder {
    }
}
