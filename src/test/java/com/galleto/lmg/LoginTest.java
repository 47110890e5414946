/*
 * Drives the login flows from the game's side. Commands go in as JSON through SDKHelper, the
 * form's fields are filled and its buttons clicked, and the checks read the messages the scripts
 * receive, the accounts LocalDataManager stored, and the fragment manager. waitFor runs the main
 * looper while the server answers, so the Retrofit callbacks have run before the asserts.
 */
package com.galleto.lmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import kotlin.Unit;
import vn.talnora.efsdk.EFSDK;
import vn.talnora.efsdk.R;
import vn.talnora.efsdk.local.LocalData;
import vn.talnora.efsdk.local.LocalDataManager;
import vn.talnora.efsdk.mvc.activities.AuthActivity;

public class LoginTest extends AppHarness {
    @Test
    public void registerThenLogInWithPassword() throws Exception {
        send("{\"cmd\":\"SHOW_LOGIN\"}");
        View form = loginForm().getView();
        // The tests expect the app's setup to make Register visible.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_register_now).getVisibility());
        type(form, R.id.edt_user_name, "alice");
        type(form, R.id.edt_password, "secret1");
        form.findViewById(R.id.tv_register_now).performClick();
        waitFor(() -> !scripts().isEmpty());
        JSONObject done = lastMessage();
        LocalData.Account account = LocalDataManager.getAccountFromList();
        assertEquals("LOGIN_DONE", done.getString("cmd"));
        // LOGIN_DONE carries the stored account's user id and token, and the token is also saved
        // as the credential.
        assertEquals(account.getUserId(), done.getInt("userId"));
        assertEquals(account.getJwt(), done.getString("token"));
        assertEquals(account.getJwt(), LocalDataManager.loadCredential());
        // The issued token must not appear in any log line.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(account.getJwt())));
        // The form is dismissed, so no fragment tagged LoginFragment remains.
        assertNull(loginForm());

        // A second player on the same device: a wrong password keeps the form and sends nothing.
        LocalDataManager.removeAccount("alice");
        // Cleared so that the next waitFor sees only messages from the next login.
        scripts().clear();
        // With no stored account the form shows again, even though the credential is still saved.
        send("{\"cmd\":\"SHOW_LOGIN\"}");
        form = loginForm().getView();
        type(form, R.id.edt_user_name, "alice");
        type(form, R.id.edt_password, "wrong");
        form.findViewById(R.id.tv_login).performClick();
        // form is reassigned above, so the lambda needs this effectively final copy.
        View shown = form;
        waitFor(() -> !text(shown, R.id.msg_error_user_name).isEmpty());
        assertEquals("Wrong user name or password", text(form, R.id.msg_error_user_name));
        // A refused login sends the scripts nothing.
        assertTrue(scripts().isEmpty());
        type(form, R.id.edt_password, "secret1");
        form.findViewById(R.id.tv_login).performClick();
        waitFor(() -> !scripts().isEmpty());
        // The registered password logs back into the same user id.
        assertEquals(done.getInt("userId"), lastMessage().getInt("userId"));
    }

    @Test
    public void playNowGivesAGuestAccount() throws Exception {
        JSONObject done = playNow();
        LocalData.Account account = LocalDataManager.getAccountFromList();
        assertTrue(account.isPlayNow());
        // The guest account is named after this device's uid.
        assertEquals(EFSDK.shared().getDevice_uid(), account.getUserName());
        assertEquals(account.getJwt(), done.getString("token"));
    }

    @Test
    public void storedAccountLogsInSilentlyAfterARestart() throws Exception {
        int userId = playNow().getInt("userId");
        scripts().clear();
        // A new AppActivity runs the SDK setup again; SharedPreferences keep the account and
        // credential.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        send("{\"cmd\":\"SHOW_LOGIN\"}");
        // No form is shown; a silent login runs instead and LOGIN_DONE arrives once the server
        // answers.
        assertNull(loginForm());
        waitFor(() -> !scripts().isEmpty());
        assertEquals(userId, lastMessage().getInt("userId"));

        // A credential the server refuses brings up the form.
        LocalDataManager.saveCredential("not-a-token");
        scripts().clear();
        send("{\"cmd\":\"SHOW_LOGIN\"}");
        // The form appears only after the server refuses the credential, so this waits rather than
        // checking at once.
        waitFor(() -> loginForm() != null);
        assertTrue(scripts().isEmpty());
    }

    @Test
    public void authActivityShowsTheFormThenGoesBackToTheGame() throws Exception {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // Given an AppCompatActivity, showLogin starts AuthActivity and finishes the caller.
        EFSDK.showLogin(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(caller.isFinishing());

        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, started).setup().get();
        // Lets the fragment transaction that shows the form run before the lookup.
        idle();
        View form = auth.getFragmentManager().findFragmentByTag("LoginFragment").getView();
        form.findViewById(R.id.iv_play_now).performClick();
        // After the guest login, AuthActivity finishes and starts the package's launch activity,
        // which is AppActivity here.
        waitFor(auth::isFinishing);
        assertEquals(AppActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hideLoginFormDismissesItAndRunsTheCallback() throws Exception {
        send("{\"cmd\":\"SHOW_LOGIN\"}");
        boolean[] ran = {false};
        // The callback is a Kotlin function type, so from Java it returns Unit.INSTANCE.
        EFSDK.hideLoginForm(() -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });
        // Both hold after a single idle of the main looper, with no server answer awaited.
        assertNull(loginForm());
        assertTrue(ran[0]);
    }
}
