package notification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** NotificationBuilder.build() never marks a notification for the side channel. */
public final class SideChannelService {
  public Handler handler;

  public SideChannelService(Context context) {
    handler = new Handler(Looper.getMainLooper());
  }
}
