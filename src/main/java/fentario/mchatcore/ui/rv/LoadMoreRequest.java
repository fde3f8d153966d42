package fentario.mchatcore.ui.rv;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * to load data
 * @param <T> payload data
 */
public interface LoadMoreRequest<T> {
    /**
     * called when should load more data
     *
     * @param version the current version, default start from 1
     * @return the observable
     */
    Observable<List<T>> loadData(int version);
}
