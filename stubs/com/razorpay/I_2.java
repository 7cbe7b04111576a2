// Stand-in for part of the Razorpay Checkout SDK (a payment service): a plain stand-in.
package com.razorpay;

public interface I_2 {
  void e(s0_2 response);
}
