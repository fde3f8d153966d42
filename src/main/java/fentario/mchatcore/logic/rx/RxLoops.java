/*
 * Static entry point returning a load-more Boolean stream for a RecyclerView scroll.
 */
package fentario.mchatcore.logic.rx;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.core.Observable;

public abstract class RxLoops {
    public static Observable<Boolean> loadMore(RecyclerView rv, int gap) {
        return new LastItemObservable(rv, gap);
    }
}
