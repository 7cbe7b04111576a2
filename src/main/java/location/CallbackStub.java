/*
 * Binder subclass holding a value and a ResultTask, both final and set at construction.
 */
package location;

import android.os.Binder;
import tasks.ResultTask;

public final class CallbackStub extends Binder {
  private final Object value;
  private final ResultTask task;

  public CallbackStub(Object value, ResultTask task) {
    this.value = value;
    this.task = task;
  }
}
