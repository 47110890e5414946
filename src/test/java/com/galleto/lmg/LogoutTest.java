/*
 * Checks the logout started by SWITCH_LOGIN and by EFSDK.logout. Both ask first in an alert
 * dialog. Confirming clears the stored account, the credential, the analytics user id and the
 * game_server property, then sends LOGOUT_DONE. Cancelling, or confirming with no stored account,
 * sends the scripts nothing.
 */
package com.galleto.lmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import kotlin.Unit;
import vn.talnora.efsdk.EFSDK;
import vn.talnora.efsdk.local.LocalDataManager;

public class LogoutTest extends AppHarness {
    /**
     * Checks that the newest alert dialog is the logout question, clicks the given button, then
     * idles so its handler runs.
     */
    private static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to log out?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void switchLoginLogsOutAndTellsTheScripts() throws Exception {
        playNow();
        // Set so the test can check that logout clears the game_server analytics property.
        EFSDK.setGameServer("s1");
        scripts().clear();
        send("{\"cmd\":\"SWITCH_LOGIN\"}");
        answer(DialogInterface.BUTTON_POSITIVE);
        FirebaseAnalytics analytics = EFSDK.shared().getMFirebaseAnalytics();
        assertNull(LocalDataManager.getAccountFromList());
        assertNull(LocalDataManager.loadCredential());
        assertNull(analytics.getCurrentUserId());
        assertNull(analytics.getUserProperties().get("game_server"));
        assertEquals("LOGOUT_DONE", lastMessage().getString("cmd"));

        // With nothing stored, SHOW_LOGIN shows the form instead of logging in silently.
        send("{\"cmd\":\"SHOW_LOGIN\"}");
        assertNotNull(loginForm());
    }

    @Test
    public void cancelOrNoAccountSendsNothing() throws Exception {
        playNow();
        scripts().clear();
        send("{\"cmd\":\"SWITCH_LOGIN\"}");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(LocalDataManager.getAccountFromList());

        // Leaves no stored account, so the confirmed logout below sends no LOGOUT_DONE.
        LocalDataManager.removeAccount(LocalDataManager.getAccountFromList().getUserName());
        send("{\"cmd\":\"SWITCH_LOGIN\"}");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(scripts().isEmpty());
    }

    @Test
    public void kotlinOverloadRunsItsCompletion() throws Exception {
        playNow();
        boolean[] done = {false};
        // This overload takes a completion, which from Java returns Unit.INSTANCE.
        EFSDK.logout(activity, () -> {
            done[0] = true;
            return Unit.INSTANCE;
        });
        // Runs posted main-thread work before the dialog is answered.
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(done[0]);
        assertNull(LocalDataManager.getAccountFromList());
    }
}
