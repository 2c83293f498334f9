// Stand-in for a billing library for the "remove ads" purchase: not Google Play Billing. It always
// answers unpaid; only a test's own call to setPaidForTest may set a product paid.
package com.android.billingclient;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class BillingStandIn {
    public interface PurchaseListener {
        void onPurchaseResult(String productId, boolean paid);
    }

    private static final Set<String> paidProducts = new HashSet<>();

    private BillingStandIn() {
    }

    public static boolean isPurchased(String productId) {
        return paidProducts.contains(productId);
    }

    /** Answers the listener at once: paid only when a test set this product paid. */
    public static void launchPurchase(Activity activity, String productId, PurchaseListener listener) {
        listener.onPurchaseResult(productId, isPurchased(productId));
    }

    public static void setPaidForTest(String productId, boolean paid) {
        if (paid) {
            paidProducts.add(productId);
        } else {
            paidProducts.remove(productId);
        }
    }
}
