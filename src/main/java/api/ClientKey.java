package api;

import java.util.Objects;

/** Keys a listener registration: the same listener object and an equal type. */
public final class ClientKey {
  public final Object listener;
  public final String type;

  public ClientKey(Object listener, String type) {
    this.listener = listener;
    this.type = type;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ClientKey
        && listener == ((ClientKey) other).listener
        && Objects.equals(type, ((ClientKey) other).type);
  }

  @Override
  public int hashCode() {
    return System.identityHashCode(listener) * 31 + Objects.hashCode(type);
  }
}
