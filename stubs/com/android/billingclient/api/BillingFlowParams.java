package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play Billing's BillingFlowParams: the products a purchase flow offers. */
public final class BillingFlowParams {
    final List<ProductDetailsParams> productDetailsParamsList;

    BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            this.productDetailsParamsList = new ArrayList<>(productDetailsParamsList);
            return this;
        }

        /**
         * Builds without checking the list, unlike the library's builder, which throws
         * IllegalArgumentException when no product details are given. Here an empty list fails
         * later, at launchBillingFlow's get(0).
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(productDetailsParamsList);
        }
    }

    /** One product of the flow and the offer it is bought under. */
    public static final class ProductDetailsParams {
        final ProductDetails productDetails;
        final String offerToken;

        ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            /** Also takes a one-time product's offer token, as the library does. */
            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                    offerToken = productDetails.getOneTimePurchaseOfferDetails().getOfferToken();
                }
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            public ProductDetailsParams build() {
                if (productDetails == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                if (offerToken == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                }
                return new ProductDetailsParams(productDetails, offerToken);
            }
        }
    }
}
