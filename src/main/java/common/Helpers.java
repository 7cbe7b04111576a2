package common;

public final class Helpers {
  /** Set to restrict to FIPS algorithms. */
  public static boolean fipsOnly;

  /** Compatibility 1 means not FIPS-compatible. */
  public static boolean isAlgorithmAllowed(int compatibility) {
    return !(fipsOnly && compatibility == 1);
  }

  public static String appendAll(StringBuilder sb, String a, String b) {
    return sb.append(a).append(b).toString();
  }
}
