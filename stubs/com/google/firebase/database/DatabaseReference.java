// Stands in for Firebase Realtime Database's DatabaseReference: a path into the in-memory tree
// kept by the FirebaseDatabase stand-in (the library is not available here).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase mDatabase;
    private final List<String> mPath;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        mDatabase = database;
        mPath = path;
    }

    /**
     * No path check here; the real child throws DatabaseException on '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(mPath);
        childPath.addAll(FirebaseDatabase.split(path));
        return new DatabaseReference(mDatabase, childPath);
    }

    /** The last part of the path; null for the root. */
    public String getKey() {
        return mPath.isEmpty() ? null : mPath.get(mPath.size() - 1);
    }

    /**
     * The task is already complete here; the real one completes when the server accepts the write.
     */
    public Task<Void> setValue(Object value) {
        mDatabase.write(mPath, value);
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        mDatabase.register(mPath, listener, null, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        mDatabase.register(mPath, listener, null, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        mDatabase.register(mPath, null, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        mDatabase.unregister(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        mDatabase.unregister(listener);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", mPath);
    }
}
