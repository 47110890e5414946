/*
 * Drives the SDK's in-app purchase flow against the BillingClient stub and the in-memory
 * SdkServer, reading results from three places: the server's list of verified purchases, the
 * purchases the stub still holds as owned, and the SDKHelper log lines. A paid flow is verified
 * with the player and server ids and then consumed. A cancelled flow or an unknown product ends in
 * a logged failure, and a command missing a field throws. A purchase refused before login stays
 * owned until queryPurchase verifies it after a login.
 */
package com.galleto.lmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import vn.talnora.efsdk.EFSDK;
import vn.talnora.efsdk.InAppPackage;

public class PurchaseTest extends AppHarness {
    /**
     * This is the SDK's own billing client, read to see which purchases are still owned, that is,
     * not consumed.
     */
    private BillingClient billing;

    @Before
    public void openStore() {
        // The stub's product set is static, so "gems" stays sellable for every test; "no-such" is
        // never added.
        BillingClient.addProduct("gems");
        billing = EFSDK.shared().getAppContainer().getInAppPurchaseManager().getBillingClient();
    }

    private static List<String> helperLogs() {
        List<String> logs = new ArrayList<>();
        // Collects, in order, the messages logged under the SDKHelper tag, where the payment
        // result lines appear.
        ShadowLog.getLogsForTag("====SDKHelper:").forEach(item -> logs.add(item.msg));
        return logs;
    }

    private Map<String, Object> lastVerified() {
        // The server appends each verification, so the last entry is the most recent one.
        return server.purchases.get(server.purchases.size() - 1);
    }

    @Test
    public void paidPurchaseIsVerifiedAndConsumed() throws Exception {
        long userId = playNow().getInt("userId");
        // The server is started once per process and its list is shared between tests, so the
        // check counts from the size before this purchase.
        int verified = server.purchases.size();
        // The stub pays only one flow and then resets the flag, so each paid purchase needs its
        // own call.
        BillingClient.payNextFlow();
        send("{\"cmd\":\"PAY_INAPP\",\"productId\":\"gems\",\"playerId\":\"p9\",\"serverId\":\"s2\"}");
        waitFor(() -> helperLogs().contains("支付成功！"));
        assertEquals(verified + 1, server.purchases.size());
        assertEquals("p9", lastVerified().get("player_id"));
        assertEquals("s2", lastVerified().get("server_id"));
        assertEquals(userId, ((Number) lastVerified().get("user_id")).longValue());
        // Consumption removes the purchase from the stub's owned list, leaving nothing to query.
        assertTrue(billing.queryPurchases().isEmpty());
    }

    @Test
    public void unpaidUnknownOrIncompletePurchasesFail() throws Exception {
        // No flow was set to pay, so the stub answers USER_CANCELED (1), which appears as code 1
        // in the failure line.
        send("{\"cmd\":\"PAY_INAPP\",\"productId\":\"gems\",\"playerId\":\"p1\",\"serverId\":\"s1\"}");
        assertTrue(helperLogs().contains("支付失败1:Billing ended with code 1"));
        // The product was never added, so the stub answers ITEM_UNAVAILABLE (4).
        send("{\"cmd\":\"PAY_INAPP\",\"productId\":\"no-such\",\"playerId\":\"p1\",\"serverId\":\"s1\"}");
        assertTrue(helperLogs().contains("支付失败4:Product not found"));
        int logged = helperLogs().size();
        // Without serverId the command throws, and the unchanged log count shows no failure line
        // was written for it.
        assertThrows(JSONException.class, () -> send("{\"cmd\":\"PAY_INAPP\",\"productId\":\"gems\",\"playerId\":\"p1\"}"));
        assertEquals(logged, helperLogs().size());
    }

    @Test
    public void queryPurchaseVerifiesWhatWasLeftUnconsumed() throws Exception {
        // Not logged in, so the server refuses the verification and the purchase stays owned.
        List<String> failures = new ArrayList<>();
        BillingClient.payNextFlow();
        // From Java, the Kotlin function types need an explicit Unit.INSTANCE return.
        EFSDK.purchase(activity, "gems", "p3", "s3", () -> Unit.INSTANCE, (code, message) -> {
            failures.add(code + ":" + message);
            return Unit.INSTANCE;
        });
        waitFor(() -> !failures.isEmpty());
        assertEquals("401:Your session has expired, please log in again", failures.get(0));
        // Failed verification means the purchase was not consumed, so it is still owned.
        assertEquals(1, billing.queryPurchases().size());

        playNow();
        EFSDK.queryPurchase();
        // After the login, the owned purchase's token is not yet in the server's list, so
        // verification succeeds and the purchase is consumed.
        waitFor(() -> billing.queryPurchases().isEmpty());
        assertEquals("p3", lastVerified().get("player_id"));
    }

    @Test
    public void otherOverloadsReachTheSameFlow() throws Exception {
        playNow();
        int[] done = {0};
        // One shared completion counts finished purchases, so each wait targets the next count.
        Function0<Unit> completion = () -> {
            done[0]++;
            return Unit.INSTANCE;
        };
        Function2<Integer, String, Unit> failure = (code, message) -> Unit.INSTANCE;
        BillingClient.payNextFlow();
        EFSDK.purchase(activity, "gems", "p4", "s4", "extra", completion, failure);
        waitFor(() -> done[0] == 1);
        assertEquals("extra", lastVerified().get("extra_param"));
        BillingClient.payNextFlow();
        // The integer ids reach the server as strings, so 5 is read back as "5".
        EFSDK.purchase(activity, "gems", 5, 6, completion, failure);
        waitFor(() -> done[0] == 2);
        assertEquals("5", lastVerified().get("player_id"));
        BillingClient.payNextFlow();
        EFSDK.purchase(activity, new InAppPackage("gems"), 7, 8, completion, failure);
        waitFor(() -> done[0] == 3);
        assertEquals("8", lastVerified().get("server_id"));
    }
}
