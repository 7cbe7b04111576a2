/*
 * Holds one final int type, set at construction.
 */
package config;

public final class Allocator {
  public final int type;

  public Allocator(int type) {
    this.type = type;
  }
}
