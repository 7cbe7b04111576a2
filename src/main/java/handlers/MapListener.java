/*
 * Callback receiving a client object together with a result object.
 */
package handlers;

public interface MapListener {
  void accept(Object client, Object result);
}
