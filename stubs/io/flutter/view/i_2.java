// Stand-in for the Flutter engine's accessibility bridge: a plain stand-in with no members.
package io.flutter.view;

public class i_2 {}
