/*
 * Pages a list into a RecyclerView: a last-item event stream drives calls to
 * LoadMoreRequest.loadData with a page counter, and each non-empty page is appended to the held
 * list and redrawn. request resets the list and counter and returns that pipeline, so nothing
 * loads until the caller subscribes to it. When a load-more layout is set and at least limit items
 * are held, one extra footer row of view type 0 follows the data. Builder collects the factory,
 * page size, footer layout and RecyclerView, and build derives the last-item stream from the
 * RecyclerView.
 */
package fentario.mchatcore.ui.rv;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import fentario.mchatcore.logic.rx.RxLoops;

/**
 * The adapter support load more
 * @param <T> the payload data
 */
public class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.BaseViewHolder<T>> {
    private List<T> data = new ArrayList<>();
    /**
     * Page number passed to loadData; starts at 1, is reset by request and rises by one only after
     * a non-empty page.
     */
    private int counter = 1;
    private int limit = 50;
    private LoadMoreRequest<T> request;
    /**
     * Set while a page request is outstanding, so the filter in start drops last-item events until
     * that page arrives, completes or fails.
     */
    private AtomicBoolean isLoading = new AtomicBoolean(false);
    private int loadingMoreResource = -1;
    private VHFactory<T> vhFactory;
    private Observable<Boolean> lastItemObservable;
    private Dialog loadingDialog;
    private View loadMoreView;
    private RecyclerView rv;

    private BaseAdapter(Builder<T> builder) {
        this.vhFactory = builder.vhFactory;
        this.lastItemObservable = builder.lastItemObservable;
        this.limit = builder.limit;
        this.loadingMoreResource = builder.loadingMoreResource;
        this.loadingDialog = builder.loadingDialog;
        this.rv = builder.rv;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> viewHolder, int position) {
        // The footer sits at position data.size(), so binding it would read past the end of the
        // list.
        if (getItemViewType(position) == 0) { // ignore load more view
            return;
        }

        viewHolder.bind(data.get(position), position);
    }

    @Override
    public BaseAdapter.BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Also keeps the footer view; rv must have been set through the builder, as its
            // context inflates the layout.
            loadMoreView = LayoutInflater.from(rv.getContext()).inflate(loadingMoreResource, parent, false);
            return new BaseAdapter.BaseViewHolder<>(loadMoreView);
        }

        return vhFactory.create(parent);
    }
    
    private void appendData(List<T> data) {
        int oldCount = this.data.size();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    private void beginLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        isLoading.set(true);
    }

    private boolean showLoadMore() {
        // -1 means no load-more layout; the adapter and builder both default to -1, so build()
        // passes -1 unless loadMoreWith is called.
        return loadingMoreResource != -1;
    }

    private Observable<List<T>> start() {
        // Pages load only while the held item count is a multiple of limit, and no request
        // is in flight; a short or empty page stops further loads. Bursts of last-item events are
        // cut to one per 500 ms.
        return lastItemObservable.throttleFirst(500, TimeUnit.MILLISECONDS)
                .filter(discard -> data.size() % limit == 0 && !isLoading.get())
                .flatMap(discard -> {
                    // Example with limit 50: after two full pages data holds 100 items and counter
                    // is 3, so page 3 is requested; an empty list (0 % 50 == 0) lets the first
                    // event load page 1.
                    return request.loadData(counter)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> beginLoading())
                            .doOnNext(onNext -> {
                                // Clearing the flag before the page is applied lets later
                                // last-item events pass the filter again.
                                stopLoading();
                                // A null or empty page changes neither the list nor counter; only
                                // the view is refreshed.
                                if (onNext == null || onNext.size() == 0) {
                                    notifyDataSetChanged();
                                    return;
                                }

                                // success append data
                                BaseAdapter.this.appendData(onNext);
                                counter++;
                            })
                            .doOnComplete(() -> stopLoading())
                            .doOnError(onError -> stopLoading());
                });
    }

    private void stopLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        isLoading.set(false);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows, not even the footer.
        if (data == null || data.size() == 0) {
            return 0;
        }

        int size = data.size();
        // Example with limit 50 and a footer layout: 30 items give 30 rows, 50 items give 51, the
        // last being the footer.
        if (!showLoadMore() || size < limit) {
            return size;
        }

        return size + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) { // force to vhFactory
            return 1;
        }

        // Type 0 marks the footer, which exists only when getItemCount added one row past
        // data.size().
        if (showLoadMore() && position == getItemCount() - 1) {
            if (data.size() >= limit) {
                return 0;
            }
        }
        return 1;
    }

    /**
     * Invoke this to load data
     */
    public Observable<List<T>> request(LoadMoreRequest<T> request) {
        // State is cleared before the new request is stored, so old rows vanish at once and the
        // first page asked for is page 1.
        this.counter = 1;
        this.data.clear();
        notifyDataSetChanged();
        this.request = request;
        // Loading starts only when the caller subscribes to the returned Observable and stops when
        // that subscription is disposed.
        return start();
    }

    public static class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        protected void bind(T data, int position) {}
    }

    /**
     * the builder for BaseAdapter
     * @param <T> payload data
     */
    public static class Builder<T> {
        private VHFactory<T> vhFactory;
        private Observable<Boolean> lastItemObservable;
        /**
         * Page size: a load is allowed only while the held count is a multiple of it, and the
         * footer appears once this many items are held.
         */
        private int limit = 50;
        private int loadingMoreResource = -1;
        private Dialog loadingDialog;
        private int gap = 0;
        private RecyclerView rv;

        public Builder() {
        }

        /**
         * view holder factory to create
         */
        public Builder<T> vhFactory(VHFactory<T> vhFactory) {
            this.vhFactory = vhFactory;
            return this;
        }

        public Builder<T> limit(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * set the layout resource showing on load more
         */
        public Builder<T> loadMoreWith(@LayoutRes int s) {
            this.loadingMoreResource = s;
            return this;
        }

        public Builder<T> rv(RecyclerView rv) {
            this.rv = rv;
            return this;
        }

        /**
         * create a BaseAdapter
         */
        public BaseAdapter<T> build() {
            // No setter fills lastItemObservable, so build takes the stream from RxLoops.loadMore
            // with rv and gap; rv must be set before build.
            if (lastItemObservable == null) {
                lastItemObservable = RxLoops.loadMore(rv, gap);
            }

            return new BaseAdapter<>(this);
        }

        static VHFactory getVhFactory(Builder builder) {
            return builder.vhFactory;
        }

        static Observable getLastItemObservable(Builder builder) {
            return builder.lastItemObservable;
        }


        static int getLimit(Builder builder) {
            return builder.limit;
        }

        static int getLoadingMoreResource(Builder builder) {
            return builder.loadingMoreResource;
        }

        static Dialog getLoadingDialog(Builder builder) {
            return builder.loadingDialog;
        }

        static RecyclerView getRv(Builder builder) {
            return builder.rv;
        }
    }

    /**
     * Builds the view holder for each data row; the adapter creates the footer row itself.
     */
    public interface VHFactory<T> {
        BaseViewHolder<T> create(ViewGroup parent);
    }
}
