/*
 * Checks SDK start-up and the script bridge: the endpoint, the device id, the context and the app
 * container set at launch. It also checks the back key's message to the scripts, commands that are
 * only logged, malformed messages that throw, and the game server reaching analytics.
 */
package com.galleto.lmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sdk.SDKHelper;

import org.json.JSONException;
import org.junit.Test;

import vn.talnora.efsdk.EFSDK;

public class StartUpTest extends AppHarness {
    @Test
    public void launchingConfiguresTheSdk() {
        EFSDK sdk = EFSDK.shared();
        // The port matches SdkServer.PORT, 18473.
        assertEquals("http://127.0.0.1:18473/", sdk.getEndpointURL());
        // The stub device id is a SHA-256 digest, 32 bytes written as two hex digits each, which
        // gives 64 characters.
        assertTrue(sdk.getDevice_uid().matches("[0-9a-f]{64}"));
        assertNotNull(sdk.getAppContainer().getIapRepository());
        assertEquals(activity.getApplication(), sdk.getCurrentContext());
    }

    @Test
    public void backKeyTellsTheScripts() {
        activity.onBackPressed();
        idle();
        // The command JSON is escaped inside a string argument to the scripts'
        // receiveOrgPlatformMsg.
        assertEquals("window[\"SdkHelper\"].receiveOrgPlatformMsg(\"{\\\"cmd\\\":\\\"CLICK_BACK\\\"}\")", scripts().get(0));
    }

    @Test
    public void otherCommandsAreOnlyLoggedAndBadMessagesThrow() throws Exception {
        // Unhandled commands return an empty string and send no script, which the empty script
        // list confirms.
        assertEquals("", SDKHelper.receiveJsMessage("{\"cmd\":\"RESTART_GAME\"}"));
        assertEquals("", SDKHelper.receiveJsMessage("{\"cmd\":\"NO_SUCH_CMD\"}"));
        idle();
        assertTrue(scripts().isEmpty());
        assertThrows(JSONException.class, () -> SDKHelper.receiveJsMessage("not json"));
        // Valid JSON without a cmd field still throws JSONException.
        assertThrows(JSONException.class, () -> SDKHelper.receiveJsMessage("{\"userId\":1}"));
    }

    @Test
    public void gameServerGoesToAnalytics() {
        EFSDK.setGameServer("s7");
        FirebaseAnalytics analytics = EFSDK.shared().getMFirebaseAnalytics();
        assertEquals("s7", analytics.getUserProperties().get("game_server"));
    }
}
