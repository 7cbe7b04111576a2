package viewhelpers;

import android.view.View;

public final class ViewHelper {
  /** API 33 and up; the caller checks. */
  public static void prepare(View view) {
    view.setAutoHandwritingEnabled(false);
  }
}
