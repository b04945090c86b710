package params;

import com.android.billingclient.api.QueryPurchasesParams;

/** Builds the billing screens' owned-purchases query for one product type ("inapp" or "subs"). */
public class QueryParams {
    public static class Builder {
        public String productType;

        public QueryPurchasesParams build() {
            return QueryPurchasesParams.newBuilder().setProductType(productType).build();
        }
    }
}
