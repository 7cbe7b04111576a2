/*
 * Checks two CMAC implementations against the known tags for 16-, 40- and 64-byte messages under
 * one key. Also tests the FIPS-only switch and the size and variant checks behind key creation.
 * The registry cases show that the same object may be registered twice, a different object for the
 * same classes is refused, and the TypeRegistry passed in stays untouched.
 */
package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import aes.AesParameters;
import aes.AesVariant;
import common.Helpers;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;
import java.util.HexFormat;
import mac.ShortInputMac;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import prf.Listener;
import registry.PrimitiveConstructor;
import registry.PrimitiveWrapper;
import registry.TypeRegistry;
import siv.SivKey;
import siv.SivVariant;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
  private static final HexFormat HEX = HexFormat.of();
  private static final byte[] KEY = HEX.parseHex("2b7e151628aed2a6abf7158809cf4f3c");
  /**
   * 64 bytes, so the tests use 16- and 40-byte prefixes, the whole message, and a 65-byte copy
   * padded with one zero byte.
   */
  private static final byte[] MESSAGE = HEX.parseHex(
      "6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e51"
          + "30c81c46a35ce411e5fbc1191a0a52eff69f2445df4f9b17ad2b417be66c3710");

  @Test
  public void cmacGivesRfc4493TagsBothWays() throws Exception {
    // The provider-backed PluginHandler and ShortInputMac must give identical tags for every case
    // below.
    Listener[] macs = {new PluginHandler(KEY, new BouncyCastleProvider()), new ShortInputMac(KEY)};
    for (Listener mac : macs) {
      assertEquals("070a16b46b4d4144f79bdd9dd04a287c",
          HEX.formatHex(mac.computeCmac(Arrays.copyOf(MESSAGE, 16), 16)));
      assertEquals("dfa66747de9ae63030ca32611497c827",
          HEX.formatHex(mac.computeCmac(Arrays.copyOf(MESSAGE, 40), 16)));
      // An 8-byte tag is expected to be the first half of the 16-byte tag.
      assertEquals("dfa66747de9ae630", HEX.formatHex(mac.computeCmac(Arrays.copyOf(MESSAGE, 40), 8)));
      // A 17-byte tag exceeds one block, so both implementations refuse it.
      assertThrows(InvalidAlgorithmParameterException.class, () -> mac.computeCmac(MESSAGE, 17));
    }
  }

  @Test
  public void cmacSplitsShortAndLongInputs() throws Exception {
    // A second key that differs from KEY, so the two macs inside the split handler can be told
    // apart by their output.
    byte[] otherKey = new byte[16];
    PluginHandler split = new PluginHandler(
        2, new ShortInputMac(KEY), new PluginHandler(otherKey, new BouncyCastleProvider()));
    // The 64-byte message yields the tag expected for KEY, so it went through the ShortInputMac.
    assertEquals("51f0bebf7e3b9d92fc49741779363cfe", HEX.formatHex(split.computeCmac(MESSAGE, 16)));
    byte[] longer = Arrays.copyOf(MESSAGE, 65);
    // The 65-byte input matches a ShortInputMac under the other key, so it went through the second
    // mac; this comparison needs no fixed tag.
    assertArrayEquals(new ShortInputMac(otherKey).computeCmac(longer, 16), split.computeCmac(longer, 16));
  }

  @Test
  public void fipsOnlyRefusesCmac() {
    // fipsOnly is a static flag seen by every test, so the finally block resets it even when the
    // assertion fails.
    Helpers.fipsOnly = true;
    try {
      assertThrows(GeneralSecurityException.class,
          () -> new PluginHandler(KEY, new BouncyCastleProvider()));
    } finally {
      Helpers.fipsOnly = false;
    }
  }

  @Test
  public void keySizesAreCheckedAndKeptOnRefusal() throws Exception {
    PluginHandler aes = new PluginHandler(10, null, AesVariant.TINK);
    aes.checkKeySize(16);
    aes.checkKeySize(32);
    assertThrows(InvalidAlgorithmParameterException.class, () -> aes.checkKeySize(48));
    // Refusing 48 left the last accepted size, 32, in place.
    AesParameters parameters = aes.createKeyParameters();
    assertEquals(32, parameters.keySize);
    assertEquals(AesVariant.TINK, parameters.variant);

    PluginHandler siv = new PluginHandler(11, null, SivVariant.CRUNCHY);
    siv.checkKeySize(32);
    siv.checkKeySize(48);
    siv.checkKeySize(64);
    // 16 is refused for this handler, and 64, the last accepted size, is the one that is kept.
    assertThrows(InvalidAlgorithmParameterException.class, () -> siv.checkKeySize(16));
    SivKey key = siv.createKeyset();
    assertEquals(64, key.keySize);
    assertEquals(SivVariant.CRUNCHY, key.variant);
  }

  @Test
  public void keyParametersNeedSizeAndVariant() throws Exception {
    // No checkKeySize call has been made, so creation fails even though a variant is given.
    assertThrows(GeneralSecurityException.class,
        () -> new PluginHandler(10, null, AesVariant.TINK).createKeyParameters());
    assertThrows(GeneralSecurityException.class,
        () -> new PluginHandler(11, null, SivVariant.TINK).createKeyset());
    // A null variant makes creation fail even after a valid size has been accepted.
    PluginHandler noAesVariant = new PluginHandler(10, null, null);
    noAesVariant.checkKeySize(16);
    assertThrows(GeneralSecurityException.class, noAesVariant::createKeyParameters);
    PluginHandler noSivVariant = new PluginHandler(11, null, null);
    noSivVariant.checkKeySize(32);
    assertThrows(GeneralSecurityException.class, noSivVariant::createKeyset);
  }

  @Test
  public void registryAcceptsEqualAndRefusesOtherRegistrationsOnItsCopy() throws Exception {
    TypeRegistry source = new TypeRegistry();
    PluginHandler registry = new PluginHandler(source);
    PrimitiveConstructor constructor = new PrimitiveConstructor(String.class, Integer.class);
    registry.registerPrimitiveConstructor(constructor);
    // Registering the very same object again is accepted.
    registry.registerPrimitiveConstructor(constructor);
    // A distinct object with the same two classes is refused.
    assertThrows(GeneralSecurityException.class, () -> registry.registerPrimitiveConstructor(
        new PrimitiveConstructor(String.class, Integer.class)));
    PrimitiveWrapper wrapper = () -> Long.class;
    // Two lambda expressions are distinct objects even with the same body, so other is refused
    // once wrapper is registered.
    PrimitiveWrapper other = () -> Long.class;
    registry.registerPrimitiveWrapper(wrapper);
    registry.registerPrimitiveWrapper(wrapper);
    assertThrows(GeneralSecurityException.class, () -> registry.registerPrimitiveWrapper(other));
    // The TypeRegistry passed in stays empty, so the registrations were stored in a copy.
    assertTrue(source.constructors.isEmpty());
    assertTrue(source.wrappers.isEmpty());
  }
}
