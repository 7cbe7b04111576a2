/*
 * Two public HashMaps, constructors and wrappers, both empty at construction.
 */
package registry;

import java.util.HashMap;
import java.util.Map;

public final class TypeRegistry {
  public final Map constructors = new HashMap();
  public final Map wrappers = new HashMap();
}
