package binding;

/** A Context for secure storage, a MessageChannel for key events. */
public final class PluginBinding {
  public final Object value;

  public PluginBinding(Object value) {
    this.value = value;
  }
}
