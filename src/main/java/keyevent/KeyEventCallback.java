/*
 * Receives whether the key event it was passed with was handled.
 */
package keyevent;

public interface KeyEventCallback {
  void onHandled(boolean handled);
}
