/*
 * Turns a RecyclerView's scroll position into a Boolean stream for load-more triggers. On
 * subscribe it emits an initial true, then registers a scroll listener that emits true on downward
 * scrolls while the visible window is within gap items of the end. Disposing the subscription
 * removes the listener from the RecyclerView.
 */
package fentario.mchatcore.logic.rx;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding4.InitialValueObservable;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class LastItemObservable extends InitialValueObservable<Boolean> {
    private RecyclerView rv;
    private int gap;

    /**
     * The initial true lets a subscriber load its first page without waiting for a scroll.
     */
    @Override protected Boolean getInitialValue() {
        return true;
    }

    public LastItemObservable(RecyclerView rv, int gap) {
        this.rv = rv;
        this.gap = gap;
    }

    /**
     * The layout manager must be a LinearLayoutManager, or the cast fails.
     */
    private boolean isLastItem() {
        LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
        int visibleItemCount = llm.getChildCount();
        int totalItemCount = llm.getItemCount();
        int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();

        // With 5 visible, the first visible at 14, gap 2 and 20 items, 5 + 14 + 2 = 21 >= 20, so
        // this returns true.
        if ((visibleItemCount + firstVisibleItemPosition + gap) >= totalItemCount) {
            return true;
        }
        return false;
    }

    @Override protected void subscribeListener(Observer<? super Boolean> observer) {
        Listener listener = new Listener(observer, rv);
        // The listener is handed to the observer as its Disposable before it is attached, so
        // disposing it detaches the scroll listener.
        observer.onSubscribe(listener);
        rv.addOnScrollListener(listener);
    }

    class Listener extends RecyclerView.OnScrollListener implements Disposable {
        private Observer<? super Boolean> child;
        private RecyclerView rv;
        private boolean done = false;

        public Listener(Observer<? super Boolean> child, RecyclerView rv) {
            this.child = child;
            this.rv = rv;
        }

        @Override public void dispose() {
            if (rv != null) {
                done = true;
                rv.removeOnScrollListener(this);
            }
        }

        @Override public boolean isDisposed() {
            return done;
        }

        @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        /**
         * Only downward scrolls count, and each such scroll event near the end emits again, so
         * subscribers may get repeated true values.
         */
        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && isLastItem()) {
                Log.d("load-more", "last item");
                child.onNext(true);
            }
        }
    }
}
