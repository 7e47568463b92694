// Stand-in for Google Pay's PaymentsClient on a device with no wallet: nothing answers its sheet.
package com.google.android.gms.wallet;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class PaymentsClient {
  public static final String EXTRA_PAYMENT_DATA_REQUEST = "com.google.android.gms.wallet.PaymentDataRequest";

  public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
    // Always false; the real client asks Google Play services.
    return new Task<>(false, null);
  }

  public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
    Intent sheet = new Intent("com.google.android.gms.wallet.PAYMENT_SHEET").putExtra(EXTRA_PAYMENT_DATA_REQUEST, request.toJson());
    return new Task<>(null, sheet);
  }
}
