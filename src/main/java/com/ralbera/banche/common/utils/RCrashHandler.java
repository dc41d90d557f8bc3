/*
 * Crash capture for the whole process through one shared handler. getInstance fixes the log
 * folder, and init must run before a crash so collect has a context; init also keeps whatever
 * default handler was set before. On a crash, collect builds one map keyed by constant names: the
 * trace string, package, build and settings maps, and the memory string. save writes the trace,
 * package, build and memory parts to a file, and the uploader gets the whole map. Any failure
 * along the way is swallowed so the earlier handler still runs.
 */
package com.ralbera.banche.common.utils;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Uncaught-exception handler: collects the crash (stack trace, package, build, system, secure
 * settings and memory), writes it to a file in the log folder, hands it to the CrashUploader and
 * then lets the previous handler end the process as usual.
 */
public class RCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Called on the crashing thread before the earlier handler runs. It receives the full map,
     * including the system and secure settings that save leaves out of the file.
     */
    public interface CrashUploader {
        void uploadCrashMessage(ConcurrentHashMap<String, Object> infos);
    }

    private static RCrashHandler instance;
    private final String logDir;
    private Context context;
    private CrashUploader uploader;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private RCrashHandler(String logDir) {
        this.logDir = logDir;
    }

    /**
     * Only the first call's logDir counts; later calls return the existing instance even when they
     * pass another folder.
     */
    public static synchronized RCrashHandler getInstance(String logDir) {
        if (instance == null) {
            instance = new RCrashHandler(logDir);
        }
        return instance;
    }

    public void init(Context context, CrashUploader uploader) {
        this.context = context.getApplicationContext();
        this.uploader = uploader;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second init would record this handler as its own earlier handler,
        // and uncaughtException would then call itself over and over.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // If init never ran, context is null and collect throws; the catch below absorbs that, so
        // only the earlier handler runs.
        try {
            ConcurrentHashMap<String, Object> infos = collect(ex);
            save(infos);
            if (uploader != null) {
                uploader.uploadCrashMessage(infos);
            }
        } catch (Throwable ignored) {
            // The crash itself must still reach the default handler.
        }
        // When no handler was set before init, this method just returns once the report is done.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /** "key = value" lines of the map. */
    public static String getInfosStr(ConcurrentHashMap<?, ?> infos) {
        StringBuilder sb = new StringBuilder();
        if (infos != null) {
            for (Map.Entry<?, ?> entry : infos.entrySet()) {
                sb.append(entry.getKey()).append(" = ").append(entry.getValue()).append('\n');
            }
        }
        return sb.toString();
    }

    private ConcurrentHashMap<String, Object> collect(Throwable ex) throws Exception {
        ConcurrentHashMap<String, Object> infos = new ConcurrentHashMap<>();
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        infos.put("EXCEPETION_INFOS_STRING", trace.toString());

        ConcurrentHashMap<String, String> pkg = new ConcurrentHashMap<>();
        // A missing package throws here, which is why collect declares Exception; the throw skips
        // save and the upload alike.
        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        pkg.put("versionName", pi.versionName == null ? "" : pi.versionName);
        pkg.put("versionCode", String.valueOf(pi.versionCode));
        infos.put("PACKAGE_INFOS_MAP", pkg);

        infos.put("BUILD_INFOS_MAP", buildInfos());
        infos.put("SYSTEM_INFOS_MAP", settingsInfos(false));
        infos.put("SECURE_INFOS_MAP", settingsInfos(true));

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        Runtime rt = Runtime.getRuntime();
        infos.put("MEMORY_INFOS_STRING", "availMem=" + mi.availMem + " totalMem=" + mi.totalMem
                + " lowMemory=" + mi.lowMemory + " appMax=" + rt.maxMemory() + " appTotal=" + rt.totalMemory()
                + " appFree=" + rt.freeMemory());
        return infos;
    }

    private static ConcurrentHashMap<String, String> buildInfos() {
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        // field.get(null) reads the static Build constants. Null values are skipped because
        // ConcurrentHashMap refuses them. Arrays are written out element by element, e.g.
        // "[arm64-v8a, armeabi-v7a]".
        for (Field field : Build.class.getFields()) {
            try {
                Object value = field.get(null);
                if (value != null) {
                    map.put(field.getName(), value instanceof Object[] ? Arrays.toString((Object[]) value) : value.toString());
                }
            } catch (IllegalAccessException ignored) {
                // only public fields are read
            }
        }
        return map;
    }

    /** Current values of the settings named by the String constants of Settings.System or .Secure. */
    private ConcurrentHashMap<String, String> settingsInfos(boolean secure) {
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        ContentResolver cr = context.getContentResolver();
        for (Field field : (secure ? Settings.Secure.class : Settings.System.class).getFields()) {
            try {
                // Only String constants name settings; int or Uri constants are skipped. Null
                // values are left out for the same map reason as above.
                if (field.getType() == String.class) {
                    String name = (String) field.get(null);
                    String value = secure ? Settings.Secure.getString(cr, name) : Settings.System.getString(cr, name);
                    if (value != null) {
                        map.put(field.getName(), value);
                    }
                }
            } catch (Exception e) {
                // settings the app may not read are left out
            }
        }
        return map;
    }

    private void save(ConcurrentHashMap<String, Object> infos) throws IOException {
        File dir = new File(logDir);
        // If the folder cannot be made, no file is written, but uncaughtException still passes the
        // map to the uploader.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The name is stamped to the second, so two crashes within the same second write to the
        // same file and the later one replaces the first.
        File file = new File(dir, "crash-" + DateUtils.getCurrentDate("yyyyMMdd-HHmmss") + ".log");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(String.valueOf(infos.get("EXCEPETION_INFOS_STRING")));
            // These casts match the types collect stored under each key; getInfosStr writes
            // nothing for a null map.
            writer.write("\n--- package\n" + getInfosStr((ConcurrentHashMap<?, ?>) infos.get("PACKAGE_INFOS_MAP")));
            writer.write("--- build\n" + getInfosStr((ConcurrentHashMap<?, ?>) infos.get("BUILD_INFOS_MAP")));
            writer.write("--- memory\n" + infos.get("MEMORY_INFOS_STRING") + "\n");
        }
    }
}
