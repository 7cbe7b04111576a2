/*
 * Holds storage options and a cipher factory; the public cipher field stays null until something
 * assigns it.
 */
package securestorage;

import storage.StorageOptions;

public final class StorageState {
  public final StorageOptions options;
  public final CipherFactory cipherFactory;
  public Object cipher;

  public StorageState(StorageOptions options, CipherFactory cipherFactory) {
    this.options = options;
    this.cipherFactory = cipherFactory;
  }
}
