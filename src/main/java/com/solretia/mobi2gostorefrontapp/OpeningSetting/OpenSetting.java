/*
 * Exposes a bridge method that lets JavaScript open the device's system Settings screen.
 */
package com.solretia.mobi2gostorefrontapp.OpeningSetting;

import android.content.Intent;
import android.provider.Settings;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = "OpenSetting")
public class OpenSetting extends ReactContextBaseJavaModule {
    /**
     * Kept from the constructor so that startActivity can be called outside any activity.
     */
    private ReactContext reactContext;

    public OpenSetting(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @ReactMethod
    public void openSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from a context that is
        // not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        reactContext.startActivity(intent);
    }

    @Override
    public String getName() {
        // JavaScript finds this module under the name returned here.
        return "RNOpenSetting";
    }
}
