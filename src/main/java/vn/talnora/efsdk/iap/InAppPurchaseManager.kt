/*
 * Billing results and stored purchases take one path: each purchase goes to verify, which posts it
 * to the SDK server and consumes it only after the server accepts it. Any other billing code,
 * refusal or transport error goes to fail. Both paths report to the single onBillingListener held
 * by the one shared instance, so whatever last set that listener hears every outcome. Set the
 * listener before starting a purchase or calling queryPurchase; a null listener silences all
 * results.
 */
package vn.talnora.efsdk.iap

import android.app.Application
import com.android.billingclient.api.BillingClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import vn.talnora.efsdk.EFSDK
import vn.talnora.efsdk.R
import vn.talnora.efsdk.local.LocalDataManager
import vn.talnora.efsdk.network.ApiUtil
import vn.talnora.efsdk.network.Network
import vn.talnora.efsdk.network.service.IAPService

/**
 * The connection to Google Play Billing, one per process. A purchase is verified by the SDK server
 * (string IAP_VERIFY) with EFSDK's player_id, server_id and extra_param and the stored account's
 * token, then consumed; the billing listener hears the outcome.
 */
class InAppPurchaseManager private constructor(application: Application) {
    /**
     * onSuccess fires once for each consumed purchase. onFailure gets a billing code, an HTTP
     * status, or -1 when the request never got an answer.
     */
    interface OnBillingListener {
        fun onSuccess()
        fun onFailure(code: Int, message: String)
    }

    private var onBillingListener: OnBillingListener? = null

    /**
     * An OK result with no purchases reports nothing. Any code other than OK reports no purchases,
     * even when some are passed.
     */
    val billingClient = BillingClient(application) { code, purchases ->
        if (code == BillingClient.OK) {
            purchases.forEach(::verify)
        } else {
            fail(code, "Billing ended with code $code")
        }
    }

    fun setOnBillingListener(listener: OnBillingListener?) {
        onBillingListener = listener
    }

    /**
     * Public so that IAPRepository can report a product it cannot sell through the same listener.
     */
    fun fail(code: Int, message: String) {
        onBillingListener?.onFailure(code, message)
    }

    /**
     * Verifies and consumes the purchases that are owned but not yet consumed.
     */
    fun queryPurchase() {
        billingClient.queryPurchases().forEach(::verify)
    }

    /**
     * player_id, server_id and extra_param come from EFSDK at verify time, so they must be set
     * before a purchase completes. Values may be null, which the service's map type allows.
     */
    private fun verify(purchase: BillingClient.Purchase) {
        val sdk = EFSDK.shared()
        val body = mapOf(
            "product_id" to purchase.productId,
            "purchase_token" to purchase.purchaseToken,
            "player_id" to sdk.player_id,
            "server_id" to sdk.server_id,
            "extra_param" to sdk.extra_param
        )
        // Uses the token of the last stored account. With no account the token is null, and
        // Network then sends no Authorization header.
        val token = LocalDataManager.getAccountFromList()?.jwt
        Network(ApiUtil.Endpoint.AUTH.baseUrl, token).create(IAPService::class.java)
            .verify(sdk.currentContext!!.getString(R.string.IAP_VERIFY), body)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // A refused verification reports the HTTP status and the server's message, or
                    // an empty message if there is none, and the purchase is left unconsumed.
                    if (!response.isSuccessful) {
                        fail(response.code(), ApiUtil.createErrorObj(response.errorBody()).message.orEmpty())
                        return
                    }
                    // Consuming happens only after the server has accepted the purchase. A failed
                    // consume reports its billing code.
                    billingClient.consumeAsync(purchase.purchaseToken) { code, _ ->
                        if (code == BillingClient.OK) onBillingListener?.onSuccess() else fail(code, "Consume ended with code $code")
                    }
                }

                // -1 marks a request that got no HTTP answer, and is distinct from any HTTP
                // status.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    fail(-1, t.message.orEmpty())
                }
            })
    }

    companion object {
        private var instance: InAppPurchaseManager? = null

        /**
         * Synchronized so that concurrent first calls create a single instance. The application
         * passed to any later call is ignored.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(application: Application): InAppPurchaseManager =
            instance ?: InAppPurchaseManager(application).also { instance = it }
    }
}
