// Stand-in for part of the Razorpay Checkout SDK (a payment service): a plain stand-in.
package com.razorpay;

import android.util.Log;

public class y_2 {
  public CheckoutActivity e;

  public void g() {
    Log.i("Checkout", "continue");
  }
}
