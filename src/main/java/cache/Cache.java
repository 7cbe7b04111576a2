/*
 * Holds one final int type, set at construction.
 */
package cache;

public final class Cache {
  public final int type;

  public Cache(int type) {
    this.type = type;
  }
}
