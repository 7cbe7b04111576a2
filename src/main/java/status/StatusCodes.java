package status;

/** Registration statuses are the ints 1 to 5; 0 means none. */
public final class StatusCodes {
  public static int ordinal(int status) {
    return status - 1;
  }

  public static int[] values(int count) {
    int[] values = new int[count];
    for (int i = 0; i < count; i++) {
      values[i] = i + 1;
    }
    return values;
  }
}
