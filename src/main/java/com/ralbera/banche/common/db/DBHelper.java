package com.ralbera.banche.common.db;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The city database ships prebuilt in the assets (city.db); createDataBase copies it to the
 * app's database folder, where the city pickers open it by name.
 */
public class DBHelper {
    private static final String DB_NAME = "city.db";
    private final Context context;
    private final boolean replace;

    /**
     * @param replace true copies the asset again even when the database is there already; false
     *                copies it only when it is missing.
     */
    public DBHelper(Context context, boolean replace) {
        this.context = context;
        this.replace = replace;
    }

    public void createDataBase() throws IOException {
        File db = context.getDatabasePath(DB_NAME);
        if (db.exists() && !replace) {
            return;
        }
        File dir = db.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File tmp = new File(db.getPath() + ".tmp");
        try (InputStream in = context.getAssets().open(DB_NAME); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        if (!tmp.renameTo(db)) {
            throw new IOException("cannot write " + db);
        }
    }
}
