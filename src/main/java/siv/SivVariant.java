/*
 * Lists the three variants a SivKey can carry: TINK, CRUNCHY and NO_PREFIX.
 */
package siv;

public enum SivVariant {
  TINK,
  CRUNCHY,
  NO_PREFIX
}
