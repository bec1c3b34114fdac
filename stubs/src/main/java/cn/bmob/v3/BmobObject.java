/* Stand-in for the Bmob cloud SDK's row base class: save() writes the subclass's own fields, read by
 * reflection, as a new row of the local table named after the subclass (RadioUser -> RadioUser.json),
 * and hands the generated objectId to the listener on the main thread. */
package cn.bmob.v3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

public class BmobObject {

    /** Appends this object as a new row and reports its objectId (or the error) to the listener. */
    public void save(final SaveListener<String> listener) {
        String id = null;
        BmobException error = null;
        synchronized (Bmob.lock()) {
            try {
                String table = getClass().getSimpleName();
                JSONArray rows = Bmob.readTable(table);
                String newId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                JSONObject row = toRow();
                row.put("objectId", newId);
                row.put("createdAt", now);
                row.put("updatedAt", now);
                rows.put(row);
                Bmob.writeTable(table, rows);
                id = newId;
            } catch (BmobException e) {
                error = e;
            } catch (JSONException | IllegalAccessException e) {
                error = new BmobException(BmobException.STORAGE_FAILED, "cannot store row", e);
            }
        }
        if (listener != null) {
            final String result = id;
            final BmobException failure = error;
            Bmob.deliver(() -> listener.done(result, failure));
        }
    }

    /** The subclass fields (not static or transient) with non-null values, as a JSON row. */
    private JSONObject toRow() throws JSONException, IllegalAccessException {
        JSONObject row = new JSONObject();
        for (Class<?> c = getClass(); c != null && c != BmobObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isSynthetic() || row.has(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(this);
                if (value == null) {
                    continue;
                }
                if (value instanceof String || value instanceof Number
                        || value instanceof Boolean) {
                    row.put(field.getName(), value);
                } else if (value instanceof Character) {
                    row.put(field.getName(), value.toString());
                } else {
                    row.put(field.getName(), String.valueOf(value));
                }
            }
        }
        return row;
    }
}
