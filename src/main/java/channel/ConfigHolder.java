/*
 * Starts a plain-text share through the system chooser, using the context it holds. getInstance
 * lazily creates one shared instance, built with a null context, under the class lock.
 */
package channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.util.Map;

public final class ConfigHolder {
  private static ConfigHolder instance;
  private final Context context;
  public Object baseUrl = "";

  public ConfigHolder(Context context) {
    this.context = context;
  }

  public static synchronized ConfigHolder getInstance() {
    if (instance == null) {
      instance = new ConfigHolder(null);
    }
    return instance;
  }

  /** Starts the system chooser for a plain-text share of "text" with "subject". */
  public void share(Map arguments) {
    // A missing key gives a null extra, and a value that is not a String throws
    // ClassCastException.
    Intent send = new Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, (String) arguments.get("text"))
        .putExtra(Intent.EXTRA_SUBJECT, (String) arguments.get("subject"));
    Intent chooser = Intent.createChooser(send, null);
    // A context that is not an Activity, such as the application context, needs
    // FLAG_ACTIVITY_NEW_TASK to start an activity.
    if (!(context instanceof Activity)) {
      chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(chooser);
  }
}
