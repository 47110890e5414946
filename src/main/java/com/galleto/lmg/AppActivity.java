package com.galleto.lmg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sdk.SDKHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;

/**
 * The game's launcher activity: hands itself to SDKHelper, which configures the SDK, and passes
 * the back key to the game's scripts.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKHelper.setContext(this);
        SDKHelper.mainHandler = new Handler(Looper.getMainLooper());
        SDKHelper.initSDK();
    }

    @Override
    public void onBackPressed() {
        try {
            SDKHelper.ClickBackBtn();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
