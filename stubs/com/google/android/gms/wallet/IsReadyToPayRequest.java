// Stand-in for Google Pay's IsReadyToPayRequest.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
  public static IsReadyToPayRequest fromJson(String json) {
    return new IsReadyToPayRequest();
  }
}
