/*
 * Single-method interface whose get returns an Object.
 */
package plugins;

public interface Registrar {
  Object get();
}
