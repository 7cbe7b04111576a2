/*
 * Drives PluginHandler through location updates, a script download and a checkout decision, under
 * Robolectric. A Binder that logs transaction codes stands in for the location service, and a
 * loopback HttpServer serves the script. The stub Razorpay classes carry the checkout side.
 * Because ConfigHolder is a singleton, the download test sets its base URL and restores it in a
 * finally block.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import api.ClientSettings;
import channel.ConfigHolder;
import com.google.android.gms.location.LocationRequest;
import com.razorpay.CheckoutActivity;
import com.razorpay.O_2;
import com.razorpay.b0_2;
import com.razorpay.s0_2;
import com.razorpay.y_2;
import com.sun.net.httpserver.HttpServer;
import features.LocationItem;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import location.RequestQueue;
import location.Session;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import session.LocationSession;
import tasks.ResultTask;

@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
  @Test
  public void locationUpdatesPickTheTransactionByFeature() {
    List<Integer> codes = new ArrayList<>();
    // Records each transaction code and reports it handled, so no real service is needed to see
    // which call was made.
    Binder service = new Binder() {
      @Override
      protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        codes.add(code);
        return true;
      }
    };
    LocationRequest request = new LocationRequest.Builder(1000).build();
    Object listener = new Object();
    ClientSettings settings = new ClientSettings(listener, "LocationCallback");
    LocationSession owner = new LocationSession(settings);
    // An empty feature list makes the handler use the plain request-updates transaction, seen as
    // code 59.
    RequestQueue queue = new RequestQueue(service, new LocationItem[0]);
    new PluginHandler(27, owner, request).accept(queue, new ResultTask());
    assertEquals(List.of(59), codes);
    // The handler registers a Session under the settings key, with the submitting LocationSession
    // as its owner.
    Session session = (Session) queue.listeners.get(settings.key);
    assertSame(owner, session.owner);

    // Same listener object, new settings: the existing session is reused, its owner is repointed
    // at the renewed settings, and the old settings lose their listener and key.
    ClientSettings renewed = new ClientSettings(listener, "LocationCallback");
    new PluginHandler(27, new LocationSession(renewed), request).accept(queue, new ResultTask());
    assertEquals(List.of(59, 59), codes);
    assertSame(session, queue.listeners.get(renewed.key));
    assertSame(renewed, owner.settings);
    assertNull(settings.listener);
    assertNull(settings.key);

    // With the feature "location_updates_with_callback" at version 1, the request goes out as code
    // 88, and the session stored under the key is expected to be a fresh one rather than the one
    // already there.
    RequestQueue withCallbacks = new RequestQueue(
        service, new LocationItem[] {new LocationItem("location_updates_with_callback", 1)});
    withCallbacks.listeners.put(renewed.key, session);
    new PluginHandler(27, new LocationSession(renewed), request).accept(withCallbacks, new ResultTask());
    assertEquals(List.of(59, 59, 88), codes);
    assertNotSame(session, withCallbacks.listeners.get(renewed.key));
  }

  @Test
  public void otpElfScriptIsFetchedAndSaved() throws Exception {
    // Port 0 lets the system pick a free port on loopback, and the test reads the port back to
    // build the base URL.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/static/otpelf2/otpelf.js", exchange -> {
      byte[] body = "otp();".getBytes();
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    try {
      // The trailing slash lets the script path be appended directly. The URL is reset in finally
      // because ConfigHolder is shared by every test.
      ConfigHolder.getInstance().baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
      // In the stub config, q is both the script path and the suffix of the saved file.
      O_2.i().q = "otpelf.js";
      CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
      PluginHandler checkout = new PluginHandler(13, activity, null);
      // The stub d0_2 fetches on the calling thread, so all results are in place when this
      // returns. Version "1.2" becomes the file prefix "1-2-", the body lands in valueB, and the
      // version is saved as "otpelf_version" in the "rzp_checkout" preferences.
      PluginHandler.loadOtpElf(checkout, "1.2");
      assertEquals("otp();",
          new String(Files.readAllBytes(new File(activity.getFilesDir(), "1-2-otpelf.js").toPath())));
      assertEquals("otp();", checkout.valueB);
      assertEquals("1.2",
          activity.getSharedPreferences("rzp_checkout", 0).getString("otpelf_version", null));
    } finally {
      server.stop(0);
      ConfigHolder.getInstance().baseUrl = "";
    }
  }

  @Test
  public void hostedOptimizerFlagContinuesOrFinishesCheckout() {
    CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
    y_2 controller = new y_2();
    controller.e = activity;
    b0_2 session = new b0_2();
    session.e = activity;
    // The outer handler holds a response and an inner handler that wraps the controller and
    // session, both tied to the same activity.
    PluginHandler optimizer =
        new PluginHandler(15, new s0_2(200, null), new PluginHandler(14, controller, session));

    // With no optimizer_hosted flag, the response changes neither session.v nor the activity.
    optimizer.e(new s0_2(200, "{\"features\":{}}"));
    assertFalse(session.v);
    assertFalse(activity.isFinishing());
    // optimizer_hosted true sets session.v, and checkout continues with the activity still open.
    optimizer.e(new s0_2(200, "{\"features\":{\"data\":{\"optimizer_hosted\":true}}}"));
    assertTrue(session.v);
    assertFalse(activity.isFinishing());
    // optimizer_hosted false is expected to end checkout by finishing the activity.
    optimizer.e(new s0_2(200, "{\"features\":{\"data\":{\"optimizer_hosted\":false}}}"));
    assertTrue(activity.isFinishing());
  }
}
