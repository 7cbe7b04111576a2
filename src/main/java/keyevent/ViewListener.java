/*
 * Receives a key event together with the callback that reports whether it was handled.
 */
package keyevent;

import android.view.KeyEvent;

public interface ViewListener {
  void onKeyEvent(KeyEvent event, KeyEventCallback callback);
}
