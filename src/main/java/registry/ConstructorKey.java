/*
 * Map key pairing a key class with a primitive class. equals and hashCode use both classes, so
 * keys built from the same two classes find the same entry.
 */
package registry;

import java.util.Objects;

public final class ConstructorKey {
  private final Class keyClass;
  private final Class primitiveClass;

  public ConstructorKey(Class keyClass, Class primitiveClass) {
    this.keyClass = keyClass;
    this.primitiveClass = primitiveClass;
  }

  @Override
  public boolean equals(Object other) {
    // Both classes must be non-null, because equals calls equals on each of them.
    return other instanceof ConstructorKey
        && keyClass.equals(((ConstructorKey) other).keyClass)
        && primitiveClass.equals(((ConstructorKey) other).primitiveClass);
  }

  @Override
  public int hashCode() {
    return Objects.hash(keyClass, primitiveClass);
  }

  @Override
  public String toString() {
    // String and Integer print as "String with primitive type: Integer".
    return keyClass.getSimpleName() + " with primitive type: " + primitiveClass.getSimpleName();
  }
}
