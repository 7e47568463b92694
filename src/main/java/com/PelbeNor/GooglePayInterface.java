/*
 * Contract for checking Google Pay availability, paying with a model, and signalling completion.
 */
package com.PelbeNor;

interface GooglePayInterface {
    public void canMakePayment(String callback);
    public void payWithGooglePay(GooglePaymentModel gppmodel, String callback);
    public void completion(Object error);
}
