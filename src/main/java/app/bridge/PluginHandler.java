package app.bridge;

import aes.AesParameters;
import aes.AesVariant;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import api.ClientKey;
import api.ClientSettings;
import api.ResultHandler;

import appinfo.AppInfo;

import binder.DataSubscriptionSource;

import binding.PluginBinding;

import cache.Cache;

import channel.ConfigHolder;
import channel.MessageChannel;
import channel.ResultCallback;
import channel.ViewRegistry;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.location.LocationRequest;
import com.razorpay.CheckoutActivity;
import com.razorpay.I_2;
import com.razorpay.O_2;
import com.razorpay.b0_2;
import com.razorpay.d0_2;
import com.razorpay.s0_2;

import common.Helpers;
import common.InstallationEntry;

import config.Allocator;
import config.NotificationConfig;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import extras.Extras;

import features.LocationItem;

import handlers.MapListener;

import inject.LazyFactory;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.FlutterCallbackInformation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Provider;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import keyevent.KeyCharMapper;
import keyevent.KeyEventCallback;
import keyevent.ViewListener;

import lifecycle.Lifecycle;

import location.CallbackStub;
import location.ClientRequest;
import location.LocationSettings;
import location.ParcelUtils;
import location.RequestQueue;
import location.ResultStub;
import location.Session;
import location.SetRequest;

import mac.ShortInputMac;

import methodcall.MethodCall;

import notification.NotificationBuilder;
import notification.NotificationSender;
import notification.NotificationTask;
import notification.SideChannelService;

import org.json.JSONException;
import org.json.JSONObject;

import platformview.GestureEvent;
import platformview.GestureListener;
import platformview.PointerEvent;

import plugins.Binding;
import plugins.Registrar;

import prf.Listener;

import registry.ConstructorKey;
import registry.PrimitiveConstructor;
import registry.PrimitiveWrapper;
import registry.TypeRegistry;

import securestorage.AuthCallback;
import securestorage.ResultSink;
import securestorage.StorageState;

import session.LocationSession;

import share.ShareManager;

import siv.SivKey;
import siv.SivVariant;

import status.StatusCodes;

import storage.SecureStorage;
import storage.StorageOptions;

import store.Mode;
import store.Settings;
import store.Store;

import tasks.ResultTask;

import viewhelpers.ViewHelper;

/** Multi-purpose holder whose behaviour depends on {@code type}. */
public final class PluginHandler implements Registrar, ResultHandler, AuthCallback,
    I_2, com.razorpay.g_2, Lifecycle, MapListener, Listener, ViewListener,
    io.flutter.plugin.platform.g_2, GestureListener {
  public static PluginHandler instance;
  /**
   * Records which constructor filled valueA and valueB, and so how the overloaded methods cast
   * them.
   */
  public final int type;
  public Object valueA;
  public Object valueB;

  public PluginHandler(int type, Object valueA, Object valueB) {
    this.type = type;
    this.valueA = valueA;
    this.valueB = valueB;
  }

  /**
   * Type 18 gets two hash maps, type 24 a sparse array and a priority queue, and every other type
   * a lock and an insertion-ordered map.
   */
  public PluginHandler(int type) {
    this.type = type;
    switch (type) {
      case 18:
        valueA = new HashMap();
        valueB = new HashMap();
        return;
      case 24:
        valueA = new LongSparseArray<>();
        valueB = new PriorityQueue();
        return;
      default:
        valueA = new ReentrantLock();
        valueB = new LinkedHashMap();
    }
  }

  /**
   * Leaves valueA and valueB null.
   */
  public PluginHandler(int type, boolean flag) {
    this.type = type;
  }

  /**
   * Arguments are stored in reverse order: the first goes to valueB and the second to valueA, and
   * the flag is ignored. loadOtpElf depends on this, because the default branch of e() expects the
   * handler in valueB and the version string in valueA.
   */
  public PluginHandler(Object valueB, Object valueA, int type, boolean x) {
    this.type = type;
    this.valueB = valueB;
    this.valueA = valueA;
  }

  public PluginHandler(ConfigHolder delegate, ShareManager manager) {
    type = 21;
    Objects.requireNonNull(manager, "manager");
    valueA = delegate;
    valueB = manager;
  }

  public PluginHandler(Context context, String name) {
    type = 8;
    // valueA is the per-name configuration file and valueB the shared one without a suffix.
    valueA = context.getSharedPreferences("FlutterSecureStorageConfiguration:" + name, Context.MODE_PRIVATE);
    valueB = context.getSharedPreferences("FlutterSecureStorageConfiguration", Context.MODE_PRIVATE);
  }

  public PluginHandler(PluginBinding binding) {
    type = 23;
    valueB = new KeyCharMapper();
    valueA = binding;
  }

  /**
   * Builds the notification but posts nothing, because sendEvent is false.
   */
  public PluginHandler(Context context, NotificationConfig config) {
    type = 6;
    valueA = context;
    NotificationBuilder builder = new NotificationBuilder(context, "geolocator_channel_01");
    builder.priority = Notification.PRIORITY_HIGH;
    valueB = builder;
    showNotification(config, false);
  }

  public PluginHandler(View view, InputMethodManager inputMethodManager, ViewRegistry registry) {
    type = 25;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      ViewHelper.prepare(view);
    }
    valueB = view;
    valueA = inputMethodManager;
    // Registers this handler in registry.value, replacing whatever was there.
    registry.value = this;
  }

  /**
   * Copies the registry's maps so registrations made here do not change the source maps.
   */
  public PluginHandler(TypeRegistry registry) {
    type = 18;
    valueA = new HashMap<>(registry.constructors);
    valueB = new HashMap<>(registry.wrappers);
  }

  public PluginHandler(byte[] key, Provider provider) throws GeneralSecurityException {
    type = 22;
    // The check runs before the key is stored, so a refusal throws before any state is set.
    if (!Helpers.isAlgorithmAllowed(1)) {
      throw new GeneralSecurityException("Cannot use AES-CMAC in FIPS-mode, as BoringCrypto module is not available");
    }
    valueA = new SecretKeySpec(key, "AES");
    valueB = provider;
  }

  /**
   * keysetName is required, and a null prefFileName selects the default shared preferences. valueA
   * holds an editor, not the preferences themselves.
   */
  public PluginHandler(Context context, String keysetName, String prefFileName) {
    type = 12;
    if (keysetName == null) {
      throw new IllegalArgumentException("keysetName cannot be null");
    }
    valueB = keysetName;
    Context applicationContext = context.getApplicationContext();
    if (prefFileName == null) {
      valueA = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
    } else {
      valueA = applicationContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
    }
  }

  /**
   * Releases the lock before closing its channel. Errors are logged and not rethrown, so callers
   * cannot tell whether the release succeeded.
   */
  public final void releaseFileLock() {
    try {
      ((FileLock) valueB).release();
      ((FileChannel) valueA).close();
    } catch (IOException e) {
      Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
    }
  }

  public PluginHandler(Context context) {
    type = 19;
    valueB = null;
    valueA = context;
  }

  @Override
  public final byte[] computeCmac(byte[] data, int tagSize) throws GeneralSecurityException {
    switch (this.type) {
      case 22:
        // A CMAC tag is one AES block, 16 bytes. A smaller tagSize keeps the leading bytes, so 8
        // returns the first 8. A negative tagSize fails in Arrays.copyOf.
        if (tagSize > 16) {
          throw new InvalidAlgorithmParameterException("outputLength must not be larger than 16");
        }
        // A fresh Mac is created per call, so calls on one shared instance keep no state between
        // them.
        Mac mac = Mac.getInstance("AESCMAC", (Provider) this.valueB);
        mac.init((SecretKeySpec) this.valueA);
        byte[] tag = mac.doFinal(data);
        if (tagSize != tag.length) {
          return Arrays.copyOf(tag, tagSize);
        } else {
          return tag;
        }
      default:
        // Inputs of up to 64 bytes go to the ShortInputMac in valueA; 65 bytes or more go to the
        // handler in valueB.
        if (data.length <= 64) {
          return ((ShortInputMac) this.valueA).computeCmac(data, tagSize);
        } else {
          PluginHandler longInputMac = (PluginHandler) this.valueB;
          return longInputMac.computeCmac(data, tagSize);
        }
    }
  }

  public PluginHandler(AppInfo appInfo) {
    type = 1;

    // valueA stays null until getPersistedInstallationFile fills it.
    valueB = appInfo;
  }

  @Override
  public final String toString() {
    switch (type) {
      case 29:
        StringBuilder callbackString = new StringBuilder("DartCallback( bundle path: ").append((String) this.valueA).append(", library path: ");
        FlutterCallbackInformation dartCallback = (FlutterCallbackInformation) this.valueB;
        return Helpers.appendAll(callbackString.append(dartCallback.callbackLibraryPath).append(", function: "), dartCallback.callbackName, " )");
      default:
        return super.toString();
    }

  }

  @Override
  public final boolean v() {
    FlutterJNI jni = ((io.flutter.plugin.platform.i_2) this.valueB).h;
    // With no JNI attached, surface control is reported as disabled.
    return jni == null ? false : jni.IsSurfaceControlEnabled();
  }

  @Override
  public final long onViewSize(com.razorpay.m_2 request) {
    return ((io.flutter.plugin.platform.j_2) this.valueA).y.onViewSize(request);
  }

  @Override
  public final void onKeyEvent(KeyEvent keyEvent, KeyEventCallback receiver) {
    final int action = keyEvent.getAction();
    // Only ACTION_DOWN and ACTION_UP are forwarded; any other action is reported unhandled at once.
    if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
      receiver.onHandled(false);
      return;
    }
    final boolean isDownEvent = action == KeyEvent.ACTION_DOWN;
    final Character complexCharacter = ((KeyCharMapper) valueB).toCharacter(keyEvent.getUnicodeChar());

    final PluginBinding binding = (PluginBinding) this.valueA;
    final ResultCallback resultCallback = new ResultCallback(12, receiver);
    final MessageChannel channel = (MessageChannel) binding.value;
    final HashMap eventMap = new HashMap();
    eventMap.put("type", isDownEvent ? "keydown" : "keyup");
    eventMap.put("keymap", "android");
    eventMap.put("flags", keyEvent.getFlags());
    // plainCodePoint ignores modifier state by passing meta state 0, while codePoint uses the
    // event's current modifiers.
    eventMap.put("plainCodePoint", keyEvent.getUnicodeChar(0));
    eventMap.put("codePoint", keyEvent.getUnicodeChar());
    eventMap.put("keyCode", keyEvent.getKeyCode());
    eventMap.put("scanCode", keyEvent.getScanCode());
    eventMap.put("metaState", keyEvent.getMetaState());
    eventMap.put("character", complexCharacter.toString());
    eventMap.put("source", keyEvent.getSource());
    eventMap.put("deviceId", keyEvent.getDeviceId());
    eventMap.put("repeatCount", keyEvent.getRepeatCount());
    channel.send(eventMap, new ResultCallback(18, resultCallback));
  }

  @Override
  public final void createPlatformView(com.razorpay.m_2 request) {
    final ViewRegistry registry = ((io.flutter.plugin.platform.i_2) ((io.flutter.plugin.platform.i_2) valueB).r.f).e;
    final String viewType = (String) request.g;
    // An unregistered view type fails before any view is created.
    if (((HashMap) registry.value).get(viewType) == null) {
      throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
    }
    ((io.flutter.plugin.platform.j_2) valueA).y.createPlatformView(request);
  }

  @Override
  public final boolean h(int id) {
    ((io.flutter.plugin.platform.i_2) valueB).j(id);
    return ((io.flutter.plugin.platform.j_2) valueA).h(id);
  }

  @Override
  public final void j(int id) {
    ((io.flutter.plugin.platform.i_2) valueB).j(id);
    ((io.flutter.plugin.platform.j_2) valueA).j(id);
  }

  @Override
  public final void n() {
    ((io.flutter.plugin.platform.j_2) valueA).n();
    ((io.flutter.plugin.platform.i_2) valueB).n();
  }

  @Override
  public final void b() {
    com.razorpay.J_2.R(com.razorpay.a_2.ALERT_PAYMENT_CONTINUE, com.razorpay.J_2.o((HashMap) valueA));
  }

  /**
   * Updates the builder from config. Only when sendEvent is true does it post, always under id
   * 75415, so each post replaces the last one.
   */
  public final void showNotification(NotificationConfig config, boolean sendEvent) {
    PluginHandler notificationIcon = config.icon;
    // The icon handler holds the resource name in valueA and its type in valueB. getIdentifier
    // returns 0 when the resource is not found, and the launcher icon is used instead.
    int iconId = ((Context) valueA).getResources().getIdentifier(
        (String) notificationIcon.valueA,
        (String) notificationIcon.valueB,
        ((Context) valueA).getPackageName());

    if (iconId == 0) {
      iconId = ((Context) valueA).getResources().getIdentifier("ic_launcher", "mipmap", ((Context) valueA).getPackageName());
    }

    NotificationBuilder builder = (NotificationBuilder) this.valueB;
    builder.contentTitle = NotificationBuilder.truncate(config.title);
    builder.notification.icon = iconId;
    builder.contentText = NotificationBuilder.truncate(config.text);
    builder.contentIntent = getPendingIntent();
    builder.setFlag(Notification.FLAG_ONGOING_EVENT, config.ongoing);
    Integer color = config.color;
    if (color != null) {
      builder.color = color;
    }
    if (sendEvent) {

      final Context context = (Context) valueA;
      NotificationSender sender = new NotificationSender(context);
      Notification notification = builder.build();
      BaseBundle extras = notification.extras;
      boolean useSideChannel = extras != null && extras.getBoolean("android.support.useSideChannel");
      // With the side-channel extra set, the notification goes through the side-channel service,
      // and any copy posted directly under the same id is cancelled.
      if (useSideChannel) {
        NotificationTask notificationTask = new NotificationTask(context.getPackageName(), 75415, notification);
        // The shared side-channel service is created at most once, under NotificationSender.lock.
        synchronized (NotificationSender.lock) {
          if (NotificationSender.sideChannel == null) {
            NotificationSender.sideChannel = new SideChannelService(context.getApplicationContext());
          }
          NotificationSender.sideChannel.handler.obtainMessage(0, notificationTask).sendToTarget();
        }

        sender.manager.cancel(null, 75415);
      } else {
        sender.manager.notify(null, 75415, notification);
      }
      return;
    }
  }

  @Override
  public final void onPlatformMessage(com.razorpay.m_2 request) {
    ((io.flutter.plugin.platform.j_2) valueA).y.onPlatformMessage(request);
  }

  @Override
  public final Object get() {
    // Type 20 builds secure storage from the binding's context; every other type builds a Store
    // from the two lazy factories.
    switch (type) {
      case 20:
        final PluginBinding binding = (PluginBinding) valueA;
        final Context applicationContext = (Context) binding.value;
        final StorageOptions storageOptions = (StorageOptions) ((ViewRegistry) valueB).get();
        return new SecureStorage(applicationContext, storageOptions);
      default:
        final Cache cache = new Cache(18);
        final Allocator allocator = new Allocator(18);
        final Settings settings = (Settings) ((LazyFactory) valueA).get();
        final Mode mode = Mode.DEFAULT;
        return new Store(cache, allocator, mode, settings, (LazyFactory) valueB);
    }
  }

  /**
   * Entries are keyed by the pair of key class and primitive class. Re-registering an equal
   * constructor is a no-op; a different one for the same pair throws. Equality is checked in both
   * directions so an asymmetric equals cannot hide a mismatch.
   */
  public final void registerPrimitiveConstructor(PrimitiveConstructor pc)
      throws GeneralSecurityException {
    HashMap mutablePrimitiveRegistry = (HashMap) this.valueA;
    if (pc == null) {
      throw new NullPointerException("primitive constructor must be non-null");
    }
    ConstructorKey key =
        new ConstructorKey(pc.keyClass, pc.primitiveClass);
    if (mutablePrimitiveRegistry.containsKey(key)) {
      PrimitiveConstructor existing = (PrimitiveConstructor) mutablePrimitiveRegistry.get(key);
      if (!existing.equals(pc) || !pc.equals(existing)) {
        throw new GeneralSecurityException(
            "Attempt to register non-equal PrimitiveConstructor object for already existing"
                + " object of type: "
                + key);
      }
      return;
    }
    mutablePrimitiveRegistry.put(key, pc);
  }

  /**
   * Keyed by input class alone, with the same rules as registerPrimitiveConstructor. A null
   * wrapper throws NullPointerException before the map is touched.
   */
  public final void registerPrimitiveWrapper(PrimitiveWrapper wrapper)
      throws GeneralSecurityException {
    final HashMap registry = (HashMap) this.valueB;
    final Class keyClass = wrapper.inputClass();
    if (!registry.containsKey(keyClass)) {
      registry.put(keyClass, wrapper);
    } else {
      final PrimitiveWrapper existing = (PrimitiveWrapper) registry.get(keyClass);
      if (!existing.equals(wrapper) || !wrapper.equals(existing)) {
        throw new GeneralSecurityException(
            "Attempt to register non-equal PrimitiveWrapper object or input class"
                + " object for already existing object of type"
                + keyClass);
      }
    }
  }

  public PluginHandler(Binding registry) {
    type = 3;

    // Type 2 falls into the default branch of the single-int constructor, so valueB carries a lock
    // and a linked map.
    final PluginHandler ref =
        new PluginHandler(2);
    valueA = registry;
    valueB = ref;
  }

  @Override
  public final void onError(Exception ex) {
    ((AuthCallback) valueA).onError(ex);
  }

  @Override
  public final void onSuccess(Object authResult) {
    BiometricPrompt.AuthenticationResult result = (BiometricPrompt.AuthenticationResult) authResult;
    AuthCallback callback = (AuthCallback) valueA;
    try {
      StorageState unlock = (StorageState) valueB;
      unlock.cipher = unlock.cipherFactory.create(unlock.options, result.getCryptoObject().getCipher());
      Log.d("FlutterSecureStorage", "Biometric authentication succeeded");
    } catch (Exception e) {
      Log.e("FlutterSecureStorage", "Failed to initialize storage cipher after authentication", e);
      callback.onError(e);
      return;
    }
    callback.onSuccess(null);
  }

  @Override
  public final void handleShareCall(MethodCall call, ResultSink result) {
    ShareManager manager = (ShareManager) this.valueB;
    Objects.requireNonNull(call, "call");
    Object argument = call.arguments;
    // Non-map arguments are rejected before any share state changes.
    if (!(argument instanceof Map<?, ?>)) {
      throw new IllegalArgumentException("Map arguments expected");
    }

    if (manager.available.compareAndSet(true, false)) {
      SharePlusPendingIntent.a = "";
      manager.available.set(false);
      manager.pendingResult = result;
    } else {
      // Another share is still pending, so its result gets the unavailable reply before it is
      // replaced and is never left without an answer.
      if (manager.pendingResult != null) {
        manager.pendingResult.success("dev.fluttercommunity.plus/share/unavailable");
      }
      SharePlusPendingIntent.a = "";
      manager.available.set(false);
      manager.pendingResult = result;
    }

    try {
      String method = call.method;
      if (Objects.equals(method, "share")) {

        ((ConfigHolder) valueA).share((Map) argument);
      } else {
        result.notImplemented();
      }
    } catch (Throwable e) {
      // On failure the manager is marked available again and the pending result is dropped, since
      // this call answers it with an error.
      manager.available.set(true);
      manager.pendingResult = null;
      result.error("Share failed", e.getMessage(), e);
    }
  }

  @Override
  public final void onTouchEvent(PointerEvent event) {
    ((io.flutter.plugin.platform.i_2) valueB).j(event.viewId);
    ((io.flutter.plugin.platform.j_2) valueA).y.onTouchEvent(event);
  }

  @Override
  public final void s() {
    com.razorpay.J_2.R(com.razorpay.a_2.ALERT_PAYMENT_CANCELLED, com.razorpay.J_2.o((HashMap) valueA));
    b0_2 checkoutSession = (b0_2) valueB;
    if (checkoutSession.q) {
      checkoutSession.b.g(1);
      checkoutSession.b.f("about:blank", 2);
      checkoutSession.b.f("javascript: window.onpaymentcancel()", 1);
    } else {
      b0_2.a(checkoutSession, null);
      checkoutSession.q();
    }
    checkoutSession.e();
    checkoutSession.q = false;
  }

  @Override
  public final void synchronizeToNativeViewHierarchy(boolean synchronize) {
    ((io.flutter.plugin.platform.j_2) ((io.flutter.plugin.platform.j_2) valueA).y.valueA).u = synchronize;
  }

  @Override
  public final void onViewDispose(int id) {
    ((io.flutter.plugin.platform.i_2) valueB).j(id);
    ((io.flutter.plugin.platform.j_2) valueA).y.onViewDispose(id);
  }

  public PluginHandler(AssetManager assets, String path, FlutterCallbackInformation dartCallback) {
    type = 29;

    valueA = path;
    valueB = dartCallback;
  }

  @Override
  public final void onViewGesture(GestureEvent event, Extras extras) {
    ((io.flutter.plugin.platform.i_2) valueB).j(event.viewId);
    ((io.flutter.plugin.platform.j_2) valueA).y.onViewGesture(event, extras);
  }

  @Override
  public final void d(io.flutter.view.i_2 callback) {
    ((io.flutter.plugin.platform.j_2) valueA).l.a = callback;
    ((io.flutter.plugin.platform.i_2) valueB).j.a = callback;
  }

  /**
   * Returns null when the package has no launch activity, which leaves the notification without a
   * content intent.
   */
  private PendingIntent getPendingIntent() {
    Intent intent = ((Context) valueA).getPackageManager().getLaunchIntentForPackage(((Context) valueA).getPackageName());
    if (intent != null) {
      intent.setPackage(null);
      // NEW_TASK is needed to start an activity from a non-activity context; RESET_TASK_IF_NEEDED
      // brings the existing task forward.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      // FLAG_IMMUTABLE is required from Android 12 onward. UPDATE_CURRENT with request code 0
      // refreshes the single shared PendingIntent.
      return PendingIntent.getActivity((Context) valueA, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
    return null;
  }

  @Override
  public void accept(Object client, Object result) {
    ResultTask task = (ResultTask) result;
    RequestQueue queue = (RequestQueue) client;
    final LocationSession providerClient = (LocationSession) this.valueA;
    final LocationRequest request = (LocationRequest) this.valueB;
    final ClientSettings clientSettings = providerClient.getSettings();
    final ClientKey clientKey = clientSettings.key;
    Objects.requireNonNull(clientKey);

    // Checks whether the service supports location updates with a callback.
    final LocationItem[] features = queue.getFeatures();
    // Callback-style updates need the service to report the feature at version 1 or higher. A null
    // feature list, or one without the feature, selects the older transaction.
    boolean useFeatures = false;
    if (features != null) {
      int i = 0;
      LocationItem locationItem;
      while (true) {
        if (i >= features.length) {
          locationItem = null;
          break;
        }
        locationItem = features[i];
        if ("location_updates_with_callback".equals(locationItem.name)) {
          break;
        }
        i++;
      }
      if (locationItem != null && locationItem.getVersion() >= 1L) {
        useFeatures = true;
      }
    }

    // Lookup, map update and transaction for a key all happen under one lock on the listener map.
    synchronized (queue.listeners) {
      Session existing = (Session) queue.listeners.get(clientKey);
      Session transport;
      // The existing session is reused only on the older path. The callback path always stores a
      // new session and passes the previous one, if any, in its request.
      if (existing != null && !useFeatures) {
        // Keep the existing transport and move it to the new settings.
        final LocationSession owner = existing.owner;
        synchronized (owner) {
          ClientSettings settings = (ClientSettings) owner.settings;
          // Detaches the old settings from the listener and key before the owner switches to the
          // new settings.
          if (settings != clientSettings) {
            settings.listener = null;
            settings.key = null;
            owner.settings = clientSettings;
          }
          transport = existing;
          existing = null;
        }
      } else {
        transport = new Session(providerClient);
        queue.listeners.put(clientKey, transport);
      }

      if (useFeatures) {
        DataSubscriptionSource source = queue.getService();
        int id = System.identityHashCode(clientKey.listener);
        // The tag is the key type plus the listener's identity hash, for example "T@12345". It
        // stays the same across repeated registrations of the same listener object.
        String tag = clientKey.type + "@" + id;
        ClientRequest clientRequest = new ClientRequest(2, existing, transport, null, tag);
        CallbackStub callbackStub = new CallbackStub(null, task);
        Parcel parcel = source.obtainParcel();
        ParcelUtils.writeParcelable(parcel, clientRequest);
        ParcelUtils.writeParcelable(parcel, request);
        parcel.writeStrongBinder(callbackStub);
        source.transact(parcel, 88);
      } else {
        DataSubscriptionSource source = queue.getService();
        LocationSettings args = new LocationSettings(request, null, false, false, false, false, Long.MAX_VALUE);
        ResultStub resultStub = new ResultStub(task, transport);
        int id = System.identityHashCode(clientKey.listener);
        String tag = clientKey.type + "@" + id;
        SetRequest setRequest = new SetRequest(1, args, null, transport, null, resultStub, tag);
        Parcel parcel = source.obtainParcel();
        ParcelUtils.writeParcelable(parcel, setRequest);
        source.transact(parcel, 59);
      }
    }
  }

  @Override
  public final void e(s0_2 httpResponse) {
    switch (this.type) {
      case 14:
        com.razorpay.y_2 checkoutController = (com.razorpay.y_2) this.valueA;
        b0_2 checkoutSession = (b0_2) this.valueB;
        // Only a body of "true", in any letter case, continues the flow; anything else shows the
        // disabled message.
        if (httpResponse.b.equalsIgnoreCase("true")) {
          checkoutSession.h = com.razorpay.J_2.j(checkoutSession.e, null);
          checkoutSession.v = true;
          checkoutController.g();
        } else {
          ((CheckoutActivity) checkoutController.e).d("Dynamic URL Config is disabled. Please contact the administrator if you believe this is wrong.", 3);
        }
        break;
      case 15:
        PluginHandler handler = (PluginHandler) this.valueB;
        final s0_2 originalResponse = (s0_2) this.valueA;
        // Nothing is forwarded for a null response, a status of 400 or above, a null body, or a
        // body without features.data.optimizer_hosted. When the flag is present, it is written as
        // "true" or "false" into the original response before forwarding.
        if (httpResponse != null) {
          try {
            if (httpResponse.a < 400 && httpResponse.b != null) {
              JSONObject jsonObject = new JSONObject(httpResponse.b);
              if (jsonObject.has("features")) {
                jsonObject = jsonObject.getJSONObject("features");
                if (jsonObject.has("data")) {
                  jsonObject = jsonObject.getJSONObject("data");
                  if (jsonObject.has("optimizer_hosted")) {
                    originalResponse.b = String.valueOf(jsonObject.getBoolean("optimizer_hosted"));

                    handler.e(originalResponse);
                  }
                }
              }
            }
          } catch (JSONException e) {
            com.razorpay.J_2.E(com.razorpay.J_2.class.getName(), "S0", e.getMessage());
            // Unparseable JSON is forwarded as "false".
            originalResponse.b = "false";
            handler.e(originalResponse);
          }
        }
        break;
      default:
        PluginHandler scriptHolder = (PluginHandler) this.valueB;
        String version = (String) this.valueA;

        String script;
        // A null body leaves the stored copy and the saved version untouched.
        if ((script = httpResponse.b) == null) {
          return;
        }
        String scriptPath = O_2.i().q;
        // Dots become dashes, so version "1.2" with suffix "s" gives the file name "1-2-s".
        String fileName = version.replaceAll("\\.", "-") + "-" + scriptPath;
        Context context = (Activity) scriptHolder.valueA;
        // Private mode overwrites any earlier file of that name.
        try (FileOutputStream output = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
          output.write(script.getBytes());
        } catch (Exception e) {
          com.razorpay.J_2.E(e.getMessage(), "S1", "Error in saving file: " + fileName);
          com.razorpay.J_2.P(com.razorpay.a_2.OTPELF_LOCAL_SAVE_FAILED);
          return;
        }
        // The in-memory copy and the saved version change only after the file write succeeded, so
        // they never point past what is on disk.
        scriptHolder.valueB = httpResponse.b;
        com.razorpay.J_2.J((Activity) scriptHolder.valueA, "otpelf_version", version);
        break;
    }
  }

  @Override
  public final void onViewEvent(int id, int event) {
    ((io.flutter.plugin.platform.i_2) this.valueB).j(id);
    ((io.flutter.plugin.platform.j_2) valueA).y.onViewEvent(id, event);
  }

  @Override
  public final void onViewAction(int id) {
    ((io.flutter.plugin.platform.i_2) this.valueB).j(id);
    ((io.flutter.plugin.platform.j_2) valueA).y.onViewAction(id);
  }

  /**
   * Blocks until no other process holds the lock on generatefid.lock. If the file cannot be opened
   * or locked, this returns null instead of throwing. A second acquisition inside the same process
   * hits OverlappingFileLockException and also returns null rather than waiting. Callers must
   * release a non-null result with releaseFileLock.
   */
  public static PluginHandler acquireFileLock(Context context) {
    FileLock fileLock = null;
    FileChannel channel = null;
    try {
      final File lockFile = new File(context.getFilesDir(), "generatefid.lock");
      RandomAccessFile randomAccessFile = new RandomAccessFile(lockFile, "rw");
      channel = randomAccessFile.getChannel();

      fileLock = channel.lock();

      // Type 0 keeps the channel in valueA and the lock in valueB, which is the layout
      // releaseFileLock casts to.
      return new PluginHandler(0, channel, fileLock);
    } catch (IOException | Error | OverlappingFileLockException e) {
      Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
    }
    // Only reached on failure: this undoes whatever was acquired and ignores any secondary errors.
    if (fileLock != null) {
      try {
        fileLock.release();
      } catch (IOException e) {
      }
    }
    if (channel != null) {
      try {
        channel.close();
      } catch (IOException e2) {
      }
    }
    return null;
  }

  @Override
  public final void onPointerEvent(int id, double x, double y) {
    ((io.flutter.plugin.platform.i_2) this.valueB).j(id);
    ((io.flutter.plugin.platform.j_2) valueA).y.onPointerEvent(id, x, y);
  }

  /**
   * Both parts must be set first: the size by checkKeySize and the variant in valueB. If either is
   * missing, GeneralSecurityException is thrown.
   */
  public AesParameters createKeyParameters() throws GeneralSecurityException {
    final Integer size = (Integer) this.valueA;
    if (size == null) {
      throw new GeneralSecurityException("Key size is not set");
    }
    AesVariant variant = (AesVariant) this.valueB;
    if (variant == null) {
      throw new GeneralSecurityException("Variant is not set");
    }
    return new AesParameters(size, variant);
  }

  /**
   * The size is recorded only after it passes, so a rejected size leaves the previous value in
   * valueA. Type 10 takes 16 or 32 bytes. Other types take 32, 48 or 64 because an SIV key holds
   * two AES keys, so 64 bytes gives two 32-byte keys.
   */
  public final void checkKeySize(int keySize) throws InvalidAlgorithmParameterException {
    switch (this.type) {
      case 10:
        if (keySize == 16 || keySize == 32)
          break;
        throw new InvalidAlgorithmParameterException(
            String.format(
                "Invalid key size %d; only 16-byte and 32-byte AES keys are supported", keySize));
      default: // AES-SIV
        if (keySize == 32 || keySize == 48 || keySize == 64)
          break;
        throw new InvalidAlgorithmParameterException(
            String.format(
                "Invalid key size %d; only 32-byte, 48-byte and 64-byte"
                    + " AES-SIV keys are supported",
                keySize));
    }
    this.valueA = keySize;
  }

  public SivKey createKeyset() throws GeneralSecurityException {
    final Integer size = (Integer) this.valueA;
    if (size == null) {
      throw new GeneralSecurityException("Key size is not set");
    }
    SivVariant variant = (SivVariant) this.valueB;
    if (variant == null) {
      throw new GeneralSecurityException("Variant is not set");
    }
    return new SivKey(size, variant);
  }

  public File getPersistedInstallationFile() {
    if (valueA == null) {
      synchronized (this) {
        if (valueA == null) {
          AppInfo appInfo = (AppInfo) valueB;
          appInfo.verify();
          File filesDir = appInfo.context.getFilesDir();
          // The name comes from the persistence key, so key "k" gives
          // PersistedInstallation.k.json. It is resolved once and cached in valueA.
          String fileName = "PersistedInstallation." + ((AppInfo) valueB).getPersistenceKey() + ".json";
          valueA = new File(filesDir, fileName);
        }
      }
    }
    return (File) valueA;
  }

  /** Writes the entry to a temporary file and renames it over the persisted file. */
  public void writeEntry(InstallationEntry entry) {
    // Any JSON or I/O failure is dropped silently, and the previously persisted file stays in
    // place because the rename is the last step.
    try {
      JSONObject json = new JSONObject();
      json.put("Fid", entry.fid);
      json.put("Status", StatusCodes.ordinal(entry.status));
      json.put("AuthToken", entry.authToken);
      json.put("RefreshToken", entry.refreshToken);
      json.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs);
      json.put("ExpiresInSecs", entry.expiresInSecs);
      json.put("FisError", entry.fisError);
      AppInfo appInfo = (AppInfo) valueB;
      appInfo.verify();
      // The temp file sits in the same directory as the target, so renameTo stays on one
      // filesystem and swaps the whole file at once. Readers see either the old content or the new
      // content, never a partial write.
      File tempFile = File.createTempFile("PersistedInstallation", "tmp", appInfo.context.getFilesDir());
      try (FileOutputStream output = new FileOutputStream(tempFile)) {
        output.write(json.toString().getBytes("UTF-8"));
      } catch (IOException e) {
        tempFile.delete();
        throw e;
      }
      if (!tempFile.renameTo(getPersistedInstallationFile())) {
        throw new IOException("unable to rename the tmpfile to PersistedInstallation");
      }
    } catch (JSONException | IOException e) {
    }
  }

  public InstallationEntry readEntry() {
    // A missing, unreadable or malformed file reads as an empty object, so every field takes its
    // default: null strings, 0 times and status index 0.
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    byte[] buffer = new byte[16384];
    JSONObject json;
    try (FileInputStream input = new FileInputStream(getPersistedInstallationFile())) {
      while (true) {
        // Reads in 16 KB chunks until end of stream. The bytes are decoded with the platform
        // default charset, which is UTF-8 on Android and matches the UTF-8 bytes writeEntry
        // stores.
        int read = input.read(buffer, 0, 16384);
        if (read < 0) {
          json = new JSONObject(output.toString());
          break;
        }
        output.write(buffer, 0, read);
      }
    } catch (IOException | JSONException e) {
      json = new JSONObject();
    }
    String fid = json.optString("Fid", null);
    int statusIndex = json.optInt("Status", 0);
    String authToken = json.optString("AuthToken", null);
    String refreshToken = json.optString("RefreshToken", null);
    long tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L);
    long expiresInSecs = json.optLong("ExpiresInSecs", 0L);
    String fisError = json.optString("FisError", null);
    // A stored index beyond the array returned by StatusCodes.values(5) throws
    // ArrayIndexOutOfBoundsException.
    int status = StatusCodes.values(5)[statusIndex];
    if (status == 0) {
      throw new NullPointerException("Null registrationStatus");
    }
    String missing;
    if (status == 0) {
      missing = " registrationStatus";
    } else {
      missing = "";
    }
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Missing required properties:".concat(missing));
    }
    return new InstallationEntry(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
  }

  /**
   * Builds the name-to-class map once from service metadata and caches it in valueB. An empty map
   * is cached as well, so unavailable metadata is never retried. An unknown name or a failed
   * instantiation returns null.
   */
  public final CctBackendFactory getBackendFactory(String backendRegistryName) {
    if (this.valueB == null) {
      Context context = (Context) this.valueA;
      BaseBundle bundle;
      try {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
          Log.w("BackendRegistry", "Context has no PackageManager.");
          bundle = null;
        } else {
          ServiceInfo info = pm.getServiceInfo(
              new ComponentName(context, TransportBackendDiscovery.class),
              PackageManager.GET_META_DATA);
          if (info == null) {
            Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
            bundle = null;
          } else {
            bundle = info.metaData;
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
        Log.w("BackendRegistry", "Application info not found.");
        bundle = null;
      }
      Map map;
      if (bundle == null) {
        Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
        map = Collections.EMPTY_MAP;
      } else {
        Map hashMap = new HashMap();
        for (String key : bundle.keySet()) {
          Object value = bundle.get(key);
          // A key such as "backend:a.b.Factory" with value "cct, x" maps both "cct" and "x" to
          // "a.b.Factory"; substring(8) drops the eight-character prefix. Blank entries, which
          // split with -1 keeps, are skipped. A name listed under two keys keeps whichever key is
          // iterated last.
          if ((value instanceof String) && (key.startsWith("backend:"))) {
            for (String trimmedSplit : ((String) value).split(",", -1)) {
              trimmedSplit = trimmedSplit.trim();
              if (!trimmedSplit.isEmpty()) {
                hashMap.put(trimmedSplit, key.substring(8));
              }
            }
          }
        }
        map = hashMap;
      }
      this.valueB = map;
    }
    String className = (String) ((Map) this.valueB).get(backendRegistryName);
    if (className == null) {
      return null;
    }
    try {
      // The class needs a no-argument constructor. A class that is not a CctBackendFactory throws
      // ClassCastException from asSubclass, which is not caught here.
      return Class.forName(className).asSubclass(CctBackendFactory.class)
          .getDeclaredConstructor()
          .newInstance();
    } catch (ClassNotFoundException e2) {
      Log.w("BackendRegistry", "Class " + className + " is not found.", e2);
      return null;
    } catch (IllegalAccessException e3) {
      Log.w("BackendRegistry", "Could not instantiate " + className + ".", e3);
      return null;
    } catch (InstantiationException e4) {
      Log.w("BackendRegistry", "Could not instantiate " + className + ".", e4);
      return null;
    } catch (NoSuchMethodException e5) {
      Log.w("BackendRegistry", "Could not instantiate ".concat(className), e5);
      return null;
    } catch (InvocationTargetException e6) {
      Log.w("BackendRegistry", "Could not instantiate ".concat(className), e6);
      return null;
    }
  }

  public static void loadOtpElf(PluginHandler handler, String otpElfVersion) {
    String otpElfUrl = (String) ConfigHolder.getInstance().baseUrl;
    // An empty base URL falls back to the configured pair. Otherwise the script path is appended
    // with no separator, so the base must end with "/". The response is handled by e() under type
    // 16.
    if (otpElfUrl.length() == 0) {
      com.razorpay.e_2 config = O_2.i();
      otpElfUrl = config.o + config.q;
    } else {
      otpElfUrl = otpElfUrl.concat("static/otpelf2/otpelf.js");
    }

    d0_2.a(otpElfUrl, new PluginHandler(handler, otpElfVersion, 16, false));
  }
}
