/*
 * Maps key code points to characters and keeps one pending accent between calls, so an instance
 * must see its keys in order.
 */
package keyevent;

import android.view.KeyCharacterMap;

/** Combines a dead key's accent with the code point that follows it. */
public final class KeyCharMapper {
  private int pending;

  public Character toCharacter(int codePoint) {
    char result = (char) codePoint;
    if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
      int accent = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
      pending = pending != 0 ? KeyCharacterMap.getDeadChar(pending, accent) : accent;
      result = (char) pending;
    } else if (pending != 0) {
      int combined = KeyCharacterMap.getDeadChar(pending, codePoint);
      // getDeadChar gives 0 when the accent and the letter do not combine; the plain letter is
      // then returned and the accent is dropped.
      if (combined > 0) {
        result = (char) combined;
      }
      pending = 0;
    }
    return result;
  }
}
