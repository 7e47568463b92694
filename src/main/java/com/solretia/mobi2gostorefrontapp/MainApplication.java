/*
 * Holds the app's single ReactNativeHost, whose packages supply the PelbeNor Google Pay web view
 * manager and the RNOpenSetting native module, as the launch test checks.
 */
package com.solretia.mobi2gostorefrontapp;

import android.app.Application;

import com.PelbeNor.RNXReactPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.solretia.mobi2gostorefrontapp.OpeningSetting.OpenSettingPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  /**
   * Built once with the Application, and getReactNativeHost always returns this instance, so every
   * caller shares its modules and view managers.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    protected List<ReactPackage> getPackages() {
      return Arrays.<ReactPackage>asList(
          new RNXReactPackage(),
          new OpenSettingPackage()
      );
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }
}
