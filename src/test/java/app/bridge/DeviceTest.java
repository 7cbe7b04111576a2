/*
 * Exercises PluginHandler in six roles under Robolectric, with a different constructor for each: a
 * lock file held across calls, an installation record saved as JSON, a backend factory looked up
 * by name, a notification posted and replaced, a storage object built from injected parts, and a
 * biometric result handed to a callback. Each test builds its handlers from the shared application
 * context and checks results only through public fields, returned objects or the system services
 * Robolectric records.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.hardware.biometrics.BiometricPrompt;
import appinfo.AppInfo;
import binding.PluginBinding;
import channel.ViewRegistry;
import com.google.android.datatransport.cct.CctBackendFactory;
import common.InstallationEntry;
import config.NotificationConfig;
import inject.LazyFactory;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.crypto.Cipher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import securestorage.AuthCallback;
import securestorage.StorageState;
import storage.SecureStorage;
import storage.StorageOptions;
import store.Settings;
import store.Store;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
  /**
   * The Robolectric application supplies the files directory and system services that every
   * handler below is built on.
   */
  private final Application context = RuntimeEnvironment.getApplication();

  @Test
  public void fileLockIsHeldUntilReleased() {
    PluginHandler lock = PluginHandler.acquireFileLock(context);
    assertNotNull(lock);
    // While the first handle is held, a second acquire is expected to return null at once rather
    // than block.
    assertNull(PluginHandler.acquireFileLock(context));
    lock.releaseFileLock();
    // After release the lock can be taken again, and releasing this second handle leaves it free
    // at the end of the test.
    PluginHandler again = PluginHandler.acquireFileLock(context);
    assertNotNull(again);
    again.releaseFileLock();
  }

  @Test
  public void installationEntryRoundTrips() {
    PluginHandler record = new PluginHandler(new AppInfo(context, "app", "1:2:android:3"));
    // Nothing has been written yet, so readEntry is expected to give a default entry: status 1 and
    // a null fid.
    InstallationEntry empty = record.readEntry();
    assertEquals(1, empty.status);
    assertNull(empty.fid);
    record.writeEntry(new InstallationEntry("fid", 3, "auth", "refresh", 3600L, 1000L, "error"));
    // The file name joins the app name and app id with '+': "app" and "1:2:android:3" give
    // "PersistedInstallation.app+1:2:android:3.json" in the files directory.
    assertEquals(new File(context.getFilesDir(), "PersistedInstallation.app+1:2:android:3.json"),
        record.getPersistedInstallationFile());
    // A new handler with the same AppInfo has to read the values back from that file, since it
    // cannot hold the written entry in memory.
    InstallationEntry read =
        new PluginHandler(new AppInfo(context, "app", "1:2:android:3")).readEntry();
    assertEquals("fid", read.fid);
    assertEquals(3, read.status);
    assertEquals("auth", read.authToken);
    assertEquals("refresh", read.refreshToken);
    assertEquals(3600L, read.expiresInSecs);
    assertEquals(1000L, read.tokenCreationEpochInSecs);
    assertEquals("error", read.fisError);
    // With an empty app id, readEntry is expected to throw IllegalStateException rather than
    // return a default entry.
    assertThrows(IllegalStateException.class,
        () -> new PluginHandler(new AppInfo(context, "app", "")).readEntry());
  }

  @Test
  public void backendFactoryComesFromManifestMetadata() {
    PluginHandler backends = new PluginHandler(7, context, null);
    // The name "cct" is expected to resolve to CctBackendFactory through the app's manifest
    // metadata, and a name with no entry gives null instead of throwing.
    assertTrue(backends.getBackendFactory("cct") instanceof CctBackendFactory);
    assertNull(backends.getBackendFactory("unknown"));
  }

  @Test
  public void notificationIsPostedOnlyWhenAskedAndReplaced() {
    // The shadow records every notification posted, so the test can read back what the handler
    // showed.
    ShadowNotificationManager manager =
        shadowOf(context.getSystemService(NotificationManager.class));
    PluginHandler icon = new PluginHandler(0, "ic_launcher", "mipmap");
    // Building the notifier with a config posts nothing, as the size of 0 that follows shows.
    PluginHandler notifier =
        new PluginHandler(context, new NotificationConfig(icon, "Setup", "", false, null));
    assertEquals(0, manager.size());

    // Here the fourth config argument is true, and the test expects the notification to carry
    // FLAG_ONGOING_EVENT. It reads the notification back with a null tag and the id 75415.
    notifier.showNotification(new NotificationConfig(icon, "Tracking", "Running", true, 0xff0000), true);
    Notification posted = manager.getNotification(null, 75415);
    assertEquals("Tracking", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Running", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    // Resolving the launcher icon and requiring a nonzero id keeps the small-icon checks below
    // from passing on a missing resource.
    int launcher = context.getResources().getIdentifier("ic_launcher", "mipmap", "app.bridge");
    assertNotEquals(0, launcher);
    assertEquals(launcher, posted.getSmallIcon().getResId());

    // A second post uses the same id, so it replaces the first: the count stays 1, and a false
    // fourth argument clears the ongoing flag.
    notifier.showNotification(new NotificationConfig(icon, "Stopped", "Done", false, null), true);
    assertEquals(1, manager.size());
    Notification replaced = manager.getNotification(null, 75415);
    assertEquals("Stopped", replaced.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals(0, replaced.flags & Notification.FLAG_ONGOING_EVENT);

    // An icon name that does not resolve is expected to fall back to the launcher icon rather than
    // fail.
    PluginHandler missing = new PluginHandler(0, "no_such_icon", "drawable");
    notifier.showNotification(new NotificationConfig(missing, "Fallback", "", false, null), true);
    assertEquals(launcher, manager.getNotification(null, 75415).getSmallIcon().getResId());
  }

  @Test
  public void registrarBuildsSecureStorageOrStore() {
    ViewRegistry options = new ViewRegistry();
    options.value = new StorageOptions();
    // A ViewRegistry holding StorageOptions, together with a PluginBinding, is expected to yield a
    // SecureStorage from get().
    assertTrue(new PluginHandler(20, new PluginBinding(context), options).get() instanceof SecureStorage);
    Settings settings = new Settings();
    // The casts give each lambda a functional interface to target. With a Settings supplier and a
    // null-returning second factory, get() is expected to give a Store.
    assertTrue(new PluginHandler(4, (LazyFactory) () -> settings,
        (LazyFactory) () -> null).get() instanceof Store);
  }

  @Test
  public void unlockSetsCipherOrReportsOnlyTheError() throws Exception {
    // Records the callback outcomes in order, so a test can see that exactly one of success or
    // error fired.
    List<Object> calls = new ArrayList<>();
    AuthCallback callback = new AuthCallback() {
      @Override
      public void onSuccess(Object result) {
        calls.add("success");
      }

      @Override
      public void onError(Exception e) {
        calls.add(e.getMessage());
      }
    };
    // The cipher is never initialised, because the test only checks that this same instance
    // reaches the state's factory.
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    BiometricPrompt.AuthenticationResult result =
        new BiometricPrompt.AuthenticationResult(new BiometricPrompt.CryptoObject(cipher), 2);
    // The factory wraps the cipher it receives in a list, so state.cipher equalling
    // List.of(cipher) shows the factory's result was stored.
    StorageState state = new StorageState(new StorageOptions(), (options, c) -> List.of(c));
    new PluginHandler(26, callback, state).onSuccess(result);
    assertEquals(List.of(cipher), state.cipher);
    assertEquals(List.of("success"), calls);

    calls.clear();
    // A factory that throws has to leave cipher null and report only its message, "no key", with
    // no "success" call.
    StorageState failing = new StorageState(new StorageOptions(), (options, c) -> {
      throw new Exception("no key");
    });
    new PluginHandler(26, callback, failing).onSuccess(result);
    assertNull(failing.cipher);
    assertEquals(List.of("no key"), calls);
  }
}
