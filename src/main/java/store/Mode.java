/*
 * Enum with a single constant, DEFAULT.
 */
package store;

public enum Mode {
  DEFAULT
}
