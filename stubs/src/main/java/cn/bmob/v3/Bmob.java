/* Stand-in for the Bmob cloud SDK entry point: instead of a cloud service it keeps every table as a
 * JSON array in a file under the application's files dir (files/bmob/<TableName>.json). Table work
 * runs at once on the calling thread under one lock; results reach the listeners later, posted to
 * the main looper as a network library would deliver them. */
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import cn.bmob.v3.exception.BmobException;

public final class Bmob {

    private static final Object LOCK = new Object();
    private static Context appContext;
    private static Handler mainHandler;

    private Bmob() {
    }

    /** Remembers the application context, for the files dir. */
    public static void initialize(Context context, String applicationKey) {
        synchronized (LOCK) {
            appContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }
    }

    static Object lock() {
        return LOCK;
    }

    /** Posts a callback to the main looper. */
    static void deliver(Runnable callback) {
        Handler handler;
        synchronized (LOCK) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        handler.post(callback);
    }

    /** The directory holding the table files; call with LOCK held. */
    private static File tableDir() throws BmobException {
        if (appContext == null) {
            throw new BmobException(BmobException.NOT_INITIALIZED,
                    "Bmob.initialize must be called before using tables");
        }
        File dir = new File(appContext.getFilesDir(), "bmob");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new BmobException(BmobException.STORAGE_FAILED, "cannot create " + dir);
        }
        return dir;
    }

    private static File tableFile(String table) throws BmobException {
        if (table == null || table.isEmpty() || !table.matches("[A-Za-z0-9_]+")) {
            throw new BmobException(BmobException.STORAGE_FAILED, "bad table name: " + table);
        }
        return new File(tableDir(), table + ".json");
    }

    /** Reads all rows of a table (empty if it has none yet); call with LOCK held. */
    static JSONArray readTable(String table) throws BmobException {
        File file = tableFile(table);
        if (!file.exists()) {
            return new JSONArray();
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? new JSONArray() : new JSONArray(text);
        } catch (IOException | JSONException e) {
            throw new BmobException(BmobException.STORAGE_FAILED, "cannot read table " + table, e);
        }
    }

    /** Replaces all rows of a table, through a temporary file; call with LOCK held. */
    static void writeTable(String table, JSONArray rows) throws BmobException {
        File file = tableFile(table);
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(rows.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new BmobException(BmobException.STORAGE_FAILED, "cannot write table " + table, e);
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new BmobException(BmobException.STORAGE_FAILED, "cannot replace table " + table);
        }
    }
}
