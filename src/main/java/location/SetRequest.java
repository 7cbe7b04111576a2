/*
 * Parcelable request combining an operation, nested LocationSettings, a listener binder, a
 * Session, a pending intent, a ResultStub and a tag. writeToParcel emits them in declaration
 * order, which is the layout a reader must follow.
 */
package location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class SetRequest implements Parcelable {
  private final int operation;
  private final LocationSettings request;
  private final IBinder listener;
  private final Session transport;
  private final PendingIntent intent;
  private final ResultStub callback;
  private final String tag;

  public SetRequest(int operation, LocationSettings request, IBinder listener, Session transport,
      PendingIntent intent, ResultStub callback, String tag) {
    this.operation = operation;
    this.request = request;
    this.listener = listener;
    this.transport = transport;
    this.intent = intent;
    this.callback = callback;
    this.tag = tag;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(operation);
    // The settings follow their presence int inline, so all of their fields sit between the
    // operation and the listener.
    ParcelUtils.writeParcelable(parcel, request);
    // Binders get no presence int; only the two Parcelables, the settings and the intent, are
    // flagged.
    parcel.writeStrongBinder(listener);
    parcel.writeStrongBinder(transport);
    ParcelUtils.writeParcelable(parcel, intent);
    parcel.writeStrongBinder(callback);
    parcel.writeString(tag);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
