/*
 * Immutable value pairing a package name and an integer id with a Notification.
 */
package notification;

import android.app.Notification;

public final class NotificationTask {
  public final String packageName;
  public final int id;
  public final Notification notification;

  public NotificationTask(String packageName, int id, Notification notification) {
    this.packageName = packageName;
    this.id = id;
    this.notification = notification;
  }
}
