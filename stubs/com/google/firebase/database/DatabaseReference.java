/* Stands in for Firebase Realtime Database's DatabaseReference. Its server can't be had, so
 * this class holds the server's data: one tree in memory for the process, seeded once from
 * database.json beside it. Inner nodes are TreeMaps (children in key order), leaves are
 * Strings, Numbers and Booleans; an empty node is removed. Listeners hear later, on the main
 * looper, with a copy of the value taken at the time of the write. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

public class DatabaseReference {

    private static Object tree = seed();
    private static final List<Listener> listeners = new ArrayList<>();
    private static long lastPush;

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Any characters are accepted in a key here, whereas Firebase's child() throws
     * DatabaseException on '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String name) {
        StringBuilder b = new StringBuilder(path);
        for (String key : name.split("/")) {
            if (key.isEmpty()) continue;
            if (b.length() > 0) b.append('/');
            b.append(key);
        }
        return new DatabaseReference(b.toString());
    }

    /** A new child whose key sorts after every key pushed before it: microseconds, kept rising. */
    public DatabaseReference push() {
        // Keys come out as a minus sign and 19 zero-padded digits, so a clock of 1,000 ms gives
        // -0000000000001000000, whereas Firebase's push IDs encode the time in letters and digits
        // and end in random characters.
        lastPush = Math.max(System.currentTimeMillis() * 1000, lastPush + 1);
        return child(String.format(Locale.US, "-%019d", lastPush));
    }

    /** Stores the value here (null removes the node) and tells every listener at, above or below. */
    public void setValue(Object value) {
        tree = put(tree, path.isEmpty() ? new String[0] : path.split("/"), 0, toTree(value));
        for (Listener l : new ArrayList<>(listeners)) {
            if (l.path.isEmpty() || path.isEmpty() || l.path.equals(path)
                    || l.path.startsWith(path + "/") || path.startsWith(l.path + "/")) {
                l.post();
            }
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Listener l = new Listener(path, listener, false);
        listeners.add(l);
        l.post();
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Listener(path, listener, true).post();
    }

    public void removeEventListener(ValueEventListener listener) {
        for (Iterator<Listener> it = listeners.iterator(); it.hasNext(); ) {
            Listener l = it.next();
            if (l.listener == listener && l.path.equals(path)) it.remove();
        }
    }

    @Override
    public String toString() {
        // Gives only the path, such as /users/abc, whereas Firebase gives the database's full URL.
        return "/" + path;
    }

    private static final class Listener {
        final String path;
        final ValueEventListener listener;
        final boolean once;

        Listener(String path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }

        void post() {
            final DataSnapshot snapshot = new DataSnapshot(copy(new DataSnapshot(tree).child(path).getValue()));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (once || listeners.contains(Listener.this)) listener.onDataChange(snapshot);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) return value;
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) map.remove(keys[i]);
        else map.put(keys[i], child);
        return map.isEmpty() ? null : map;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) map.put((String) e.getKey(), copy(e.getValue()));
        return map;
    }

    /** A model is stored by its instance fields; Strings, Numbers, Booleans and Maps as they are. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) put(map, String.valueOf(e.getKey()), toTree(e.getValue()));
            } else {
                // Every non-static, non-transient field is read, private ones too, and no getter
                // is, whereas Firebase maps public fields and public getters.
                for (Field f : fields(value.getClass())) put(map, f.getName(), toTree(f.get(value)));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return map.isEmpty() ? null : map;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        if (value != null) map.put(key, value);
    }

    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static Object seed() {
        try (InputStream in = DatabaseReference.class.getResourceAsStream("database.json")) {
            return fromJson(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (Exception e) {
            throw new RuntimeException("database.json", e);
        }
    }

    private static Object fromJson(Object json) throws Exception {
        if (!(json instanceof JSONObject)) return json == JSONObject.NULL ? null : json;
        JSONObject o = (JSONObject) json;
        Map<String, Object> map = new TreeMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String key = it.next();
            put(map, key, fromJson(o.get(key)));
        }
        return map.isEmpty() ? null : map;
    }
}
