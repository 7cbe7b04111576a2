// Stand-in for part of the Razorpay Checkout SDK (a payment service): a plain stand-in.
package com.razorpay;

/** An HTTP response: status and body. */
public class s0_2 {
  public int a;
  public String b;

  public s0_2(int a, String b) {
    this.a = a;
    this.b = b;
  }
}
