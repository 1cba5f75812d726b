// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): an unchanging copy of the
// value at one path. Children come in Firebase's key order: integer keys first, in number order, then
// the other keys in string order.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null && !(value instanceof Map && ((Map<?, ?>) value).isEmpty());
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    /** The value as the given type; a value of another type throws, as in Firebase. */
    public <T> T getValue(Class<T> valueType) {
        // This casts and never converts: a stored Long read as Integer throws here, while Firebase
        // converts it.
        return value == null ? null : valueType.cast(value);
    }

    static Map<String, Object> newNode() {
        return new TreeMap<>((a, b) -> {
            Integer x = asInteger(a), y = asInteger(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            return x != null ? -1 : y != null ? 1 : a.compareTo(b);
        });
    }

    private static Integer asInteger(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A deep copy whose maps keep Firebase's key order. */
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> node = newNode();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            if (entry.getValue() != null) {
                node.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
        }
        return node;
    }

    /** JSON objects become nodes; arrays become nodes keyed by index, as Firebase stores them. */
    static Map<String, Object> fromJson(Object json) throws JSONException {
        Map<String, Object> node = newNode();
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                put(node, String.valueOf(i), array.get(i));
            }
        } else {
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(node, key, object.get(key));
            }
        }
        return node;
    }

    private static void put(Map<String, Object> node, String key, Object value) throws JSONException {
        if (value instanceof JSONObject || value instanceof JSONArray) {
            node.put(key, fromJson(value));
        } else if (value != JSONObject.NULL) {
            node.put(key, value);
        }
    }
}
