/*
 * Holds a service binder, its feature array and a public map of clients. getService wraps the
 * binder in a fresh ActivityBinder on every call, and getFeatures returns the array itself, not a
 * copy.
 */
package location;

import android.os.IBinder;
import features.LocationItem;
import java.util.HashMap;
import java.util.Map;

public final class RequestQueue {
  /** ClientKey to Session. */
  public final Map listeners = new HashMap();
  private final IBinder service;
  private final LocationItem[] features;

  public RequestQueue(IBinder service, LocationItem[] features) {
    this.service = service;
    this.features = features;
  }

  public LocationItem[] getFeatures() {
    return features;
  }

  public ActivityBinder getService() {
    return new ActivityBinder(service);
  }
}
