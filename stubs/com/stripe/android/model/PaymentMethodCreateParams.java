// Stand-in for the Stripe Android SDK's PaymentMethodCreateParams: the Google Pay token.
package com.stripe.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentMethodCreateParams {
  public final JSONObject token;

  private PaymentMethodCreateParams(JSONObject token) {
    this.token = token;
  }

  public static PaymentMethodCreateParams createFromGooglePay(JSONObject googlePayPaymentData) throws JSONException {
    String token = googlePayPaymentData.getJSONObject("paymentMethodData").getJSONObject("tokenizationData").getString("token");
    // Unlike Stripe's version, this ignores billing details in the payment data and keeps the raw
    // token JSON.
    return new PaymentMethodCreateParams(new JSONObject(token));
  }
}
