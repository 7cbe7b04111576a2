// Stand-in for the Flutter engine's FlutterJNI (the engine is not served): a plain stand-in.
package io.flutter.embedding.engine;

public class FlutterJNI {
  public boolean surfaceControlEnabled;

  public boolean IsSurfaceControlEnabled() {
    return surfaceControlEnabled;
  }
}
