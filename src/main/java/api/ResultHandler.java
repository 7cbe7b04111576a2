/*
 * Single-method interface taking a MethodCall and the ResultSink that answers it.
 */
package api;

import methodcall.MethodCall;
import securestorage.ResultSink;

public interface ResultHandler {
  void handleShareCall(MethodCall call, ResultSink result);
}
