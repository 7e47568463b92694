/*
 * Robolectric launch tests. One start of MainActivity must put the boot splash over the content,
 * create the Google Pay client and leave the React host holding RNOpenSetting and PelbeNor.
 * OpenSetting must open the system settings as a new task.
 */
package com.solretia.mobi2gostorefrontapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

import com.PelbeNor.PelbeNorManager;
import com.facebook.react.ReactNativeHost;
import com.solretia.mobi2gostorefrontapp.OpeningSetting.OpenSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  // README's start command runs this. The only launch here: bootsplash shows once per process.
  @Test
  public void startShowsTheSplashOverTheContentAndRegistersTheReactParts() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ViewGroup content = activity.findViewById(android.R.id.content);
    // Child 0 is the content view that the React delegate set on create. The splash is added after
    // it, so it is child 1 and is drawn on top.
    ViewGroup splash = (ViewGroup) content.getChildAt(1);
    assertEquals(com.zoontek.rnbootsplash.R.id.bootsplash_layout_id, splash.getId());
    // The splash's first child must show the app's bootsplash drawable.
    assertEquals(R.drawable.bootsplash, shadowOf(splash.getChildAt(0).getBackground()).getCreatedFromResId());

    assertNotNull(MainActivity.getPaymentsClient());
    ReactNativeHost host = ((MainApplication) activity.getApplication()).getReactNativeHost();
    // No explicit build is needed here, because launching the activity already built the host's
    // modules through the delegate's onCreate.
    assertTrue(host.getNativeModule("RNOpenSetting") instanceof OpenSetting);
    assertTrue(host.getViewManager("PelbeNor") instanceof PelbeNorManager);
  }

  @Test
  public void openSettingStartsTheSettingsScreen() {
    ReactNativeHost host = ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
    // Each test gets a fresh application, so this call builds the modules. Without it,
    // getNativeModule would return null.
    host.getReactApplicationContext();
    ((OpenSetting) host.getNativeModule("RNOpenSetting")).openSetting();
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Settings.ACTION_SETTINGS, intent.getAction());
    // The flag must be exactly NEW_TASK, which Android requires when an activity is started from a
    // context that is not an activity.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
  }
}
