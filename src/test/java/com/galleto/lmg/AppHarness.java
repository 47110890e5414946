package com.galleto.lmg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.sdk.SDKHelper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;
import vn.talnora.efsdk.R;
import vn.talnora.efsdk.mvc.view.login.LoginFragment;

/** Starts the app as Android would, with the SDK's server stand-in running. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected SdkServer server;
    protected AppActivity activity;

    @Before
    public void startApp() throws Exception {
        server = SdkServer.start();
        // Android creates the manifest's providers when the app starts; Robolectric only on use.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    protected static void send(String json) throws Exception {
        SDKHelper.receiveJsMessage(json);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds, while the server's answers come in. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static List<String> scripts() {
        return Cocos2dxJavascriptJavaBridge.evaluated;
    }

    /** The message of the last script the game's scripts were sent. */
    protected static JSONObject lastMessage() throws Exception {
        String script = scripts().get(scripts().size() - 1);
        String msg = script.substring(script.indexOf("(\"") + 2, script.lastIndexOf("\")"));
        return new JSONObject(msg.replace("\\\"", "\"").replace("\\\\", "\\"));
    }

    protected LoginFragment loginForm() {
        idle();
        return (LoginFragment) activity.getFragmentManager().findFragmentByTag("LoginFragment");
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs in from the game as the play-now guest of this device. */
    protected JSONObject playNow() throws Exception {
        send("{\"cmd\":\"SHOW_LOGIN\"}");
        loginForm().getView().findViewById(R.id.iv_play_now).performClick();
        waitFor(() -> !scripts().isEmpty());
        return lastMessage();
    }
}
