// Stand-in for the Stripe Android SDK's Stripe client, with no network: it reads the token's card.
package com.stripe.android;

import android.content.Context;

import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.UUID;

import org.json.JSONObject;

public class Stripe {
  public Stripe(Context context, String publishableKey) {
  }

  /**
   * Invents a local id; Stripe's SDK creates it through the API.
   */
  public void createPaymentMethod(PaymentMethodCreateParams params, ApiResultCallback<PaymentMethod> callback) {
    JSONObject card = params.token.optJSONObject("card");
    if (card == null) {
      callback.onError(new IllegalArgumentException("The Google Pay token has no card."));
      return;
    }
    String id = "pm_" + UUID.randomUUID().toString().replace("-", "");
    callback.onSuccess(new PaymentMethod(id, new PaymentMethod.Card(card.optString("brand"), card.optString("country"))));
  }
}
