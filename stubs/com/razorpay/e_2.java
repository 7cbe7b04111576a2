// Stand-in for part of the Razorpay Checkout SDK (a payment service): a plain stand-in.
package com.razorpay;

public class e_2 {
  /** The script's base URL. */
  public String o = "";
  /** The script's path, also the saved file's suffix. */
  public String q = "";
}
