// Stand-in for the Flutter engine's second platform views controller: a plain stand-in.
package io.flutter.plugin.platform;

import channel.ViewRegistry;
import io.flutter.embedding.engine.FlutterJNI;
import java.util.HashMap;

public class i_2 {
  public FlutterJNI h;
  public Ref r = new Ref();
  public Ref j = new Ref();
  /** View type to factory. */
  public ViewRegistry e = new ViewRegistry();
  public int lastViewId;

  {
    e.value = new HashMap<String, Object>();
  }

  public void j(int id) {
    lastViewId = id;
  }

  public void n() {
    j.a = null;
  }

  public static final class Ref {
    public Object f;
    public io.flutter.view.i_2 a;
  }
}
