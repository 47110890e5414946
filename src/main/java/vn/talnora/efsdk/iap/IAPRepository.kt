/*
 * Starts a store purchase through the shared InAppPurchaseManager. A known product opens the
 * billing flow, whose outcome reaches the manager's billing listener; an unknown product is
 * reported to that same listener straight away.
 */
package vn.talnora.efsdk.iap

import android.app.Activity
import com.android.billingclient.api.BillingClient
import vn.talnora.efsdk.R

class IAPRepository(private val manager: InAppPurchaseManager) {
    /**
     * Launches the billing flow for packageId; an unknown product fails with str_product_not_found.
     */
    fun purchaseProduct(packageId: String, activity: Activity) {
        if (manager.billingClient.isProductAvailable(packageId)) {
            manager.billingClient.launchBillingFlow(activity, packageId)
        } else {
            // The failure goes to the same listener and code range as a failed billing flow, so
            // the game handles both alike.
            manager.fail(BillingClient.ITEM_UNAVAILABLE, activity.getString(R.string.str_product_not_found))
        }
    }
}
