// Stand-in for Google Pay's PaymentDataRequest.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
  private final String mJson;

  private PaymentDataRequest(String json) {
    mJson = json;
  }

  public static PaymentDataRequest fromJson(String json) {
    return new PaymentDataRequest(json);
  }

  public String toJson() {
    return mJson;
  }
}
