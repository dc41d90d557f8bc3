package com.ralbera.banche.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ralbera.banche.ui.R;

import java.io.File;
import java.io.IOException;

/**
 * The local city database (city.db, table city with one row per name of the cities list that
 * the city pickers show). createDataBase builds it into a temp file first, so a failed build
 * leaves an existing database as it was.
 */
public class DBHelper {
    private static final String DB_NAME = "city.db";
    private final Context context;
    private final boolean rebuild;

    /**
     * @param rebuild true builds the database again even when it exists; false builds it only
     *                when it is missing.
     */
    public DBHelper(Context context, boolean rebuild) {
        this.context = context;
        this.rebuild = rebuild;
    }

    public void createDataBase() throws IOException {
        File db = context.getDatabasePath(DB_NAME);
        if (db.exists() && !rebuild) {
            return;
        }
        File dir = db.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File tmp = new File(db.getPath() + ".tmp");
        SQLiteDatabase.deleteDatabase(tmp);
        try {
            SQLiteDatabase sql = SQLiteDatabase.openOrCreateDatabase(tmp, null);
            try {
                sql.beginTransaction();
                sql.execSQL("CREATE TABLE city (_id INTEGER PRIMARY KEY, name TEXT NOT NULL)");
                ContentValues values = new ContentValues();
                for (String name : context.getResources().getStringArray(R.array.cities)) {
                    values.put("name", name);
                    sql.insertOrThrow("city", null, values);
                }
                sql.setTransactionSuccessful();
            } finally {
                if (sql.inTransaction()) {
                    sql.endTransaction();
                }
                sql.close();
            }
        } catch (SQLException e) {
            throw new IOException("cannot build " + DB_NAME, e);
        }
        if (!tmp.renameTo(db)) {
            throw new IOException("cannot write " + db);
        }
    }
}
