// Stand-in for share_plus's SharePlusPendingIntent (not served): a plain stand-in.
package dev.fluttercommunity.plus.share;

public class SharePlusPendingIntent {
  public static String a = "";
}
