/*
 * Binder subclass holding a ResultTask and a Session, both final and set at construction.
 */
package location;

import android.os.Binder;
import tasks.ResultTask;

public final class ResultStub extends Binder {
  private final ResultTask task;
  private final Session session;

  public ResultStub(ResultTask task, Session session) {
    this.task = task;
    this.session = session;
  }
}
