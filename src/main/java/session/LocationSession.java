/*
 * Keeps settings in a mutable Object field; getSettings casts it back and throws
 * ClassCastException if any other type was stored.
 */
package session;

import api.ClientSettings;

public final class LocationSession {
  public Object settings;

  public LocationSession(ClientSettings settings) {
    this.settings = settings;
  }

  public ClientSettings getSettings() {
    return (ClientSettings) settings;
  }
}
