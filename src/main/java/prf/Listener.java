/*
 * Computes a CMAC tag of tagSize bytes over the given data.
 */
package prf;

import java.security.GeneralSecurityException;

public interface Listener {
  byte[] computeCmac(byte[] data, int tagSize) throws GeneralSecurityException;
}
