/*
 * Mutable holder whose get returns the value last stored, null at first.
 */
package channel;

public final class ViewRegistry {
  public Object value;

  public Object get() {
    return value;
  }
}
