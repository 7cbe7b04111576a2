/*
 * Gets the NotificationManager from the given context; the lock and sideChannel fields are static
 * and shared by every instance.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationSender {
  public static final Object lock = new Object();
  public static SideChannelService sideChannel;
  public NotificationManager manager;

  public NotificationSender(Context context) {
    manager = context.getSystemService(NotificationManager.class);
  }
}
