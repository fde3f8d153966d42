// Stands in for Firebase Realtime Database (the library and its server are not available here).
// The database is one in-memory JSON tree in this process. References read and write it, and
// listeners get their events on the main thread, as the real client delivers them: a value
// listener gets the node at once and again whenever it changes, a child listener gets each child
// as added and then additions, changes and removals. loadJson replaces the whole tree, so a
// caller can serve the app's settings nodes (for example settings_general and region_list).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    /** Beans map by field name, or by @PropertyName where a field has one. */
    static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field field) {
                    PropertyName name = field.getAnnotation(PropertyName.class);
                    return name != null ? name.value() : field.getName();
                }
            })
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    private static FirebaseDatabase sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> mRegistrations = new ArrayList<>();
    private Object mRoot;

    /** One attached listener, with the node value it was last told about. */
    private static class Registration {
        final List<String> path;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean once;
        Object lastValue;

        Registration(List<String> path, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
            this.path = path;
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.once = once;
        }
    }

    /**
     * Needs no FirebaseApp here, unlike the real getInstance, which throws IllegalStateException
     * when the default app is not initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase();
        }
        return sInstance;
    }

    /** Replaces the whole tree with the given JSON object and tells every listener what changed. */
    public static void loadJson(String json) {
        getInstance().write(Collections.emptyList(), GSON.fromJson(json, Object.class));
    }

    /**
     * Does nothing here: there is no disk cache and no order check; the real call turns on the
     * disk cache and throws DatabaseException once the instance has been used.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    static Object childOf(Object node, String key) {
        return children(node).get(key);
    }

    /** The children of a node by key; a list's children are keyed by index. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> children(Object node) {
        Map<String, Object> children = new LinkedHashMap<>();
        if (node instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
                if (e.getValue() != null) {
                    children.put(e.getKey(), e.getValue());
                }
            }
        } else if (node instanceof List) {
            List<Object> list = (List<Object>) node;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    children.put(String.valueOf(i), list.get(i));
                }
            }
        }
        return children;
    }

    synchronized Object read(List<String> path) {
        Object node = mRoot;
        for (String key : path) {
            node = childOf(node, key);
        }
        return node;
    }

    /**
     * Writes a value (a bean, map, list, string, number or boolean; null deletes) at a path. Nodes
     * on the path are copied, never changed in place, so snapshots already handed out stay as
     * they were.
     */
    synchronized void write(List<String> path, Object value) {
        Object plain = value == null ? null : GSON.fromJson(GSON.toJsonTree(value), Object.class);
        mRoot = replace(mRoot, path, 0, plain);
        for (Registration registration : new ArrayList<>(mRegistrations)) {
            dispatch(registration, false);
        }
    }

    private static Object replace(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> copy = children(node);
        String key = path.get(index);
        Object child = replace(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    synchronized void register(List<String> path, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
        Registration registration = new Registration(path, valueListener, childListener, once);
        mRegistrations.add(registration);
        dispatch(registration, true);
    }

    synchronized void unregister(Object listener) {
        for (Registration registration : new ArrayList<>(mRegistrations)) {
            if (registration.valueListener == listener || registration.childListener == listener) {
                mRegistrations.remove(registration);
            }
        }
    }

    /** Posts the events the node's change since the registration's last look calls for. */
    private void dispatch(Registration registration, boolean first) {
        Object value = read(registration.path);
        Object last = registration.lastValue;
        registration.lastValue = value;
        String key = registration.path.isEmpty() ? null : registration.path.get(registration.path.size() - 1);
        if (registration.valueListener != null) {
            if (first || !Objects.equals(last, value)) {
                if (registration.once) {
                    mRegistrations.remove(registration);
                }
                DataSnapshot snapshot = new DataSnapshot(key, value);
                post(registration, () -> registration.valueListener.onDataChange(snapshot));
            }
            return;
        }
        Map<String, Object> before = children(last);
        Map<String, Object> after = children(value);
        String previous = null;
        for (Map.Entry<String, Object> child : after.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
            String previousKey = previous;
            if (!before.containsKey(child.getKey())) {
                post(registration, () -> registration.childListener.onChildAdded(snapshot, previousKey));
            } else if (!Objects.equals(before.get(child.getKey()), child.getValue())) {
                post(registration, () -> registration.childListener.onChildChanged(snapshot, previousKey));
            }
            previous = child.getKey();
        }
        for (Map.Entry<String, Object> child : before.entrySet()) {
            if (!after.containsKey(child.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                post(registration, () -> registration.childListener.onChildRemoved(snapshot));
            }
        }
    }

    /** Delivers on the main thread, unless the listener was removed (or was a single read) meanwhile. */
    private void post(Registration registration, Runnable event) {
        mMainHandler.post(() -> {
            synchronized (this) {
                if (!registration.once && !mRegistrations.contains(registration)) {
                    return;
                }
            }
            event.run();
        });
    }
}
