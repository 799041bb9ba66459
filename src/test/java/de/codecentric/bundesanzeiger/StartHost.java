package de.codecentric.bundesanzeiger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The program's start: runs MainActivity under Robolectric (the host) and plays the Dart side. It sends
 * method calls (-Dstart.channel, -Dstart.method, -Dstart.args "key=value,key:int=1,key:bool=true"; several
 * calls as methods and their arguments separated by ';'), each once the one before is answered, runs the
 * main looper until the reply comes, clicks the views named in -Dstart.clicks (their texts,
 * or content descriptions, comma-separated, each once it shows, in views or Compose content) on the screens the
 * flow opens, and prints the replies, one a line.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {

    /**
     * Runs the test through JUnit so the Robolectric runner sets up the Android environment; the
     * exit status is 0 only if it passed.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        // A limit of -1 keeps trailing empty parts: "a;" gives two calls, the second with an empty
        // method name, and an unset property still gives one call.
        String[] methods = System.getProperty("start.method", "").split(";", -1);
        String[] arguments = System.getProperty("start.args", "").split(";", -1);
        List<MethodCall> calls = new ArrayList<>();
        for (int i = 0; i < methods.length; i++) {
            // A method without its own argument part gets an empty map: methods
            // "setIdentParams;startIdent" with args "a=1" give startIdent no arguments.
            calls.add(new MethodCall(methods[i].trim(), parseArguments(i < arguments.length ? arguments[i] : "")));
        }
        // The timeout property is in seconds, 120 unless set; call takes milliseconds.
        System.out.println(call(System.getProperty("start.channel", ""), calls, System.getProperty("start.clicks", ""),
                Long.getLong("start.timeoutSeconds", 120) * 1000));
    }

    /** Starts MainActivity, sends the call and returns the reply as one line. */
    public static String call(String channel, String method, Map<String, Object> arguments, String clicks, long timeoutMillis) {
        return call(channel, List.of(new MethodCall(method, arguments)), clicks, timeoutMillis);
    }

    /** Starts MainActivity, sends the calls one after another and returns their replies, one a line. */
    public static String call(String channel, List<MethodCall> calls, String clicks, long timeoutMillis) {
        // Done before the activity is built, so its first screens already see the settings,
        // network and camera.
        prepareDevice();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // These are static and a JVM may make several calls, so screens of an earlier call must
        // not be searched or handed results.
        opened.clear();
        startedWith.clear();
        starter.clear();
        awaitingResult.clear();
        Deque<String> toClick = new ArrayDeque<>();
        // Commas separate the texts, so a text containing a comma cannot be clicked; blank entries
        // are dropped.
        for (String click : clicks.split(",")) {
            if (!click.isBlank()) {
                toClick.add(click.trim());
            }
        }
        List<String> replies = new ArrayList<>();
        // All calls share one click queue: texts not reached during one call are still waiting in
        // the next.
        for (MethodCall call : calls) {
            replies.add(call(controller, channel, call, toClick, timeoutMillis));
        }
        // Tests split this on the newline, one entry per call in call order.
        return String.join("\n", replies);
    }

    private static String call(ActivityController<MainActivity> controller, String channel, MethodCall call, Deque<String> toClick,
                               long timeoutMillis) {
        // Null until a Result method runs; the loop below reads it after each pass.
        AtomicReference<String> reply = new AtomicReference<>();
        controller.get().getFlutterEngine().getDartExecutor().getBinaryMessenger()
                .send(channel, call, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply.set("success: " + result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        // The error details are left out of the line.
                        reply.set("error: " + errorCode + ": " + errorMessage);
                    }

                    @Override
                    public void notImplemented() {
                        reply.set("notImplemented");
                    }
                });
        // The deadline is on the wall clock, not on the device's clock that idleFor moves on.
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (reply.get() == null) {
            if (System.currentTimeMillis() > deadline) {
                // Integer division: 5000 ms reads "5 s", 1500 ms reads "1 s".
                return "no reply within " + timeoutMillis / 1000 + " s";
            }
            // the device's clock goes on as the host waits, so posted delays (a progress screen's) come due
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // One pass tells new network callbacks, builds screens started meanwhile, hands back
            // results of finished ones, then clicks at most one text, so each screen can react
            // before the next click.
            announceNetwork();
            startNextActivity(controller.get());
            handBackResults();
            // The head is removed only once it is found, so a text not yet shown holds back the
            // ones after it.
            if (!toClick.isEmpty() && clickText(toClick.peek())) {
                toClick.poll();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt visible to the caller.
                Thread.currentThread().interrupt();
                return "interrupted";
            }
        }
        return reply.get();
    }

    /** The device as the jobs need it, for the host and for tests that start a screen themselves. */
    public static void prepareDevice() {
        // Animations off, as on a device set up for UI tests: Robolectric answers each vsync at once, so an
        // endless animation (a spinner's rotation) would keep the looper busy forever; with the scale at 0,
        // Compose ends it after one frame.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        // Android's host name check for TLS connections (the JDK's default accepts none): the video call's websocket
        try {
            javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier((javax.net.ssl.HostnameVerifier)
                    Class.forName("com.android.okhttp.internal.tls.OkHostnameVerifier").getField("INSTANCE").get(null));
        } catch (ReflectiveOperationException e) {
            // Fails here, not at the first TLS connection.
            throw new IllegalStateException(e);
        }
        // the device's camera: a front one, as a phone has (Robolectric's device has none)
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registered as camera id 0.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
        // the device is on Wi-Fi with internet access (Robolectric's default network has no capabilities)
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Bound to the network active now; announceNetwork later passes that same network to
        // callbacks.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    /**
     * The screens the host built, in start order; MainActivity itself is not in it.
     */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** The screens started, with the intent that started them. */
    private static final Map<Activity, android.content.Intent> startedWith = new HashMap<>();

    /**
     * Robolectric records started activities without running them: the host creates each one. A start logs
     * its intent in the started list, then in the for-result list; a start from another thread (an SDK's
     * network callback) can fall between the host's two reads, so each intent is started once, from the
     * started list, by the screen in front then, and is handed its result whenever its for-result entry shows.
     */
    @SuppressWarnings("unchecked")
    private static void startNextActivity(Activity current) {
        // activities returns a new list, so screens built in this pass are not read until the next
        // one.
        for (Activity activity : activities(current)) {
            ShadowActivity.IntentForResult forResult;
            // Permission requests are granted at once and never wait for a result.
            while ((forResult = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (isPermissionRequest(forResult.intent)) {
                    allow(current, forResult.requestCode, forResult.intent);
                    continue;
                }
                awaitingResult.add(forResult.intent);
            }
            android.content.Intent intent;
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                // It was granted when its for-result entry was read; it opens no screen.
                if (isPermissionRequest(intent)) {
                    continue;
                }
                try {
                    // Only explicit intents can be built: the component names the screen's class.
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                    // Recorded before the new screen joins opened, so the starter is the screen
                    // that was in front before it.
                    starter.put(intent, front(current));
                    ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
                    opened.add(started);
                    // Keyed by the instance, so handBackResults finds each screen's intent.
                    startedWith.put(started.get(), intent);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The network callbacks told of the network. */
    private static final Set<ConnectivityManager.NetworkCallback> told = Collections.newSetFromMap(new IdentityHashMap<>());

    /** The device tells a network callback of the network it is on once it is registered (Robolectric only keeps it). */
    public static void announceNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network nothing is told; the callbacks are told on a later pass once
        // there is one.
        if (connectivity.getActiveNetwork() == null) {
            return;
        }
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            // The identity set tells each callback instance once, however often the loop runs.
            if (told.add(callback)) {
                callback.onAvailable(connectivity.getActiveNetwork());
            }
        }
    }

    private static boolean isPermissionRequest(android.content.Intent intent) {
        return PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction());
    }

    /**
     * The system's permission dialog: the user allows what the screen asks for. The request is logged with
     * the others, not on its screen: the screen is the one whose last request has its code.
     */
    private static void allow(Activity current, int requestCode, android.content.Intent intent) {
        String[] permissions = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Every permission asked for is answered as granted.
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Granted on the application as well, so later permission checks agree with the result.
        shadowOf(current.getApplication()).grantPermissions(permissions);
        // MainActivity is asked first, then the opened screens in start order; the first whose
        // last request has this code gets the result, and if none has it, no screen is told.
        for (Activity activity : activities(current)) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && request.requestCode == requestCode) {
                activity.onRequestPermissionsResult(requestCode, permissions, results);
                return;
            }
        }
    }

    /**
     * Robolectric does not return a finished screen's result either: the host hands it to the screen that
     * started it (the one in front when it was opened: MainActivity for the SDKs, which are given it, a
     * product screen for the plugins it starts).
     */
    private static void handBackResults() {
        for (ActivityController<? extends Activity> started : new ArrayList<>(opened)) {
            Activity screen = started.get();
            android.content.Intent intent = startedWith.get(screen);
            // remove is true only once per intent, so a result is handed back once, and a screen
            // not started for a result is never in the set. If the for-result entry shows after
            // the screen finished, a later pass hands it back.
            if (screen.isFinishing() && awaitingResult.remove(intent)) {
                // The code and intent the finished screen set.
                shadowOf(starter.get(intent)).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            }
        }
    }

    /** The screens that started others, by the intent. */
    private static final Map<android.content.Intent, Activity> starter = new IdentityHashMap<>();

    /** The intents started for a result, until the result is handed back. */
    private static final Set<android.content.Intent> awaitingResult = Collections.newSetFromMap(new IdentityHashMap<>());

    /** The screen in front: the last one opened that is not finishing. */
    private static Activity front(Activity host) {
        List<Activity> all = activities(host);
        // The loop stops before index 0, so the host is only the fallback: [Main, A finishing]
        // gives Main; [Main, A, B finishing] gives A.
        for (int i = all.size() - 1; i > 0; i--) {
            if (!all.get(i).isFinishing()) {
                return all.get(i);
            }
        }
        return host;
    }

    /**
     * The host first, then the opened screens in start order, as a new list each call.
     */
    private static List<Activity> activities(Activity first) {
        List<Activity> all = new ArrayList<>();
        all.add(first);
        for (ActivityController<? extends Activity> controller : opened) {
            all.add(controller.get());
        }
        return all;
    }

    private static boolean clickText(String text) {
        // Newest screen first, skipping finishing ones; only screens the host opened are searched,
        // never MainActivity itself.
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity activity = opened.get(i).get();
            if (activity.isFinishing()) {
                continue;
            }
            // On each screen, views are tried before Compose content.
            View view = findText(activity.getWindow().getDecorView(), text);
            if (view != null) {
                // a label without a click listener of its own: the row or button it sits in
                while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                return true;
            }
            SemanticsNode label = findComposeText(activity.getWindow().getDecorView(), text);
            SemanticsNode node = label;
            // The nearest clickable node, starting with the label itself.
            while (node != null && !clickable(node)) {
                node = node.getParent();
            }
            if (node == null && label != null) {
                node = controlBefore(label);
            }
            if (node != null) {
                // The action is there, since only nodes with an OnClick action get here.
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                return true;
            }
        }
        return false;
    }

    private static boolean clickable(SemanticsNode node) {
        return SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()) != null;
    }

    /** A label that takes no click of its own (a check box's text): the clickable control just before it. */
    private static SemanticsNode controlBefore(SemanticsNode label) {
        if (label.getParent() == null) {
            return null;
        }
        List<SemanticsNode> siblings = label.getParent().getChildren();
        SemanticsNode control = null;
        for (SemanticsNode sibling : siblings) {
            // Matched by semantics id; for children [CheckBox, Text] the Text's match returns the
            // CheckBox, the last clickable sibling before it.
            if (sibling.getId() == label.getId()) {
                return control;
            }
            if (clickable(sibling)) {
                control = sibling;
            }
        }
        // The label was not among its parent's children.
        return null;
    }

    /** Compose screens: the node of a Compose view whose text or content description is the text. */
    private static SemanticsNode findComposeText(View view, String text) {
        if (view instanceof ViewRootForTest) {
            // The unmerged tree, so texts merged into a parent are still found on their own nodes
            // and controlBefore can see the label's siblings.
            return findText(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth first; the first Compose root with a match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                SemanticsNode found = findComposeText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Exact match on any content description or text of the node, the node before its children,
     * depth first; visibility is not checked.
     */
    private static SemanticsNode findText(SemanticsNode node, String text) {
        List<String> texts = new ArrayList<>();
        List<String> descriptions = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
        if (descriptions != null) {
            texts.addAll(descriptions);
        }
        List<AnnotatedString> strings = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (strings != null) {
            for (AnnotatedString string : strings) {
                texts.add(string.getText());
            }
        }
        if (texts.contains(text)) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findText(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Exact match on a TextView's text or any view's content description; only a shown view
     * counts, but the children of a hidden match are still searched.
     */
    private static View findText(View view, String text) {
        boolean named = view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || view.getContentDescription() != null && text.contentEquals(view.getContentDescription());
        if (named && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** "a=x,b:int=2,c:bool=true" to the map the Dart side would send; values are strings unless typed. */
    public static Map<String, Object> parseArguments(String text) {
        Map<String, Object> arguments = new LinkedHashMap<>();
        // Values cannot hold commas; blank pairs, as from a trailing comma, are skipped.
        for (String pair : text.split(",")) {
            if (pair.isBlank()) {
                continue;
            }
            // Split at the first '=' only, so a value may contain '='; a pair without '=' gets the
            // value "".
            String[] keyValue = pair.split("=", 2);
            // The key is trimmed; the value is kept as written.
            String[] keyType = keyValue[0].trim().split(":", 2);
            String value = keyValue.length > 1 ? keyValue[1] : "";
            String type = keyType.length > 1 ? keyType[1] : "string";
            switch (type) {
                case "int":
                    // Throws NumberFormatException unless the value is a plain int, "" included.
                    arguments.put(keyType[0], Integer.parseInt(value));
                    break;
                case "bool":
                    // Anything but "true", in any case, is false.
                    arguments.put(keyType[0], Boolean.parseBoolean(value));
                    break;
                default:
                    // An unknown type keeps the value as a string; a repeated key keeps its first
                    // position with the last value.
                    arguments.put(keyType[0], value);
            }
        }
        return arguments;
    }
}
