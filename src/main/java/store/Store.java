/*
 * Holds a cache, an allocator, a mode, settings and a lazy factory, all final and set once in the
 * constructor, with no accessors.
 */
package store;

import cache.Cache;
import config.Allocator;
import inject.LazyFactory;

public final class Store {
  private final Cache cache;
  private final Allocator allocator;
  private final Mode mode;
  private final Settings settings;
  private final LazyFactory factory;

  public Store(Cache cache, Allocator allocator, Mode mode, Settings settings,
      LazyFactory factory) {
    this.cache = cache;
    this.allocator = allocator;
    this.mode = mode;
    this.settings = settings;
    this.factory = factory;
  }
}
