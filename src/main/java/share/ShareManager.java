/*
 * Holds an availability flag, initially true, and a pending result sink, initially null.
 */
package share;

import java.util.concurrent.atomic.AtomicBoolean;
import securestorage.ResultSink;

public final class ShareManager {
  public AtomicBoolean available = new AtomicBoolean(true);
  public ResultSink pendingResult;
}
