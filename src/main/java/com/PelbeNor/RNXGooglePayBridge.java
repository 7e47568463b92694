/*
 * Exposes JavaScript-callable methods to a web view. Each method takes the name of a JS callback
 * function and passes the work to PelbeNorManager.ReactWebView. When parsing fails, the bridge
 * calls that callback with false on the main thread.
 */
package com.PelbeNor;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class RNXGooglePayBridge{
    /**
     * The web view that receives forwarded calls and on which result scripts are run.
     */
    PelbeNorManager.ReactWebView mWebView;
    RNXGooglePayBridge(PelbeNorManager.ReactWebView webView){
        mWebView = webView;
    }

    @android.webkit.JavascriptInterface
    public void canMakePayment(String callback){
        mWebView.canMakePayment(callback);
    }

    @android.webkit.JavascriptInterface
    public void payWithGooglePay(final String request, String callback){
        try {
            JSONObject model = new JSONObject(request);
            GooglePaymentModel gppmodel = new GooglePaymentModel(model);
            mWebView.payWithGooglePay(gppmodel, callback);
        }catch (JSONException e){
            runJavaScriptInMainThread(callback, false);
        }
    }


    @android.webkit.JavascriptInterface
    public void testJSInterface(String callback){
        JSONObject model = new JSONObject();
        try {
            JSONObject jsonObject = getTestJSONObject(model);
            GooglePaymentModel gppmodel = new GooglePaymentModel(jsonObject);
            mWebView.payWithGooglePay(gppmodel, callback);
        } catch (JSONException e) {
            runJavaScriptInMainThread(callback, false);
        }
    }



    /**
     * JavascriptInterface methods run off the UI thread, and WebView calls must happen on the main
     * looper, so the script is posted there.
     */
    void runJavaScriptInMainThread(final String js, final boolean message){
        new Handler(Looper.getMainLooper ()).post(new Runnable() {
            @Override
            public void run(){
                // With js "onPay" and false, this loads "javascript:onPay(false);", so js must be
                // a function name.
                mWebView.loadUrl("javascript:" + js+"("+ message +");" );
            }
        });
    }

    /**
     * Copies order.total.amount and order.currency to the top-level keys total and currency on the
     * same object it returns, and throws if any key is absent.
     */
    private JSONObject getTestJSONObject(JSONObject model) throws JSONException {
        model.put("total", model.getJSONObject("order").getJSONObject("total").getString("amount"));
        model.put("currency", model.getJSONObject("order").getString("currency"));
        model.put("publishable_key", model.getString("publishable_key"));
        return model;
    }

}
