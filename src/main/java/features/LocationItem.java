/*
 * Named item whose version is private and can be read only through getVersion.
 */
package features;

public final class LocationItem {
  public final String name;
  private final long version;

  public LocationItem(String name, long version) {
    this.name = name;
    this.version = version;
  }

  public long getVersion() {
    return version;
  }
}
