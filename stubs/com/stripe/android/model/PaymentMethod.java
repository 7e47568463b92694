// Stand-in for the Stripe Android SDK's PaymentMethod.
package com.stripe.android.model;

public final class PaymentMethod {
  public final String id;
  public final Card card;

  public PaymentMethod(String id, Card card) {
    this.id = id;
    this.card = card;
  }

  public static final class Card {
    public final String brand;
    public final String country;

    public Card(String brand, String country) {
      this.brand = brand;
      this.country = country;
    }
  }
}
