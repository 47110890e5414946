/*
 * Stand-in for Google Play Billing, which Maven Central does not serve: a store on this device
 * with only the members the SDK calls. It answers unpaid: no product exists and a billing flow
 * ends cancelled, until a test's own call adds a product (addProduct) or makes the next flow pay
 * (payNextFlow). Results come on the main thread, as Play Billing's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int ITEM_NOT_OWNED = 8;

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    public interface ConsumeResponseListener {
        void onConsumeResponse(int responseCode, String purchaseToken);
    }

    public static final class Purchase {
        public final String productId;
        public final String purchaseToken = UUID.randomUUID().toString();

        Purchase(String productId) {
            this.productId = productId;
        }
    }

    private static final Set<String> products = new HashSet<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean payNextFlow;

    /** A test's own call: the store sells productId. */
    public static synchronized void addProduct(String productId) {
        products.add(productId);
    }

    /** A test's own call: the next billing flow is paid instead of cancelled. */
    public static synchronized void payNextFlow() {
        payNextFlow = true;
    }

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public boolean isProductAvailable(String productId) {
        synchronized (BillingClient.class) {
            return products.contains(productId);
        }
    }

    public void launchBillingFlow(Activity activity, String productId) {
        List<Purchase> bought = Collections.emptyList();
        int code;
        synchronized (BillingClient.class) {
            if (!products.contains(productId)) {
                code = ITEM_UNAVAILABLE;
            } else if (payNextFlow) {
                payNextFlow = false;
                Purchase purchase = new Purchase(productId);
                owned.add(purchase);
                bought = Collections.singletonList(purchase);
                code = OK;
            } else {
                code = USER_CANCELED;
            }
        }
        final int responseCode = code;
        final List<Purchase> purchases = bought;
        mainThread.post(() -> listener.onPurchasesUpdated(responseCode, purchases));
    }

    /** Purchases owned and not yet consumed. */
    public List<Purchase> queryPurchases() {
        synchronized (BillingClient.class) {
            return new ArrayList<>(owned);
        }
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        boolean removed;
        synchronized (BillingClient.class) {
            removed = owned.removeIf(purchase -> purchase.purchaseToken.equals(purchaseToken));
        }
        int code = removed ? OK : ITEM_NOT_OWNED;
        mainThread.post(() -> consumeListener.onConsumeResponse(code, purchaseToken));
    }
}
