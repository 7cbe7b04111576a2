package channel;

import keyevent.KeyEventCallback;
import org.json.JSONObject;

/** Type 18 reads "handled" from the channel's JSON reply; other types answer a KeyEventCallback. */
public final class ResultCallback {
  private final int type;
  private final Object target;

  public ResultCallback(int type, Object target) {
    this.type = type;
    this.target = target;
  }

  public void reply(Object message) {
    switch (type) {
      case 18:
        ((ResultCallback) target).reply(
            message != null && ((JSONObject) message).optBoolean("handled", false));
        return;
      default:
        ((KeyEventCallback) target).onHandled((Boolean) message);
    }
  }
}
