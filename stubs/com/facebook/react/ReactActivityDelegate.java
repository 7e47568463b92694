// Stand-in for React Native's ReactActivityDelegate: as no JS runs, it logs the main component.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import javax.annotation.Nullable;

public class ReactActivityDelegate {
  private final Activity mActivity;
  private final @Nullable String mMainComponentName;

  public ReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  @Nullable
  protected Bundle getLaunchOptions() {
    return null;
  }

  protected void onCreate(Bundle savedInstanceState) {
    ((ReactApplication) mActivity.getApplication()).getReactNativeHost().getReactApplicationContext();
    Log.i("ReactNative", "Running \"" + mMainComponentName + "\" with " + getLaunchOptions());
    // Shows an empty FrameLayout; React Native's delegate mounts the JS app in a ReactRootView.
    mActivity.setContentView(new FrameLayout(mActivity));
  }
}
