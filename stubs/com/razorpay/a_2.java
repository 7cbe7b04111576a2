// Stand-in for part of the Razorpay Checkout SDK (a payment service): a plain stand-in.
package com.razorpay;

public enum a_2 {
  ALERT_PAYMENT_CONTINUE,
  ALERT_PAYMENT_CANCELLED,
  OTPELF_LOCAL_SAVE_FAILED
}
