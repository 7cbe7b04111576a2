package securestorage;

import javax.crypto.Cipher;
import storage.StorageOptions;

/** Builds the storage cipher on the authenticated cipher. */
public interface CipherFactory {
  Object create(StorageOptions options, Cipher cipher) throws Exception;
}
