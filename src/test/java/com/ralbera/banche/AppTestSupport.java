package com.ralbera.banche;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.GuideActivity;
import com.ralbera.banche.ui.common.view.login.LoginActivity;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.home.ui.activity.PermissionActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import device.Camera;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test support for the app under Robolectric: the stand-in server (one per JVM, seed state again
 * before each test's Application), calls to it, and the system's part in running the app:
 * activities the app starts are started, finished ones end and hand their result back, permission
 * requests are granted, the photo apps answer, and time passes for the main looper and
 * real threads alike.
 */
public final class AppTestSupport {

    private static final long STEP_MS = 20;
    /** backend.BackendServer of the JVM's class loader, so every Robolectric sandbox shares one server. */
    private static final Class<?> SERVER = serverClass();
    private static final List<Screen> screens = new ArrayList<>();
    /**
     * The app's classes whose static fields (singletons holding a context, activities or fragments,
     * flags, and the clock time of the last tap) would carry one test into the next: set back to
     * null, false for the flags, 0 for the times.
     */
    private static final String[] SINGLETONS = {"common.preference.UserPreferences", "common.preference.RolePreferences",
            "common.preference.VoicePreference", "common.preference.PubResourcePreference", "common.preference.CarPreferences",
            "common.preference.DataCachePreference", "common.preference.LocationPerference",
            "common.preference.RedPointPreferences", "common.base.FragmentFactory", "common.request.UpdateManager",
            "common.utils.RCrashHandler", "common.utils.ToastManager", "common.utils.DoubleClickTimeHelper", "ui.setting.viewmodel.UserInfoLiveData"};

    /** An activity the host started: its controller, who asked for it and with what code. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Screen caller;
        final int requestCode;
        boolean resumed;
        ShadowActivity.PermissionsRequest answered;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Screen caller, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    private AppTestSupport() {
    }

    private static Class<?> serverClass() {
        try {
            return Class.forName("backend.BackendServer", true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object server(String method, Object target, Object... args) {
        try {
            for (java.lang.reflect.Method m : SERVER.getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    return m.invoke(target, args);
                }
            }
            throw new NoSuchMethodException(method);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Run by TestBancheApplication: the app's singletons are emptied, the FileProvider's folders
     * (the last test's files dir) forgotten, the stand-ins' test settings (pay answer, camera
     * picture) undone, the server restarts on its port with the seed state, and banche.server
     * names it.
     */
    public static synchronized void beforeApplication() {
        screens.clear();
        try {
            for (String name : SINGLETONS) {
                Class<?> c = Class.forName("com.ralbera.banche." + name);
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (java.lang.reflect.Modifier.isStatic(m) && !java.lang.reflect.Modifier.isFinal(m)
                            && (!f.getType().isPrimitive() || f.getType() == long.class)) {
                        f.setAccessible(true);
                        f.set(null, f.getType() == long.class ? (Object) 0L : f.getType() == Boolean.class ? Boolean.FALSE : null);
                    }
                }
            }
            WXAPIFactory.setPayAnswer(-2);
            Camera.setPicture(null);
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            java.lang.reflect.Field f = SERVER.getDeclaredField("last");
            f.setAccessible(true);
            Object old = f.get(null);
            int port = 0;
            if (old != null) {
                port = Integer.parseInt(((String) server("url", old)).replaceFirst(".*:", ""));
                server("stop", old);
            }
            System.setProperty("banche.server", (String) server("url", server("start", null, port)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Run by TestBancheApplication when the test ends: the activities it left are destroyed. */
    public static synchronized void afterApplication() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).controller.close();
        }
        screens.clear();
    }

    public static String url() {
        return System.getProperty("banche.server");
    }

    /** A back-office call (BackendServer.admin): user, auditDriver, auditAccount, payOrder, top, ... */
    public static String admin(String action, String... keyValues) {
        return (String) server("admin", null, action, keyValues);
    }

    /** The last SMS code the server sent to the mobile. */
    public static String smsCode(String mobile) {
        return (String) server("smsCode", null, mobile);
    }

    /** An HTTP call to the server as a client makes it (GET: query, POST: form); the JSON envelope. */
    public static JsonObject call(String method, String path, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(keyValues[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            boolean get = method.equals("GET");
            HttpURLConnection c = (HttpURLConnection) new URL(url() + "/" + path + (get ? "?" + form : "")).openConnection();
            c.setRequestMethod(method);
            if (!get) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The token of a user, logged in as the app does (GET mobile/login). */
    public static String token(String mobile, String password) {
        JsonObject o = call("GET", "mobile/login", "username", mobile, "password", password);
        if (o.get("response_state").getAsInt() != 1) {
            throw new AssertionError(o.toString());
        }
        return o.get("token").getAsString();
    }

    /** Registers a new user as the app's register screen does (SMS code, password 123456); its token. */
    public static String register(String mobile, String role) {
        call("GET", "mobile/verficationCode", "mobile", mobile);
        JsonObject o = call("POST", "mobile/register", "username", mobile, "password", "123456",
                "role", role, "verificationCode", smsCode(mobile));
        if (o.get("response_state").getAsInt() != 1) {
            throw new AssertionError(o.toString());
        }
        return o.get("token").getAsString();
    }

    /** Logs in through the app's login screen; the screen the app shows afterwards (MainActivity, or the agreement). */
    public static Activity login(String mobile, String password) {
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((TextView) login.findViewById(R.id.account)).setText(mobile);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> !(current() instanceof LoginActivity) && top().resumed, 10_000);
        return current();
    }

    /** Publishes one cargo (desire) from Beijing to Shanghai as the seeded dispatcher does; its desireNo. */
    public static String publishCargo() {
        JsonObject o = call("POST", "mobile/desire/issue_v2", "token", token("13900000010", "123456"),
                "fromProvince", "北京市", "fromCity", "北京市", "fromCounty", "丰台区", "fromAddress", "北京西站",
                "fromLat", "39.89499", "fromLon", "116.3216",
                "toProvince", "上海市", "toCity", "上海市", "toCounty", "闵行区", "toAddress", "上海虹桥站",
                "toLat", "31.194", "toLon", "121.32",
                "dueDate", LocalDate.now().plusDays(1).toString(), "dueTime", "09:00", "carModel", "轿车",
                "shipperName", "张调度", "shipperPhone", "13900000010");
        if (o.get("response_state").getAsInt() != 1) {
            throw new AssertionError(o.toString());
        }
        return o.get("desireNo").getAsString();
    }

    /** Starts the app as a launcher does: the MAIN/LAUNCHER activity that the package manager names. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(main, null, -1);
    }

    /** Starts an activity of the app, as the system does for an intent. */
    public static Activity start(Intent intent) {
        return start(intent, top(), -1);
    }

    private static Activity start(Intent intent, Screen caller, int requestCode) {
        ActivityInfo info = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        Screen same = null;
        for (Screen s : screens) {
            same = s.controller.get().getClass().getName().equals(name) ? s : same;
        }
        if (same != null && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && same == top())) {
            while (top() != same) {
                end(top());
            }
            same.controller.newIntent(intent);
            return same.controller.get();
        }
        Screen below = top();
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Screen s = new Screen(Robolectric.buildActivity(cls, marshalled(intent)), intent, caller, requestCode);
        screens.add(s);
        s.controller.setup();
        s.resumed = true;
        if (below != null) {
            below.controller.stop();
        }
        return s.controller.get();
    }

    private static Screen top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /** The activity on top (the one the user sees), or null. */
    public static Activity current() {
        Screen s = top();
        return s == null ? null : s.controller.get();
    }

    /** Lets the time pass, the app's and the real one. */
    public static void pass(long ms) {
        for (long t = 0; t < ms; t += STEP_MS) {
            tick();
        }
    }

    /** Lets time pass until the condition holds (after an HTTP answer reaches the UI, say); fails after the timeout. */
    public static void waitFor(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        follow();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                Activity top = current();
                throw new AssertionError("not within " + timeoutMs + " ms; on top: " + top
                        + (top == null ? "" : " showing " + texts(top.getWindow().getDecorView())));
            }
            tick();
        }
    }

    /** The top screen rebuilt, as a rotation does. */
    public static void recreate() {
        top().controller.recreate();
    }

    /** Waits until an activity of the class is on top and resumed. */
    public static <T extends Activity> T waitForActivity(Class<T> cls, long timeoutMs) {
        waitFor(() -> cls.isInstance(current()) && top().resumed, timeoutMs);
        return cls.cast(current());
    }

    private static void tick() {
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        follow();
    }

    /** The system's part: grant asked permissions, end finished activities, start requested ones. */
    private static void follow() {
        shadowOf(Looper.getMainLooper()).idle();
        for (boolean more = true; more && !screens.isEmpty(); shadowOf(Looper.getMainLooper()).idle()) {
            more = false;
            Screen s = top();
            ShadowActivity shadow = shadowOf(s.controller.get());
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            if (asked != null && asked != s.answered) {
                s.answered = asked;
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED
                s.controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                more = true;
            }
            for (Screen f : new ArrayList<>(screens)) {
                if (f.controller.get().isFinishing()) {
                    end(f);
                    more = true;
                }
            }
            List<ShadowActivity.IntentForResult> asks = new ArrayList<>();
            for (ShadowActivity.IntentForResult i; (i = shadow.getNextStartedActivityForResult()) != null; ) {
                asks.add(0, i);
            }
            for (ShadowActivity.IntentForResult i : asks) {
                if (i.intent.getComponent() == null) {
                    ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i.intent, 0);
                    if (r == null || !r.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                        more |= i.requestCode >= 0 && photoApp(s, i.intent);
                        continue;
                    }
                    i.intent.setClassName(r.activityInfo.packageName, r.activityInfo.name);
                }
                start(i.intent, screens.isEmpty() ? null : top(), i.requestCode);
                more = true;
            }
            if (!screens.isEmpty() && !top().resumed) {
                top().controller.restart().resume();
                top().resumed = true;
                more = true;
            }
        }
    }

    /** A copy made through a Parcel, as the system hands intents over: extras are never shared objects. */
    private static Intent marshalled(Intent intent) {
        if (intent == null) {
            return null;
        }
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    /**
     * The device's photo apps answering a request of the app: the camera writes device.Camera's
     * picture to EXTRA_OUTPUT, the crop copies the whole picture there (it can't write to the app's
     * file link, and cancels), the gallery picks the newest picture of the pictures folder; with
     * nothing to give, the request is cancelled.
     */
    private static boolean photoApp(Screen s, Intent intent) {
        String action = String.valueOf(intent.getAction());
        android.content.ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        android.net.Uri out = intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        Intent result = new Intent();
        try {
            if (action.equals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)) {
                android.graphics.Bitmap picture = Camera.takePicture();
                try (java.io.OutputStream o = picture == null ? null : cr.openOutputStream(out)) {
                    result = picture != null && picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o) ? result : null;
                }
            } else if (action.equals("com.android.camera.action.CROP")) {
                if (out.getScheme().equals("file")) {
                    throw new java.io.IOException("the crop app may not write to another app's file link");
                }
                try (InputStream in = cr.openInputStream(intent.getData()); java.io.OutputStream o = cr.openOutputStream(out)) {
                    in.transferTo(o);
                }
            } else if (action.equals(Intent.ACTION_PICK)) {
                java.io.File[] pictures = android.os.Environment.getExternalStoragePublicDirectory(
                        android.os.Environment.DIRECTORY_PICTURES).listFiles();
                java.io.File newest = pictures == null ? null : java.util.Arrays.stream(pictures)
                        .max(java.util.Comparator.comparingLong(java.io.File::lastModified)).orElse(null);
                result = newest == null ? null : result.setData(android.net.Uri.fromFile(newest));
            } else {
                return false;
            }
        } catch (java.io.IOException e) {
            result = null;
        }
        shadowOf(s.controller.get()).receiveResult(intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        return true;
    }

    private static void end(Screen f) {
        if (f.resumed) {
            f.controller.pause();
            f.resumed = false;
        }
        screens.remove(f);
        if (f.caller != null && f.requestCode >= 0 && screens.contains(f.caller)) {
            ShadowActivity done = shadowOf(f.controller.get());
            shadowOf(f.caller.controller.get()).receiveResult(f.intent, done.getResultCode(), marshalled(done.getResultIntent()));
        }
        f.controller.close();
    }

    /** The first view under root, depth first, that passes the test; null when none does. */
    public static View find(View root, Predicate<View> p) {
        if (p.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), p);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The first view under root that shows exactly the text; null when none does. */
    public static View byText(View root, String text) {
        return find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /** The texts that the view tree shows on screen, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * The start flow as a user goes it: the launcher, the splash, the guide with the consent, and
     * the role's button ("customer" or "driver"); returns the home screen.
     */
    public static MainActivity enterAs(String role) {
        launch();
        waitForActivity(PermissionActivity.class, 10_000).findViewById(R.id.sure_btn).performClick();
        GuideActivity guide = waitForActivity(GuideActivity.class, 5_000);
        guide.findViewById(role.equals("customer") ? R.id.join : R.id.join1).performClick();
        return waitForActivity(MainActivity.class, 5_000);
    }
}
