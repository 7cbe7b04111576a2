// Stand-in for part of the Razorpay Checkout SDK (a payment service): a plain stand-in.
package com.razorpay;

public class f_2 {
  public static final f_2 c = new f_2();
}
