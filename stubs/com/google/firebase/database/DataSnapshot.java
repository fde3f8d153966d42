// Stands in for Firebase Realtime Database's DataSnapshot: an unchanging copy of one node of the
// in-memory tree kept by the FirebaseDatabase stand-in (the library is not available here).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String mKey;
    private final Object mValue;

    DataSnapshot(String key, Object value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public boolean exists() {
        return mValue != null;
    }

    /** The node as Map, List, String, Long, Double or Boolean; null when it does not exist. */
    public Object getValue() {
        return mValue;
    }

    /** Maps the node onto a bean, by field name or @PropertyName; null when it does not exist. */
    public <T> T getValue(Class<T> valueType) {
        if (mValue == null) {
            return null;
        }
        // A type mismatch throws Gson's JsonSyntaxException here, not the real client's
        // DatabaseException.
        return FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(mValue), valueType);
    }

    public DataSnapshot child(String path) {
        Object value = mValue;
        String key = mKey;
        for (String part : FirebaseDatabase.split(path)) {
            value = FirebaseDatabase.childOf(value, part);
            key = part;
        }
        return new DataSnapshot(key, value);
    }

    public long getChildrenCount() {
        return FirebaseDatabase.children(mValue).size();
    }

    /**
     * Children come in stored order here; the real snapshot iterates them by priority, then key.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        for (Map.Entry<String, Object> child : FirebaseDatabase.children(mValue).entrySet()) {
            list.add(new DataSnapshot(child.getKey(), child.getValue()));
        }
        return list;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + mKey + ", value = " + mValue + " }";
    }
}
