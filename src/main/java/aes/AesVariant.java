/*
 * Lists the three variants an AesParameters can carry: TINK, CRUNCHY and NO_PREFIX.
 */
package aes;

public enum AesVariant {
  TINK,
  CRUNCHY,
  NO_PREFIX
}
