// Stand-in for part of the Razorpay Checkout SDK (a payment service): a plain stand-in.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Logs events, saves preference strings, and turns a null URL into the base URL.
 */
public class J_2 {
  public static void R(a_2 event, JSONObject properties) {
    Log.i("Checkout", event + " " + properties);
  }

  public static void P(a_2 event) {
    Log.i("Checkout", String.valueOf(event));
  }

  public static void E(String source, String code, String message) {
    Log.e("Checkout", source + " " + code + ": " + message);
  }

  public static JSONObject o(HashMap map) {
    return new JSONObject(map);
  }

  public static void J(Context context, String key, String value) {
    context.getSharedPreferences("rzp_checkout", 0).edit().putString(key, value).apply();
  }

  public static String j(Activity activity, String url) {
    return url != null ? url : O_2.i().o;
  }
}
