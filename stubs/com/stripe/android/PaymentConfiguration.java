// Stand-in for the Stripe Android SDK's PaymentConfiguration.
package com.stripe.android;

import android.content.Context;

public class PaymentConfiguration {
  private static PaymentConfiguration mInstance;
  private final String mPublishableKey;

  private PaymentConfiguration(String publishableKey) {
    mPublishableKey = publishableKey;
  }

  public static void init(Context context, String publishableKey) {
    // Ignores context; Stripe's init also persists the key.
    mInstance = new PaymentConfiguration(publishableKey);
  }

  public static PaymentConfiguration getInstance() {
    return mInstance;
  }

  public String getPublishableKey() {
    return mPublishableKey;
  }
}
