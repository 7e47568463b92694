/*
 * Robolectric tests of the Google Pay web view. Each test launches MainActivity, makes a PelbeNor
 * view through the application's React host and takes the bridge the view exposed to page script.
 * The tests call the bridge as page script would, then run the main looper and read the last URL
 * the view loaded, which is how callback calls reach the page. PaymentsClient here never reports
 * ready, and its payment sheet is an intent that the tests answer themselves with receiveResult.
 */
package com.PelbeNor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;
import com.solretia.mobi2gostorefrontapp.MainActivity;
import com.solretia.mobi2gostorefrontapp.MainApplication;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PelbeNorManagerTest {
  /**
   * The order JSON as page script passes it: 12.5 NZD and a test key, which the built request must
   * carry as totalPrice "12.50" and stripe:publishableKey.
   */
  private static final String ORDER = "{\"order\":{\"currency\":\"NZD\",\"total\":{\"amount\":\"12.5\"}},\"publishable_key\":\"pk_test_a\"}";
  private ShadowActivity activity;
  private PelbeNorManager.ReactWebView webView;
  private RNXGooglePayBridge bridge;

  @Before
  public void launch() {
    // setup() takes the activity through create and resume, so MainActivity's payments client and
    // activity exist before any payment.
    MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    activity = shadowOf(mainActivity);
    ReactNativeHost host = ((MainApplication) mainActivity.getApplication()).getReactNativeHost();
    // createView ends in createViewInstance, so this view gets JavaScript and the bridge just as
    // in the app.
    webView = ((PelbeNorManager) host.getViewManager("PelbeNor"))
        .createView(new ThemedReactContext(host.getReactApplicationContext(), mainActivity));
    bridge = (RNXGooglePayBridge) shadowOf(webView).getJavascriptInterface("RNXGooglePayBridge");
  }

  private String pageCall() {
    // Answers to the page are queued on the main looper, and idling runs them so that the loadUrl
    // has already happened before the URL is read.
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(webView).getLastLoadedUrl();
  }

  private Intent paymentSheet() {
    // Takes the next activity started for a result, which is the payment sheet intent that
    // payWithGooglePay started.
    return activity.getNextStartedActivityForResult().intent;
  }

  private void payAndAnswerWithToken(String token) throws Exception {
    bridge.payWithGooglePay(ORDER, "onPay");
    Intent data = new Intent();
    // The token goes in as a quoted JSON string because createFromGooglePay reads
    // paymentMethodData.tokenizationData.token as a string and parses it.
    PaymentData.fromJson("{\"paymentMethodData\":{\"tokenizationData\":{\"token\":" + JSONObject.quote(token) + "}}}").putIntoIntent(data);
    activity.receiveResult(paymentSheet(), Activity.RESULT_OK, data);
  }

  @Test
  public void canMakePaymentCallsThePageWithTheWalletsAnswer() {
    bridge.canMakePayment("onReady");
    // PaymentsClient here always answers false, so the page is called with false.
    assertEquals("javascript:onReady(false);", pageCall());
  }

  @Test
  public void payWithGooglePayOpensThePaymentSheetOrFailsOnAMalformedRequest() throws Exception {
    // A German locale writes decimals with a comma, so the "12.50" check below proves the total is
    // formatted independently of the locale.
    Locale.setDefault(Locale.GERMANY);
    bridge.payWithGooglePay(ORDER, "onPay");
    ShadowActivity.IntentForResult sheet = activity.getNextStartedActivityForResult();
    // The request code that payWithGooglePay passes, MainActivity.LOAD_PAYMENT_DATA_REQUEST_CODE.
    assertEquals(53, sheet.requestCode);
    JSONObject request = new JSONObject(sheet.intent.getStringExtra(PaymentsClient.EXTRA_PAYMENT_DATA_REQUEST));
    assertEquals("12.50", request.getJSONObject("transactionInfo").getString("totalPrice"));
    assertEquals("NZD", request.getJSONObject("transactionInfo").getString("currencyCode"));
    assertEquals("pk_test_a", request.getJSONArray("allowedPaymentMethods").getJSONObject(0)
        .getJSONObject("tokenizationSpecification").getJSONObject("parameters").getString("stripe:publishableKey"));

    // Order JSON that cannot be parsed opens no sheet and calls the page with false.
    bridge.payWithGooglePay("{order", "onPay");
    assertEquals("javascript:onPay(false);", pageCall());
  }

  @Test
  public void paymentDataWithACardGivesThePageTheStripePaymentMethod() throws Exception {
    payAndAnswerWithToken("{\"id\":\"tok_1\",\"card\":{\"brand\":\"Visa\",\"country\":\"NZ\"}}");
    String url = pageCall();
    // "javascript:onPay(" is 17 characters and ");" is 2, so this substring is exactly the JSON
    // argument.
    JSONObject result = new JSONObject(url.substring(17, url.length() - 2));
    assertEquals("javascript:onPay(" + result + ");", url);
    // The payment method id is random on every run, so it is read back from the result. The
    // expected text still fixes the key order (requires_intent, payment_method, brand, country)
    // and checks that brand and country come from the token's card.
    assertEquals("{\"requires_intent\":true,\"payment_method\":\"" + result.getString("payment_method")
        + "\",\"brand\":\"Visa\",\"country\":\"NZ\"}", result.toString());
  }

  @Test
  public void cancelledSheetAndCardlessTokenGiveThePageAnEmptyObject() throws Exception {
    bridge.payWithGooglePay(ORDER, "onPay");
    // A cancelled sheet calls the page with an empty object.
    activity.receiveResult(paymentSheet(), Activity.RESULT_CANCELED, null);
    assertEquals("javascript:onPay({});", pageCall());

    // Clears the last URL, so the next check cannot pass on the URL left by the cancelled payment.
    webView.loadUrl("about:blank");
    // A token without a card makes createPaymentMethod report an error, and the page again gets an
    // empty object.
    payAndAnswerWithToken("{\"id\":\"tok_2\"}");
    assertEquals("javascript:onPay({});", pageCall());
  }
}
