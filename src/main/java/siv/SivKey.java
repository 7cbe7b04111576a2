/*
 * Immutable pairing of an SIV key size with a SivVariant.
 */
package siv;

public final class SivKey {
  public final int keySize;
  public final SivVariant variant;

  public SivKey(int keySize, SivVariant variant) {
    this.keySize = keySize;
    this.variant = variant;
  }
}
