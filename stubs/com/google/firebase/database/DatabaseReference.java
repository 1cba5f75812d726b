// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path in the in-memory
// tree. Reads answer later on the main looper, as the real client answers asynchronously.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class DatabaseReference {

    private static long lastPushTime;

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    /** A new child with a unique key; keys made later sort after keys made earlier. */
    public DatabaseReference push() {
        // Keys here are a dash and 13 digits of milliseconds, unlike Firebase's 20-character push
        // ids.
        synchronized (DatabaseReference.class) {
            lastPushTime = Math.max(lastPushTime + 1, System.currentTimeMillis());
            return child(String.format("-%013d", lastPushTime));
        }
    }

    /** Every read is already served from memory, so there is nothing more to keep. */
    public void keepSynced(boolean keepSynced) {
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object value;
                synchronized (database) {
                    value = DataSnapshot.copy(path.isEmpty() ? database.root : walk(path.split("/").length, false));
                }
                listener.onDataChange(new DataSnapshot(value));
            }
        });
    }

    /** Writes a String, number, Boolean or Map (of those) here; null removes the node. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        synchronized (database) {
            if (path.isEmpty()) {
                database.root.clear();
                if (value instanceof Map) {
                    database.root.putAll((Map<String, Object>) DataSnapshot.copy(value));
                }
                return;
            }
            Object parent = walk(path.split("/").length - 1, value != null);
            String key = path.substring(path.lastIndexOf('/') + 1);
            if (value == null && parent instanceof Map) {
                ((Map<String, Object>) parent).remove(key);
            } else if (value != null) {
                ((Map<String, Object>) parent).put(key, DataSnapshot.copy(value));
            }
        }
    }

    /** The node at the first depth keys of this path; with create, missing nodes are made. */
    @SuppressWarnings("unchecked")
    private Object walk(int depth, boolean create) {
        Object node = database.root;
        String[] keys = path.split("/");
        for (int i = 0; i < depth; i++) {
            Object next = node instanceof Map ? ((Map<String, Object>) node).get(keys[i]) : null;
            if (create && !(next instanceof Map)) {
                next = DataSnapshot.newNode();
                ((Map<String, Object>) node).put(keys[i], next);
            }
            node = next;
        }
        return node;
    }
}
