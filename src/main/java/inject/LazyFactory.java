/*
 * Single-method supplier returning an Object from each get call.
 */
package inject;

public interface LazyFactory {
  Object get();
}
