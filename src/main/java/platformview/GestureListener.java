/*
 * Platform-view callbacks, addressed by an integer view id or by a request parameter. onViewSize
 * returns a long, and every other method returns nothing.
 */
package platformview;

import com.razorpay.m_2;
import extras.Extras;

public interface GestureListener {
  long onViewSize(m_2 request);

  void createPlatformView(m_2 request);

  void onPlatformMessage(m_2 request);

  void onViewEvent(int id, int event);

  void onViewAction(int id);

  void onPointerEvent(int id, double x, double y);

  void onTouchEvent(PointerEvent event);

  void synchronizeToNativeViewHierarchy(boolean synchronize);

  void onViewDispose(int id);

  void onViewGesture(GestureEvent event, Extras extras);
}
