// Stand-in for the Flutter engine's platform views delegate interface: a plain stand-in.
package io.flutter.plugin.platform;

public interface g_2 {
  boolean v();

  boolean h(int id);

  void j(int id);

  void n();

  void d(io.flutter.view.i_2 bridge);
}
