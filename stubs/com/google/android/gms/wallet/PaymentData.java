// Stand-in for Google Pay's PaymentData, carried in the payment sheet's result intent.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
  private static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";
  private final String mJson;

  private PaymentData(String json) {
    mJson = json;
  }

  public static PaymentData fromJson(String json) {
    return new PaymentData(json);
  }

  public static PaymentData getFromIntent(Intent data) {
    String json = data.getStringExtra(EXTRA_PAYMENT_DATA);
    return json == null ? null : new PaymentData(json);
  }

  public void putIntoIntent(Intent data) {
    // Stores only the JSON string as the extra, while Google Pay serializes the whole object.
    data.putExtra(EXTRA_PAYMENT_DATA, mJson);
  }

  public String toJson() {
    return mJson;
  }
}
