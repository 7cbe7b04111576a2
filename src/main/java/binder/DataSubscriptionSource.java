/*
 * Hands out a parcel to fill, then transacts it under an integer code.
 */
package binder;

import android.os.Parcel;

public interface DataSubscriptionSource {
  Parcel obtainParcel();

  void transact(Parcel data, int code);
}
