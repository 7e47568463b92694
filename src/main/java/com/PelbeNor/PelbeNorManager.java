/*
 * Serves a React Native native view, registered as "PelbeNor". The view is a WebView with
 * JavaScript on and a bridge object that page script sees as RNXGooglePayBridge. Page script goes
 * through the bridge to ask whether Google Pay is ready and to start a payment, and each answer
 * goes back to the page by calling the JavaScript function named in the callback argument. A
 * payment builds a Google Pay request from REQUEST plus the order, sets Stripe up with the order's
 * publishable key and opens the payment sheet through MainActivity's activity and PaymentsClient.
 * The view and callback are kept in MainActivity's static state and in mCallback, so only the
 * latest payment's callback can be reached.
 */
package com.PelbeNor;

import android.content.Context;
import android.webkit.WebView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.solretia.mobi2gostorefrontapp.MainActivity;
import com.stripe.android.PaymentConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class PelbeNorManager extends SimpleViewManager<PelbeNorManager.ReactWebView> {
    // Google Pay API v2: cards, tokenized by Stripe.
    private static final String CARD = "{\"type\":\"CARD\",\"parameters\":{\"allowedAuthMethods\":[\"PAN_ONLY\",\"CRYPTOGRAM_3DS\"],"
            + "\"allowedCardNetworks\":[\"AMEX\",\"MASTERCARD\",\"VISA\"]},\"tokenizationSpecification\":{\"type\":\"PAYMENT_GATEWAY\","
            + "\"parameters\":{\"gateway\":\"stripe\",\"stripe:version\":\"2018-10-31\"}}}";
    /**
     * Both calls build on this. canMakePayment sends it unchanged, while payWithGooglePay parses a
     * fresh JSONObject from it on every payment, so adding transactionInfo and the key never
     * changes this constant or carries over from one payment to the next.
     */
    private static final String REQUEST = "{\"apiVersion\":2,\"apiVersionMinor\":0,\"allowedPaymentMethods\":[" + CARD + "]}";

    @Override
    public String getName() {
        // The host registers this manager under this name, and the tests look it up by the same
        // name.
        return "PelbeNor";
    }

    @Override
    protected ReactWebView createViewInstance(ThemedReactContext reactContext) {
        ReactWebView webView = new ReactWebView(reactContext);
        // JavaScript must be on, or page script could never run and reach the interface. The name
        // given below is the global the page calls, and the tests fetch the bridge by it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(webView.mBridge, "RNXGooglePayBridge");
        return webView;
    }

    public static class ReactWebView extends WebView implements GooglePayInterface {
        /**
         * Built with this view during field initialisation, so it already exists when
         * createViewInstance exposes it to the page.
         */
        final RNXGooglePayBridge mBridge = new RNXGooglePayBridge(this);
        /**
         * Names the page function from the most recent payWithGooglePay, which completion reads
         * later. It is null until a payment starts, and a second payment overwrites it before the
         * first one reports.
         */
        private String mCallback;

        public ReactWebView(Context context) {
            super(context);
        }

        @Override
        public void canMakePayment(final String callback) {
            MainActivity.getPaymentsClient().isReadyToPay(IsReadyToPayRequest.fromJson(REQUEST))
                    .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            // Because of the &&, getResult is read only when the task succeeded,
                            // so a failed readiness check reports false.
                            mBridge.runJavaScriptInMainThread(callback, task.isSuccessful() && task.getResult());
                        }
                    });
        }

        @Override
        public void payWithGooglePay(GooglePaymentModel gppmodel, String callback) {
            // The view and callback also go into MainActivity's static state because the payment
            // sheet's result arrives at the activity, which needs them to reach this page.
            mCallback = callback;
            MainActivity.setWebView(this);
            MainActivity.setPaymentsCallbackFuncName(callback);
            PaymentConfiguration.init(getContext(), gppmodel.getPublishable_key());
            try {
                // Example from the tests: an order of 12.5 NZD gives a transactionInfo totalPrice
                // of "12.50" and a currencyCode of "NZD", even under a German locale, so the total
                // reaches this point already formatted.
                JSONObject request = new JSONObject(REQUEST).put("transactionInfo", new JSONObject()
                        .put("totalPrice", gppmodel.getTotal())
                        .put("totalPriceStatus", "FINAL")
                        .put("currencyCode", gppmodel.getCurrency()));
                // Reaches into the copy of CARD, the first and only allowed method, and adds the
                // key beside gateway and version.
                request.getJSONArray("allowedPaymentMethods").getJSONObject(0).getJSONObject("tokenizationSpecification")
                        .getJSONObject("parameters").put("stripe:publishableKey", gppmodel.getPublishable_key());
                // The sheet is started for a result with LOAD_PAYMENT_DATA_REQUEST_CODE (53 in the
                // tests), so the chosen card comes back to MainActivity, not to this view.
                AutoResolveHelper.resolveTask(
                        MainActivity.getPaymentsClient().loadPaymentData(PaymentDataRequest.fromJson(request.toString())),
                        MainActivity.getActivity(),
                        MainActivity.LOAD_PAYMENT_DATA_REQUEST_CODE);
            } catch (JSONException e) {
                // If the request cannot be built, this payment's callback gets false and no sheet
                // opens.
                mBridge.runJavaScriptInMainThread(callback, false);
            }
        }

        @Override
        public void completion(Object error) {
            // Reports true when error is null and false otherwise, to the callback saved by the
            // latest payment.
            mBridge.runJavaScriptInMainThread(mCallback, error == null);
        }
    }
}
