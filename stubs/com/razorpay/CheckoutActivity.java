// Stand-in for part of the Razorpay Checkout SDK (a payment service): a plain stand-in.
package com.razorpay;

import android.app.Activity;
import android.util.Log;

public class CheckoutActivity extends Activity {
  public void d(String message, int code) {
    Log.e("Checkout", code + ": " + message);
    finish();
  }

  public void f(String url, int view) {
    Log.i("Checkout", "load " + url + " in " + view);
  }

  public void g(int view) {
    Log.i("Checkout", "show " + view);
  }
}
