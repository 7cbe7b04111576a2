/*
 * Its single method reports a Class through inputClass.
 */
package registry;

public interface PrimitiveWrapper {
  Class inputClass();
}
