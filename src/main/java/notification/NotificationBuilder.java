/*
 * Gathers a title, text, intent, priority, color and a base Notification whose icon and flags
 * callers set directly. build copies these into a platform Notification.Builder for the stored
 * channel id.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class NotificationBuilder {
  private final Context context;
  private final String channelId;
  public Notification notification = new Notification();
  public CharSequence contentTitle;
  public CharSequence contentText;
  public PendingIntent contentIntent;
  public int priority;
  public int color;

  public NotificationBuilder(Context context, String channelId) {
    this.context = context;
    this.channelId = channelId;
  }

  public static CharSequence truncate(CharSequence text) {
    // Caps text at 5120 characters, so 6000 characters keep the first 5120; null passes through
    // unchanged.
    return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
  }

  public void setFlag(int mask, boolean on) {
    // Sets or clears the mask bits: flags 0b10 with mask 0b01 turned on gives 0b11, and turned off
    // gives 0b10.
    notification.flags = on ? notification.flags | mask : notification.flags & ~mask;
  }

  public Notification build() {
    // Notification.Builder with a channel id needs API 26 or later.
    return new Notification.Builder(context, channelId)
        .setContentTitle(contentTitle)
        .setContentText(contentText)
        .setContentIntent(contentIntent)
        .setSmallIcon(notification.icon)
        .setColor(color)
        .setPriority(priority)
        .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
        .build();
  }
}
