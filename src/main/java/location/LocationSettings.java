/*
 * Parcelable bundle of a LocationRequest, a raw list, four booleans and a long limit.
 * writeToParcel writes them in declaration order, which is the layout a reader must follow.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.location.LocationRequest;
import java.util.List;

public final class LocationSettings implements Parcelable {
  private final LocationRequest request;
  private final List clients;
  private final boolean flag1;
  private final boolean flag2;
  private final boolean flag3;
  private final boolean flag4;
  private final long limit;

  public LocationSettings(LocationRequest request, List clients, boolean flag1, boolean flag2,
      boolean flag3, boolean flag4, long limit) {
    this.request = request;
    this.clients = clients;
    this.flag1 = flag1;
    this.flag2 = flag2;
    this.flag3 = flag3;
    this.flag4 = flag4;
    this.limit = limit;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A presence int comes first: 1 followed by the request's own fields, or 0 when the request is
    // null.
    ParcelUtils.writeParcelable(parcel, request);
    // writeList writes the size and then each element, and each element must be a type Parcel can
    // write.
    parcel.writeList(clients);
    // Parcel.writeBoolean needs API 29 or later.
    parcel.writeBoolean(flag1);
    parcel.writeBoolean(flag2);
    parcel.writeBoolean(flag3);
    parcel.writeBoolean(flag4);
    parcel.writeLong(limit);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
