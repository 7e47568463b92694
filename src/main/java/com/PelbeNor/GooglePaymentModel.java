/*
 * Turns a payment-request JSON object into three strings: the currency, the order total formatted
 * to two decimals, and a publishable key. The constructor reads all three at once, and the setters
 * can overwrite them afterwards.
 */
package com.PelbeNor;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePaymentModel {


    private String currency = null;
    private String total = null;
    private String publishable_key = null;

    /**
     * Expects order.currency, order.total.amount (a numeric string) and a top-level
     * publishable_key; if any key is missing or has the wrong type, a JSONException is thrown.
     */
    public GooglePaymentModel(JSONObject model) throws JSONException {
        this.currency = model.getJSONObject("order").getString("currency");

        //Format the Order Total amount to 2 decimals
        float originalTotal = Float.parseFloat(model.getJSONObject("order").getJSONObject("total").getString("amount"));
        // US symbols keep the decimal separator a period whatever the device locale, so amount
        // "12.5" becomes "12.50" and "7" becomes "7.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        decimalFormat.setMaximumFractionDigits(2);
        this.total = decimalFormat.format(originalTotal);

        this.publishable_key = model.getString("publishable_key");
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPublishable_key() {
        return publishable_key;
    }

    public void setPublishable_key(String publishable_key) {
        this.publishable_key = publishable_key;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
