/*
 * Parcelable request made of an operation int, two Session binders, a pending intent and a tag.
 * writeToParcel writes them in that order, and a reader must follow the same order.
 */
package location;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ClientRequest implements Parcelable {
  private final int operation;
  private final Session previous;
  private final Session transport;
  private final PendingIntent intent;
  private final String tag;

  public ClientRequest(int operation, Session previous, Session transport, PendingIntent intent,
      String tag) {
    this.operation = operation;
    this.previous = previous;
    this.transport = transport;
    this.intent = intent;
    this.tag = tag;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(operation);
    parcel.writeStrongBinder(previous);
    parcel.writeStrongBinder(transport);
    // A presence int comes before the intent, and it is 0 when the intent is null.
    ParcelUtils.writeParcelable(parcel, intent);
    parcel.writeString(tag);
  }

  @Override
  public int describeContents() {
    // 0 declares that the written contents hold no file descriptors.
    return 0;
  }
}
