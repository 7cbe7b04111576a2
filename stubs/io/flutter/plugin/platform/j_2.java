// Stand-in for the Flutter engine's platform views controller: a plain stand-in whose channel
// handler records the last call it got.
package io.flutter.plugin.platform;

import com.razorpay.m_2;
import extras.Extras;
import java.util.HashSet;
import java.util.Set;
import platformview.GestureEvent;
import platformview.GestureListener;
import platformview.PointerEvent;

/**
 * Tracks virtual display ids and the last view id; its channel handler records each call as text
 * in last, returns 0 for sizes, and synchronizeToNativeViewHierarchy also copies its flag to u.
 */
public class j_2 {
  public ChannelHandler y = new ChannelHandler(this);
  public i_2.Ref l = new i_2.Ref();
  public boolean u;
  public Set<Integer> virtualDisplays = new HashSet<>();
  public int lastViewId;

  public boolean h(int id) {
    return virtualDisplays.contains(id);
  }

  public void j(int id) {
    lastViewId = id;
  }

  public void n() {
    l.a = null;
  }

  public static final class ChannelHandler implements GestureListener {
    public j_2 valueA;
    public String last;

    ChannelHandler(j_2 valueA) {
      this.valueA = valueA;
    }

    @Override
    public long onViewSize(m_2 request) {
      last = "onViewSize " + request.g;
      return 0;
    }

    @Override
    public void createPlatformView(m_2 request) {
      last = "createPlatformView " + request.g;
    }

    @Override
    public void onPlatformMessage(m_2 request) {
      last = "onPlatformMessage " + request.g;
    }

    @Override
    public void onViewEvent(int id, int event) {
      last = "onViewEvent " + id + " " + event;
    }

    @Override
    public void onViewAction(int id) {
      last = "onViewAction " + id;
    }

    @Override
    public void onPointerEvent(int id, double x, double y) {
      last = "onPointerEvent " + id + " " + x + " " + y;
    }

    @Override
    public void onTouchEvent(PointerEvent event) {
      last = "onTouchEvent " + event.viewId;
    }

    @Override
    public void synchronizeToNativeViewHierarchy(boolean synchronize) {
      last = "synchronizeToNativeViewHierarchy " + synchronize;
      valueA.u = synchronize;
    }

    @Override
    public void onViewDispose(int id) {
      last = "onViewDispose " + id;
    }

    @Override
    public void onViewGesture(GestureEvent event, Extras extras) {
      last = "onViewGesture " + event.viewId;
    }
  }
}
