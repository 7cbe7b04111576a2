/*
 * Immutable event carrying only the integer id of a view.
 */
package platformview;

public final class GestureEvent {
  public final int viewId;

  public GestureEvent(int viewId) {
    this.viewId = viewId;
  }
}
