package channel;

/** The channel to the Dart side; it answers through reply.reply(...). */
public interface MessageChannel {
  void send(Object message, ResultCallback reply);
}
