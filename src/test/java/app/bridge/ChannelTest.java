/*
 * Robolectric tests that drive PluginHandler through a fake channel and recording result sinks.
 * Key events leave as maps, and their answers come back from the channel's JSON reply. A dead
 * accent combines with the next letter only. A share call starts the system chooser and settles
 * the earlier pending call. Platform-view calls reach the controllers handed to the handler. A
 * Dart callback prints its bundle path, library path and function name.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import binding.PluginBinding;
import channel.ConfigHolder;
import channel.MessageChannel;
import com.razorpay.m_2;
import io.flutter.plugin.platform.i_2;
import io.flutter.plugin.platform.j_2;
import io.flutter.view.FlutterCallbackInformation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import keyevent.KeyCharMapper;
import methodcall.MethodCall;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import platformview.PointerEvent;
import securestorage.ResultSink;
import share.ShareManager;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
  private final Application context = RuntimeEnvironment.getApplication();

  @Test
  public void keyEventsGoToTheChannelAndItsReplyBack() {
    List<Object> sent = new ArrayList<>();
    // The fake channel records each message and replies at once with handled true, so the answers
    // can be checked right after onKeyEvent returns.
    MessageChannel channel = (message, reply) -> {
      sent.add(message);
      reply.reply(new JSONObject(Map.of("handled", true)));
    };
    PluginHandler keys = new PluginHandler(new PluginBinding(channel));
    List<Boolean> answers = new ArrayList<>();
    // answers::add serves as the KeyEventCallback, because it takes the single boolean.
    keys.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A), answers::add);
    Map event = (Map) sent.get(0);
    assertEquals("keydown", event.get("type"));
    // KEYCODE_A without a shift state is expected to map to the lowercase "a".
    assertEquals("a", event.get("character"));
    assertEquals(KeyEvent.KEYCODE_A, event.get("keyCode"));
    assertEquals(List.of(true), answers);

    // A repeat event (ACTION_MULTIPLE with a repeat count of 2) is expected to be answered false
    // without reaching the channel, so only one message is ever sent.
    keys.onKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2), answers::add);
    assertEquals(List.of(true, false), answers);
    assertEquals(1, sent.size());
  }

  @Test
  public void deadKeyCombinesWithTheNextCharacter() {
    KeyCharMapper mapper = new KeyCharMapper();
    // This call only stores the acute accent as pending, and its return value is not checked.
    mapper.toCharacter(KeyCharacterMap.COMBINING_ACCENT | '\u00b4');
    assertEquals('\u00e9', (char) mapper.toCharacter('e'));
    // The previous call cleared the pending accent, so a second e stays plain.
    assertEquals('e', (char) mapper.toCharacter('e'));
  }

  @Test
  public void shareStartsChooserAndAnswersPendingCalls() {
    List<String> first = new ArrayList<>();
    List<String> second = new ArrayList<>();
    // The Application context is not an Activity, so the chooser needs FLAG_ACTIVITY_NEW_TASK;
    // Robolectric records the start instead of launching anything.
    PluginHandler share = new PluginHandler(new ConfigHolder(context), new ShareManager());
    share.handleShareCall(new MethodCall("share", Map.of("text", "hello")), recorder(first));
    Intent chooser = shadowOf(context).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // createChooser keeps the original send intent in EXTRA_INTENT, which is where the text is
    // read back from.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));

    // The unsupported method gets notImplemented, and by then the earlier share call has been
    // answered with the unavailable error code.
    share.handleShareCall(new MethodCall("shareFiles", Map.of()), recorder(second));
    assertEquals(List.of("dev.fluttercommunity.plus/share/unavailable"), first);
    assertEquals(List.of("notImplemented"), second);
    // Arguments that are a String rather than a Map are expected to throw
    // IllegalArgumentException.
    assertThrows(IllegalArgumentException.class,
        () -> share.handleShareCall(new MethodCall("share", "hello"), recorder(second)));
  }

  @Test
  public void platformViewCallsReachTheControllers() {
    j_2 views = new j_2();
    i_2 second = new i_2();
    second.r.f = second;
    ((HashMap) second.e.value).put("map", new Object());
    PluginHandler platform = new PluginHandler(28, views, second);
    // The request built from "web", a key absent from that map, is expected to throw
    // IllegalStateException, while the one built from "map" goes through.
    assertThrows(IllegalStateException.class, () -> platform.createPlatformView(new m_2("web")));
    platform.createPlatformView(new m_2("map"));
    // Each expected string names the forwarded method followed by its arguments, for example
    // "onViewEvent 3 7".
    assertEquals("createPlatformView map", views.y.last);
    assertEquals(0, platform.onViewSize(new m_2("size")));
    assertEquals("onViewSize size", views.y.last);
    platform.onViewEvent(3, 7);
    assertEquals("onViewEvent 3 7", views.y.last);
    platform.onTouchEvent(new PointerEvent(4));
    assertEquals("onTouchEvent 4", views.y.last);
    // The touch event's view id, 4, is expected to reach second as well.
    assertEquals(4, second.lastViewId);
    assertFalse(platform.v());

    io.flutter.view.i_2 bridge = new io.flutter.view.i_2();
    platform.d(bridge);
    assertSame(bridge, views.l.a);
    assertSame(bridge, second.j.a);
    platform.n();
    assertNull(views.l.a);
    assertNull(second.j.a);
  }

  @Test
  public void dartCallbackDescribesItself() {
    // The class name "Main" does not appear in the expected text; only the function name and the
    // library path do.
    PluginHandler callback = new PluginHandler(context.getAssets(), "flutter_assets",
        new FlutterCallbackInformation("main", "Main", "lib/main.dart"));
    assertEquals("DartCallback( bundle path: flutter_assets, library path: lib/main.dart,"
        + " function: main )", callback.toString());
  }

  /**
   * Turns each answer into one string: the result's text on success, the bare error code on error,
   * or "notImplemented".
   */
  private static ResultSink recorder(List<String> calls) {
    return new ResultSink() {
      @Override
      public void success(Object result) {
        calls.add(String.valueOf(result));
      }

      @Override
      public void error(String code, String message, Object details) {
        // Only the code is kept, so assertions compare error codes, not messages.
        calls.add(code);
      }

      @Override
      public void notImplemented() {
        calls.add("notImplemented");
      }
    };
  }
}
