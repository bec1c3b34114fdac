/* Stand-in for the Bmob cloud SDK's query: collects equality conditions and a limit, then reads the
 * named local table and hands the matching rows, as a JSONArray, to the listener on the main
 * thread. */
package cn.bmob.v3;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

public class BmobQuery<T> {

    private final String tableName;
    private final Map<String, Object> equalTo = new LinkedHashMap<>();
    /** Zero means no limit: every matching row is returned. */
    private int limit;

    public BmobQuery(String tableName) {
        this.tableName = tableName;
    }

    /** Keeps only rows whose field {@code key} equals {@code value}. */
    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    /** Returns at most {@code limit} rows (zero or less: no limit). */
    public void setLimit(int limit) {
        this.limit = Math.max(0, limit);
    }

    /** Reads the table given to the constructor and reports the matching rows in table order. */
    public void findObjectsByTable(final QueryListener<JSONArray> listener) {
        JSONArray found = null;
        BmobException error = null;
        synchronized (Bmob.lock()) {
            try {
                JSONArray rows = Bmob.readTable(tableName);
                found = new JSONArray();
                for (int i = 0; i < rows.length() && (limit == 0 || found.length() < limit); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    if (row != null && matches(row)) {
                        found.put(row);
                    }
                }
            } catch (BmobException e) {
                error = e;
            }
        }
        if (listener != null) {
            final JSONArray result = error == null ? found : null;
            final BmobException failure = error;
            Bmob.deliver(() -> listener.done(result, failure));
        }
    }

    private boolean matches(JSONObject row) {
        for (Map.Entry<String, Object> condition : equalTo.entrySet()) {
            Object stored = row.isNull(condition.getKey()) ? null : row.opt(condition.getKey());
            if (!sameValue(stored, condition.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameValue(Object stored, Object wanted) {
        if (stored == null || wanted == null) {
            return stored == null && wanted == null;
        }
        if (stored instanceof Number && wanted instanceof Number) {
            return ((Number) stored).doubleValue() == ((Number) wanted).doubleValue();
        }
        if (wanted instanceof Character) {
            return stored.equals(wanted.toString());
        }
        return stored.equals(wanted);
    }
}
