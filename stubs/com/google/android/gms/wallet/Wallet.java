// Stand-in for Google Pay's Wallet, a payment service not served here.
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {
  public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
    return new PaymentsClient();
  }

  public static final class WalletOptions {
    public static final class Builder {
      public Builder setEnvironment(int environment) {
        // Ignores environment; the real builder keeps it.
        return this;
      }

      public WalletOptions build() {
        return new WalletOptions();
      }
    }
  }
}
