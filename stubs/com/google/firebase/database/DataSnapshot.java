/* Stands in for Firebase Realtime Database's DataSnapshot: a copy of one node of the in-memory
 * tree (see DatabaseReference), taken when it was written. */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) children.add(new DataSnapshot(child));
        }
        return children;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    /** The raw value: a Map, String, Number or Boolean, or null when nothing is here. */
    public Object getValue() {
        return value;
    }

    /** Builds a model back through its no-argument constructor and its fields. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value)) return value;
        if (!(value instanceof Map)) {
            // Coerces leaves through their text here, whereas Firebase throws DatabaseException
            // when the types don't match.
            if (type == String.class) return value.toString();
            if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(value.toString());
            BigDecimal n = new BigDecimal(value.toString());
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            return n.doubleValue();
        }
        try {
            Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            Object model = c.newInstance();
            // Sets private fields too, whereas Firebase maps only public fields and setters.
            for (Field f : DatabaseReference.fields(type)) {
                Object v = ((Map<?, ?>) value).get(f.getName());
                if (v != null) f.set(model, convert(v, f.getType()));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
