package com.android.billingclient.api;

/** Stand-in for Play Billing's QueryPurchasesParams: the product type whose purchases to list. */
public class QueryPurchasesParams {
    private String productType;

    protected QueryPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** "inapp" or "subs" (BillingClient.ProductType). */
    public String getProductType() {
        return productType;
    }

    public static final class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            QueryPurchasesParams params = new QueryPurchasesParams();
            params.productType = productType;
            return params;
        }
    }
}
