/*
 * Computes AES-CMAC with a cipher obtained on each call. Encrypting a zero block and doubling the
 * result gives the first subkey, and a second doubling gives the other. The data is chained block
 * by block, the last block is masked by a subkey, and the tag is the first tagSize bytes of the
 * final state.
 */
package mac;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import prf.Listener;

/** AES-CMAC (RFC 4493) on the platform's AES block cipher. */
public final class ShortInputMac implements Listener {
  private final SecretKeySpec key;

  public ShortInputMac(byte[] key) throws InvalidKeyException {
    if (key.length != 16 && key.length != 32) {
      throw new InvalidKeyException("Invalid key size " + key.length + "; only 16 and 32 bytes");
    }
    this.key = new SecretKeySpec(key, "AES");
  }

  @Override
  public byte[] computeCmac(byte[] data, int tagSize) throws GeneralSecurityException {
    if (tagSize > 16) {
      throw new InvalidAlgorithmParameterException("outputLength must not be larger than 16");
    }
    Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
    aes.init(Cipher.ENCRYPT_MODE, key);
    byte[] subkey = doubled(aes.doFinal(new byte[16]));
    // Ceiling of length over 16, at least 1: 40 bytes give 3 blocks, 32 bytes give 2, and an empty
    // input gives 1.
    int blocks = Math.max(1, (data.length + 15) / 16);
    int lastStart = (blocks - 1) * 16;
    // A short or empty last block is padded with 0x80 and zeros and takes the second subkey.
    byte[] last = Arrays.copyOfRange(data, lastStart, lastStart + 16);
    // For 40 bytes lastStart is 32 and 8 bytes remain, so last[8] becomes 0x80; a full 16-byte
    // tail keeps the first subkey.
    if (data.length - lastStart < 16) {
      last[data.length - lastStart] = (byte) 0x80;
      subkey = doubled(subkey);
    }
    byte[] state = new byte[16];
    for (int i = 0; i < blocks; i++) {
      for (int j = 0; j < 16; j++) {
        state[j] ^= i < blocks - 1 ? data[i * 16 + j] : (byte) (last[j] ^ subkey[j]);
      }
      state = aes.doFinal(state);
    }
    return Arrays.copyOf(state, tagSize);
  }

  /** Multiplies by x in GF(2^128). */
  private static byte[] doubled(byte[] block) {
    byte[] result = new byte[16];
    for (int i = 0; i < 16; i++) {
      // Shifts the whole block left by one bit, with byte 0 most significant, taking each byte's
      // new low bit from the next byte's top bit.
      result[i] = (byte) ((block[i] << 1) | (i < 15 ? (block[i + 1] & 0xff) >>> 7 : 0));
    }
    if ((block[0] & 0x80) != 0) {
      // The bit shifted out of byte 0 is folded back by XOR with 0x87.
      result[15] ^= (byte) 0x87;
    }
    return result;
  }
}
