// Stand-in for the Flutter engine's FlutterCallbackInformation: a plain stand-in.
package io.flutter.view;

public final class FlutterCallbackInformation {
  public final String callbackName;
  public final String callbackClassName;
  public final String callbackLibraryPath;

  /**
   * Public here, unlike the Flutter engine, where this constructor is private.
   */
  public FlutterCallbackInformation(String callbackName, String callbackClassName,
      String callbackLibraryPath) {
    this.callbackName = callbackName;
    this.callbackClassName = callbackClassName;
    this.callbackLibraryPath = callbackLibraryPath;
  }
}
