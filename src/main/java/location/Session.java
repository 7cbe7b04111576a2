/*
 * Binder carrying a final reference to a LocationSession, set at construction.
 */
package location;

import android.os.Binder;
import session.LocationSession;

public final class Session extends Binder {
  public final LocationSession owner;

  public Session(LocationSession owner) {
    this.owner = owner;
  }
}
