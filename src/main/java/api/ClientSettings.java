/*
 * Builds its ClientKey once from listener and type, so reassigning listener later leaves key
 * unchanged.
 */
package api;

public final class ClientSettings {
  public Object listener;
  public ClientKey key;

  public ClientSettings(Object listener, String type) {
    this.listener = listener;
    this.key = new ClientKey(listener, type);
  }
}
