/*
 * Pairs a context with storage options, both final and set at construction.
 */
package storage;

import android.content.Context;

public final class SecureStorage {
  private final Context context;
  private final StorageOptions options;

  public SecureStorage(Context context, StorageOptions options) {
    this.context = context;
    this.options = options;
  }
}
