/*
 * Bridges the Cocos2d-x JavaScript layer and the EFSDK account and payment calls. JS sends JSON
 * strings carrying a "cmd" field to receiveJsMessage, which matches them against TS_CALL_SDK
 * values and dispatches to login, logout, payment or exit. Results go back through sendMessageToJs
 * as SDK_CALL_TS commands, evaluated on the GL thread. The static context and mainHandler are
 * shared by every method, so both must be set before initSDK or any dispatched command runs.
 */
package com.sdk;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import vn.talnora.efsdk.EFSDK;
import vn.talnora.efsdk.EFSDKInterface;

public class SDKHelper {
    public static Cocos2dxActivity context;
    public static Handler mainHandler;

    public static void setContext(Cocos2dxActivity ctx) {
        context = ctx;
    }

    /**
     * Needs setContext first, since context supplies the Application passed to both configure and
     * sdkOnCreate; configure runs before sdkOnCreate.
     */
    public static void initSDK() {
        final Application app = context.getApplication();
        EFSDK.configure(2, "com.galleto.lmg", app, new EFSDKInterface() {
        }, "vn.adnx.genz");
        EFSDK.shared().sdkOnCreate(app);
    }

    public static void sendMessageToJs(final JSONObject data) {
        // evalString is queued onto the GL thread here, so SDK callbacks on other threads can call
        // this method directly.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Escape backslashes and quotes so the JSON survives as a JS string literal
                String msg = data.toString().replace("\\", "\\\\").replace("\"", "\\\"");
                Log.v("e", "[Android] sendMessageToJs:" + data.optString("cmd"));
                // With data {"cmd":"LOGIN_DONE"} this evaluates
                // window["SdkHelper"].receiveOrgPlatformMsg("{\"cmd\":\"LOGIN_DONE\"}"), so JS
                // receives the JSON as one string argument.
                String jsMsg = "window[\"SdkHelper\"].receiveOrgPlatformMsg(\"" + msg + "\")";
                Cocos2dxJavascriptJavaBridge.evalString(jsMsg);
            }
        });
    }

    /**
     * A missing cmd field throws JSONException to the caller, while an unknown cmd is only logged.
     * The return is always an empty string, because no command answers synchronously.
     */
    public static String receiveJsMessage(String msg) throws JSONException {
        Log.v("v", "[Android] revJsMessage:" + msg);
        boolean handled = false;
        JSONObject data = new JSONObject(msg);
        String cmd = data.getString("cmd");
        for (TS_CALL_SDK tsCallSdk : TS_CALL_SDK.values()) {
            if (tsCallSdk.VALUE.equals(cmd)) {
                handled = true;
                switch (tsCallSdk) {
                    case EXIT_GAME:
                        // Ends the process here, so nothing after this line runs.
                        System.exit(0);
                        break;
                    case SHOW_LOGIN:
                        Login();
                        break;
                    case PAY_INAPP:
                        // All three fields are required; a missing one throws JSONException before
                        // any purchase starts.
                        PayInApp(data.getString("productId"), data.getString("playerId"), data.getString("serverId"));
                        break;
                    case RESTART_GAME:
                        RestartGame();
                        break;
                    case SWITCH_LOGIN:
                        SwitchLogin();
                        break;
                }
                // Stops at the first enum value whose VALUE matches.
                break;
            }
        }
        if (!handled) {
            Log.e("====SDKHelper:", "TS传过来的命令未定义！");
        }
        return "";
    }

    public static void Login() {
        // Posts to mainHandler, so mainHandler must already be assigned or this throws
        // NullPointerException.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EFSDK.forceShowRegister();
                // The userId and JWT from the account are forwarded to JS in a LOGIN_DONE message.
                EFSDK.showLogin(SDKHelper.context, (account, isRooted) -> {
                    int userId = account.getUserId();
                    String token = account.getJwt();
                    Log.v("====SDKHelper:", "sdk登录完成, userId is:" + userId);
                    JSONObject data = new JSONObject();
                    try {
                        data.put("cmd", SDK_CALL_TS.LOGIN_DONE.VALUE);
                        data.put("userId", userId);
                        data.put("token", token);
                        SDKHelper.sendMessageToJs(data);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                });
            }
        });
    }

    public static void SwitchLogin() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // After logout completes, JS gets a LOGOUT_DONE message with no other fields.
                EFSDK.logout(SDKHelper.context, () -> {
                    Log.v("====SDKHelper:", "sdk退出完成！");
                    JSONObject data = new JSONObject();
                    try {
                        data.put("cmd", SDK_CALL_TS.LOGOUT_DONE.VALUE);
                        SDKHelper.sendMessageToJs(data);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                });
            }
        });
    }

    /**
     * Only logs, so a RESTART_GAME command has no other effect.
     */
    public static void RestartGame() {
        Log.d("====SDKHelper:", "TS通知SDk重启了，暂不处理！");
    }

    public static void PayInApp(String productId, String playerId, String serverId) {
        Log.d("====SDKHelper:", "调起SDK支付！");
        // Runs on the caller's thread, unlike Login and SwitchLogin; success and failure are only
        // logged and no result is sent back to JS.
        EFSDK.purchase(context, productId, playerId, serverId, () -> {
            Log.d("====SDKHelper:", "支付成功！");
            return null;
        }, (code, message) -> {
            Log.d("====SDKHelper:", "支付失败" + code + ":" + message);
            return null;
        });
    }

    /**
     * Sends a CLICK_BACK message to JS; the caller decides when a back press should trigger it.
     */
    public static void ClickBackBtn() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("cmd", SDK_CALL_TS.CLICK_BACK.VALUE);
        sendMessageToJs(data);
    }
}
