// Stand-in for part of the Razorpay Checkout SDK (a payment service): a plain stand-in.
package com.razorpay;

import android.app.Activity;
import android.util.Log;

public class b0_2 {
  public boolean q;
  public boolean v;
  public CheckoutActivity b;
  public Activity e;
  public String h;

  public static void a(b0_2 session, Object value) {
    Log.i("Checkout", "reset " + value);
  }

  public void q() {
    Log.i("Checkout", "close");
  }

  public void e() {
    Log.i("Checkout", "end");
  }
}
