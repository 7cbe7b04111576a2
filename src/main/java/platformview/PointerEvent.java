/*
 * Immutable event carrying only the integer id of a view.
 */
package platformview;

public final class PointerEvent {
  public final int viewId;

  public PointerEvent(int viewId) {
    this.viewId = viewId;
  }
}
