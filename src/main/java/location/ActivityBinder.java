/*
 * Wraps a remote binder. obtainParcel returns a parcel already headed by the service's interface
 * token, and transact sends it under a code, rethrows any exception written into the reply, and
 * recycles both parcels.
 */
package location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import binder.DataSubscriptionSource;

/** Transacts with the location service's binder. */
public final class ActivityBinder implements DataSubscriptionSource {
  private final IBinder remote;

  public ActivityBinder(IBinder remote) {
    this.remote = remote;
  }

  @Override
  public Parcel obtainParcel() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken("com.google.android.gms.location.internal.IGoogleLocationManagerService");
    return data;
  }

  @Override
  public void transact(Parcel data, int code) {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(code, data, reply, 0);
      reply.readException();
    } catch (RemoteException e) {
      throw new RuntimeException(e);
    } finally {
      // The data parcel is recycled here, so the caller must not use it after transact returns.
      data.recycle();
      reply.recycle();
    }
  }
}
