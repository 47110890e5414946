/*
 * Robolectric tests of the SDK's profile screens, run on the activity that AppHarness provides.
 * The first test logs in with play now, opens the profile fragment, checks that it shows the
 * device uid and the user id, and checks that its close button removes it. The second test turns a
 * play-now account into a named one through the update-profile dialog. It tries a name that is
 * already registered, then a free one. The third test checks that no dialog appears when this test
 * makes no login call.
 */
package com.galleto.lmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.DialogFragment;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import vn.talnora.efsdk.EFSDK;
import vn.talnora.efsdk.R;
import vn.talnora.efsdk.local.LocalData;
import vn.talnora.efsdk.local.LocalDataManager;
import vn.talnora.efsdk.mvc.model.request.LoginRequest;
import vn.talnora.efsdk.network.Network;
import vn.talnora.efsdk.network.service.AuthService;

public class ProfileTest extends AppHarness {
    @Test
    public void profileShowsTheAccountAndCloses() throws Exception {
        // The user id comes from the play-now login's answer; it is compared below, as a string,
        // with the full-account text.
        int userId = playNow().getInt("userId");
        EFSDK.showProfile(activity);
        idle();
        // The fragment is looked up by the tag "ProfileFragment", the same tag whose absence after
        // closing shows the fragment was removed.
        DialogFragment profile = (DialogFragment) activity.getFragmentManager().findFragmentByTag("ProfileFragment");
        View view = profile.getView();
        assertEquals(EFSDK.shared().getDevice_uid(), text(view, R.id.tv_account));
        assertEquals(String.valueOf(userId), text(view, R.id.tv_full_account));
        view.findViewById(R.id.iv_button_close).performClick();
        idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("ProfileFragment"));
    }

    @Test
    public void playNowAccountSetsAUserName() throws Exception {
        playNow();
        assertTrue(EFSDK.isEligibleForUpdateUsername());
        // A one-element array lets the lambda set the flag, since a lambda may only capture
        // effectively final locals.
        boolean[] told = {false};
        EFSDK.showUpdateProfile(activity, () -> told[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.findViewById(R.id.tv_update_username).getRootView();

        // A taken name shows the server's message and keeps the dialog.
        new Network(EFSDK.shared().getEndpointURL(), null).create(AuthService.class)
                .register(new LoginRequest("taken", "pw", false, null)).execute();
        // "taken" was registered just above, so the server's rename finds the name in its users
        // and answers 409 with the message asserted below.
        type(view, R.id.edt_user_name, "taken");
        type(view, R.id.edt_password, "pw2");
        view.findViewById(R.id.tv_update_username).performClick();
        // The server's answer comes back asynchronously, so the test waits for the error text
        // instead of reading it at once.
        waitFor(() -> !text(view, R.id.msg_error_user_name).isEmpty());
        assertEquals("User name already taken", text(view, R.id.msg_error_user_name));

        // Only the name changes; the password field still holds "pw2", which the final login uses.
        type(view, R.id.edt_user_name, "bob");
        view.findViewById(R.id.tv_update_username).performClick();
        waitFor(() -> told[0]);
        LocalData.Account account = LocalDataManager.getAccountFromList();
        assertEquals("bob", account.getUserName());
        assertFalse(account.isPlayNow());
        // The server's rename clears the play-now flag, so the saved account no longer qualifies
        // for a name change.
        assertFalse(EFSDK.isEligibleForUpdateUsername());
        assertFalse(dialog.isShowing());
        assertTrue(new Network(EFSDK.shared().getEndpointURL(), null).create(AuthService.class)
                .login(new LoginRequest("bob", "pw2", false, null)).execute().isSuccessful());
    }

    @Test
    public void withNoAccountNothingShows() {
        EFSDK.showUpdateProfile(activity, () -> { });
        assertNull(ShadowDialog.getLatestDialog());
    }
}
