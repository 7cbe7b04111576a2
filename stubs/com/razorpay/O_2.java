// Stand-in for part of the Razorpay Checkout SDK (a payment service): a plain stand-in.
package com.razorpay;

public class O_2 {
  private static final e_2 config = new e_2();

  public static e_2 i() {
    return config;
  }
}
