/*
 * Hosts the React Native app and bridges a web page's Google Pay checkout to Stripe. onCreate
 * records the activity in static fields and builds a Google Pay client, which other code reads
 * through the static getters. When the payment sheet returns, onActivityResult turns the Google
 * Pay token into a Stripe payment method. It then calls a JavaScript function in the registered
 * WebView, using the stored callback name, with either the result or an empty object. The custom
 * delegate passes launch properties to the React root, among them a Base64 PNG of the launcher
 * icon that is cached in SharedPreferences after its first encoding.
 */
package com.solretia.mobi2gostorefrontapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.zoontek.rnbootsplash.RNBootSplash;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ReactActivity {
  /**
   * Only results that come back with this request code are handled in onActivityResult; any other
   * code passes through to the superclass alone.
   */
  public static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 53;

  /**
   * These statics are shared with code outside the activity; the WebView and callback name must
   * both be set before a Google Pay result arrives, or the callbacks below fail on null.
   */
  private static PaymentsClient mPaymentsClient;
  private static Activity mCurrentActivity;
  private static WebView mWebView;
  private static String mPaymentsCallbackFuncName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    RNBootSplash.init(R.drawable.bootsplash, this); // <- display the bootsplash drawable over our MainActivity

    // The static reference is overwritten each time an instance is created, so it always points at
    // the newest MainActivity.
    mCurrentActivity = this;

    // Set up a PaymentsClient instance to communicate with the Google Pay API
    mPaymentsClient = Wallet.getPaymentsClient(
        this,
        new Wallet.WalletOptions.Builder()
            .setEnvironment(getString(R.string.google_pay_environment).equals("production")
                ? WalletConstants.ENVIRONMENT_PRODUCTION
                : WalletConstants.ENVIRONMENT_TEST)
            .build());
  }

  public static Activity getActivity() {
    return mCurrentActivity;
  }

  public static void setWebView(WebView wv) {
    mWebView = wv;
  }

  public static PaymentsClient getPaymentsClient() {
    return mPaymentsClient;
  }

  public static void setPaymentsCallbackFuncName(String funcName) {
    mPaymentsCallbackFuncName = funcName;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);

    // A RESULT_OK with a null intent produces no JavaScript callback at all, while a cancellation
    // or an AutoResolveHelper error sends the empty-object error callback.
    switch (requestCode) {
      case LOAD_PAYMENT_DATA_REQUEST_CODE:
        switch (resultCode) {
          case Activity.RESULT_OK:
            if (null != intent) {
              onGooglePayResult(intent);
            }
            break;
          case Activity.RESULT_CANCELED:
            errorWebViewCallback();
            break;
          case AutoResolveHelper.RESULT_ERROR:
            errorWebViewCallback();
            break;
        }
    }
  }

  /**
   * The Stripe call is asynchronous, so this method returns before the callback fires; a
   * JSONException while the Google Pay JSON is parsed is reported at once as the error callback.
   */
  private void onGooglePayResult(Intent data) {
    try {
      PaymentData paymentData = PaymentData.getFromIntent(data);
      if (null == paymentData) {
        errorWebViewCallback();
        return;
      }

      String json = paymentData.toJson();
      PaymentMethodCreateParams params = PaymentMethodCreateParams.createFromGooglePay(new JSONObject(json));

      // The publishable key comes from PaymentConfiguration, which must already have been
      // initialised with one before a payment completes.
      Stripe st = new Stripe(getApplicationContext(), PaymentConfiguration.getInstance().getPublishableKey());
      st.createPaymentMethod(params, new ApiResultCallback<PaymentMethod>() {
        @Override
        public void onSuccess(PaymentMethod result) {
          try {
            // The JavaScript receives an object such as
            // {"requires_intent":true,"payment_method":"pm_...","brand":...,"country":...}.
            JSONObject json = new JSONObject();
            json.put("requires_intent", true);
            json.put("payment_method", result.id);
            json.put("brand", result.card.brand);
            json.put("country", result.card.country);
            String jsonForCallback = json.toString();
            Log.d("solretia.googlepay", jsonForCallback);
            webViewCallback(mPaymentsCallbackFuncName, jsonForCallback);
          }
          catch(JSONException err) {
            errorWebViewCallback();
          }
        }
        @Override
        public void onError(Exception e) {
          errorWebViewCallback();
        }
      });
    } catch (JSONException e) {
      errorWebViewCallback();
    }
  }

  /**
   * Builds a javascript: URL, so a function name "onPay" with params "{}" runs onPay({}); in the
   * page.
   */
  private void webViewCallback(String funcName, String params) {
    mWebView.loadUrl("javascript:" + funcName + "(" + params + ");");
  }

  private void errorWebViewCallback() {
    webViewCallback(mPaymentsCallbackFuncName, "{}");
  }

  /**
   * Returns the name of the main component registered from JavaScript.
   * This is used to schedule rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "Mobi2GoStorefrontRN";
  }

  class MyReactDelegate extends ReactActivityDelegate {
    public MyReactDelegate(Activity activity, @Nullable String mainComponentName) {
      super(activity, mainComponentName);
    }

    @Override
    @Nullable
    protected Bundle getLaunchOptions() {
      // The timestamp is taken before any icon encoding or preference I/O, so it marks the start
      // of this method in milliseconds since the epoch.
      Date currentDate = new Date();
      final String clientNumber = "solretia4";
      Bundle initialProperties = new Bundle();
      try {
        String headOfficeKey = "com.solretia.headofficeid";
        String templateVersionKey = "com.solretia.templateversion";

        // If the package lookup throws, nothing has been added yet and an empty Bundle is
        // returned.
        ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        String appIconKey = "appicon" + clientNumber;
        String appIcon = null;
        // The icon is encoded only on the first launch and stored under "appicon" plus the client
        // number; later launches read that cached string. commit() writes synchronously before
        // launch continues.
        if(!sharedPreferences.contains(appIconKey)) {
          appIcon = MainActivity.encodeIcon(getResources().getDrawableForDensity(R.mipmap.ic_launcher, DisplayMetrics.DENSITY_XXXHIGH));
          SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
          edit.putString(appIconKey, appIcon);
          edit.commit();
        }
        else {
          appIcon = sharedPreferences.getString(appIconKey, null);
        }

        String appLaunchKey = "applaunch" + clientNumber;
        String appLaunch = null;
        // When the key is absent it is written with the current value of appLaunch, and that same
        // value is passed to JavaScript.
        if(!sharedPreferences.contains(appLaunchKey)) {
          SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
          edit.putString(appLaunchKey, appLaunch);
          edit.commit();
        }
        else {
          appLaunch = sharedPreferences.getString(appLaunchKey, null);
        }

        // Missing meta-data entries give null strings in the launch properties.
        initialProperties.putString("headoffice_id", ai.metaData.getString(headOfficeKey));
        initialProperties.putString("template_version", ai.metaData.getString(templateVersionKey));
        initialProperties.putString("app_icon", appIcon);
        initialProperties.putString("app_launch", appLaunch);
        initialProperties.putLong("native_side_start_time", currentDate.getTime());
      } catch (PackageManager.NameNotFoundException e) {
        Log.d("Mobi2goStorefrontRN", "Can not get package name.");
      }

      return initialProperties;
    }
  }

  /**
   * Returns a new instance of ReactActivityDelegate, passing the
   * name of the Main Component that we wish to use
   */
  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new MyReactDelegate(this, getMainComponentName());
  }

  /**
   * Returns an empty string for null input, for a drawable that is neither a BitmapDrawable nor an
   * AdaptiveIconDrawable, and for adaptive icons below API 26. Base64.DEFAULT wraps the output
   * with line breaks.
   */
  public static String encodeIcon(Drawable drawable) {
    Bitmap bit = null;
    String encodeAppIconPNG = "";
    if(drawable != null && drawable instanceof BitmapDrawable) {
      bit = ((BitmapDrawable)drawable).getBitmap();

      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      // PNG is lossless, so the quality argument of 100 has no effect on the output.
      bit.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
      encodeAppIconPNG = Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT);
    }
    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable instanceof AdaptiveIconDrawable) {
      AdaptiveIconDrawable adaptiveIcon = (AdaptiveIconDrawable) drawable;
      Drawable background = adaptiveIcon.getBackground();
      Drawable foreground = adaptiveIcon.getForeground();

      // The background is put first so that the foreground layer is drawn over it.
      Drawable[] drawables = new Drawable[2];
      drawables[0] = background;
      drawables[1] = foreground;

      LayerDrawable layerDrawable = new LayerDrawable(drawables);

      // The bitmap takes the layer drawable's intrinsic size, and setBounds stretches the layers
      // to fill it.
      bit = Bitmap.createBitmap(layerDrawable.getIntrinsicWidth(), layerDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bit);
      layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      layerDrawable.draw(canvas);

      bit = GetBitmapClippedCircle(bit);

      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      bit.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
      encodeAppIconPNG = Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT);
    }

    return encodeAppIconPNG;
  }

  /**
   * Draws the source into a new bitmap of the same size through a circular clip path centred on
   * the integer midpoint; pixels outside the circle stay transparent.
   */
  private static Bitmap GetBitmapClippedCircle(Bitmap bitmap) {

    final int width = bitmap.getWidth();
    final int height = bitmap.getHeight();
    final Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

    final Path path = new Path();
    path.addCircle(
            width / 2
            , height / 2
            , Math.min(width, height / 2)
            , Path.Direction.CCW);

    final Canvas canvas = new Canvas(outputBitmap);
    canvas.clipPath(path);
    canvas.drawBitmap(bitmap, 0, 0, null);
    return outputBitmap;
  }
}
