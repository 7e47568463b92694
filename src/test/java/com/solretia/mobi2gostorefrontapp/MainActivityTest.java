/*
 * Checks MainActivity's launch options and its icon encoder. Native graphics mode makes
 * Robolectric really draw bitmaps and decode PNGs. Launch options come from manifest metadata and
 * from preferences the activity fills on start, and encodeIcon turns a drawable into base64 PNG
 * text or an empty string.
 */
package com.solretia.mobi2gostorefrontapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

  /**
   * Reverses encodeIcon: base64 with DEFAULT flags to PNG bytes, then to a Bitmap.
   */
  private static Bitmap decode(String base64) {
    byte[] png = Base64.decode(base64, Base64.DEFAULT);
    return BitmapFactory.decodeByteArray(png, 0, png.length);
  }

  /**
   * A square ARGB bitmap of size pixels, filled entirely with color.
   */
  private static BitmapDrawable solid(int size, int color) {
    Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    return new BitmapDrawable(null, bitmap);
  }

  @Test
  public void launchOptionsCarryTheMetaDataAndTheCachedIcon() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    // On launch the activity caches the encoded launcher icon, drawn at 640 dpi, under this key.
    assertEquals(MainActivity.encodeIcon(activity.getResources().getDrawableForDensity(R.mipmap.ic_launcher, 640)),
        prefs.getString("appiconsolretia4", null));

    // Overwrites both keys to show that launch options are read from preferences when the delegate
    // is created. commit writes synchronously, so the values are there before the read.
    prefs.edit().putString("appiconsolretia4", "cached").putString("applaunchsolretia4", "launched").commit();
    Bundle options = ((MainActivity.MyReactDelegate) activity.createReactActivityDelegate()).getLaunchOptions();
    assertEquals("4", options.getString("headoffice_id"));
    assertEquals("1", options.getString("template_version"));
    assertEquals("cached", options.getString("app_icon"));
    assertEquals("launched", options.getString("app_launch"));
    // The start time is a positive timestamp taken on the native side.
    assertTrue(options.getLong("native_side_start_time") > 0);
  }

  @Test
  public void encodeIconGivesPngOfABitmapAndNothingForNullOrOtherDrawables() {
    // A 4×4 red bitmap survives the round trip with pixel (1,1) still red. Null and drawables that
    // are not bitmaps give "".
    assertEquals(Color.RED, decode(MainActivity.encodeIcon(solid(4, Color.RED))).getPixel(1, 1));
    assertEquals("", MainActivity.encodeIcon(null));
    assertEquals("", MainActivity.encodeIcon(new ColorDrawable(Color.RED)));
  }

  @Test
  public void encodeIconDrawsAnAdaptiveIconClippedToACircle() {
    // The 36 px foreground, centred on a 108 px background, covers 36 to 72 on each axis. So
    // (54,54) is red, (20,54) shows only blue background, and corner (4,4) falls outside the
    // circle clip and stays transparent.
    BitmapDrawable foreground = solid(36, Color.RED);
    foreground.setGravity(Gravity.CENTER);
    Bitmap icon = decode(MainActivity.encodeIcon(new AdaptiveIconDrawable(solid(108, Color.BLUE), foreground)));
    assertEquals(Color.RED, icon.getPixel(54, 54));
    assertEquals(Color.BLUE, icon.getPixel(20, 54));
    assertEquals(Color.TRANSPARENT, icon.getPixel(4, 4));
  }
}
