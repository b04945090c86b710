package adapters;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import callbacks.ProductClickListener;

/** The Subscriptions screen's list of subscriptions: shown and tapped as RemoveAdsAdapter's products. */
public class SubscriptionsAdapter extends RemoveAdsAdapter {
    public SubscriptionsAdapter(List<ProductDetails> products, ProductClickListener listener) {
        super(products, listener);
    }
}
