/*
 * Turns a Firebase Realtime Database location into an RxJava Observable that emits the node's
 * value, decoded into a given class, each time the value changes. ref walks the path segments from
 * the database root and wraps the resulting reference. Each subscription registers its own
 * Listener, which is both the Firebase ValueEventListener and the Disposable given to the
 * observer. Disposing removes the listener, and a cancelled read is sent as onError and ends the
 * stream. The shown code never calls onComplete.
 */
package fentario.mchatcore.firebase.database;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import fentario.mchatcore.util.MoLog;

public abstract class RxFirebaseDatabase {

    /**
     * Segments are appended in order: ref(X.class, "a", "b") reads root/a/b, and no segments read
     * the database root itself.
     */
    static public <T> io.reactivex.rxjava3.core.Observable<T> ref(Class<?> template, String... paths) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        for (String p : paths) {
            MoLog.d(ObservableFirebaseValue.getTag(), p);
            reference = reference.child(p);
        }
        return new ObservableFirebaseValue<T>(reference, template);
    }

    static class ObservableFirebaseValue<T> extends io.reactivex.rxjava3.core.Observable<T> {

        private DatabaseReference reference;
        private Class<?> template;
        private static final String TAG = "ObservableFirebaseValue";

        static String getTag(){
            return TAG;
        }
        public ObservableFirebaseValue(DatabaseReference reference, Class<?> template) {
            this.reference = reference;
            this.template = template;
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
           // If attaching the listener throws, the exception is only printed and the observer
           // still receives onSubscribe.
           Listener l = new Listener(observer, reference, template);
            try {
                reference.addValueEventListener(l);
            }catch (Exception e){
                e.printStackTrace();
            }
            observer.onSubscribe(l);
        }

        class Listener implements ValueEventListener, Disposable {

            private DatabaseReference reference;
            private Class<?> clazz;
            private Observer<? super T> child;
            /**
             * Set by dispose; both callbacks check it, so events that arrive after disposal are
             * dropped.
             */
            private boolean done;

            public Listener(Observer<? super T> child, DatabaseReference reference, Class<?> clazz) {
                this.child = child;
                this.reference = reference;
                this.clazz = clazz;
            }

            @Override
            public void dispose() {
                done = true;
                reference.removeEventListener(this);
            }

            @Override
            public boolean isDisposed() {
                return done;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // The guard makes sure onError is delivered at most once and is followed by
                // removal of the listener.
                if (!isDisposed()) {
                    this.child.onError(new Exception(error.getMessage()));
                    dispose();
                }
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (!isDisposed()) {
                    MoLog.d(ObservableFirebaseValue.getTag(), dataSnapshot.getKey());
                    MoLog.d(ObservableFirebaseValue.getTag(), dataSnapshot.toString());
                    MoLog.d(ObservableFirebaseValue.getTag(), "children count:"+ dataSnapshot.getChildrenCount());
                    T t = null;
                    try {
                        // Unchecked cast to T; a decoding exception or a null value leaves t null,
                        // so nothing is emitted for that change.
                        t = (T) dataSnapshot.getValue(clazz);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (t != null) {
                        this.child.onNext(t);
                    }
                }
            }
        }
    }
}
