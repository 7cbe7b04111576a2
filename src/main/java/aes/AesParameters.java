/*
 * Immutable pairing of an AES key size with an AesVariant, set once at construction.
 */
package aes;

public final class AesParameters {
  public final int keySize;
  public final AesVariant variant;

  public AesParameters(int keySize, AesVariant variant) {
    this.keySize = keySize;
    this.variant = variant;
  }
}
