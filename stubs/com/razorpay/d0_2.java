// Stand-in for part of the Razorpay Checkout SDK (a payment service): a plain stand-in.
package com.razorpay;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class d0_2 {
  /** A GET on the calling thread; the body is null from status 400 on, and status -1 on failure. */
  public static void a(String url, I_2 callback) {
    s0_2 response;
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      int status = connection.getResponseCode();
      String body = null;
      if (status < 400) {
        try (InputStream input = connection.getInputStream()) {
          ByteArrayOutputStream output = new ByteArrayOutputStream();
          input.transferTo(output);
          body = output.toString("UTF-8");
        }
      }
      connection.disconnect();
      response = new s0_2(status, body);
    } catch (Exception e) {
      response = new s0_2(-1, null);
    }
    callback.e(response);
  }
}
