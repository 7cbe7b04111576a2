// Stand-in for part of the Razorpay Checkout SDK (a payment service): a plain stand-in.
package com.razorpay;

public class m_2 {
  public Object g;

  public m_2(Object g) {
    this.g = g;
  }
}
