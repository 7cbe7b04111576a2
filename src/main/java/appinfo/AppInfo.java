/*
 * Keeps the application context of the given context, plus a name and an id; getPersistenceKey
 * joins the name and id with a plus, so name "app" and id "42" give "app+42", and verify throws
 * when the id is null or empty.
 */
package appinfo;

import android.content.Context;
import android.text.TextUtils;

public final class AppInfo {
  public final Context context;
  private final String name;
  private final String applicationId;

  public AppInfo(Context context, String name, String applicationId) {
    this.context = context.getApplicationContext();
    this.name = name;
    this.applicationId = applicationId;
  }

  public String getPersistenceKey() {
    return name + "+" + applicationId;
  }

  public void verify() {
    if (TextUtils.isEmpty(applicationId)) {
      throw new IllegalStateException("ApplicationId must be set.");
    }
  }
}
