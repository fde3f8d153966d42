/*
 * Factory for a load-more footer: once init adds the footer layout, each show method switches its
 * loading indicator and tap-to-refresh listener between loading, no-more and normal states.
 */
package fentario.mchatcore.ui.view.loadmore;

import android.view.View;

import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.rings.R;

public class DefaultLoadMoreViewFooter implements ILoadMoreViewFactory {
    @Override
    public ILoadMoreView madeLoadMoreView() {
        return new LoadMoreHelper();
    }

    private class LoadMoreHelper implements ILoadMoreView {
        protected View footerView;
        protected BallPulseLoadingView footerBar;
        protected View.OnClickListener onClickRefreshListener;

        /**
         * Must run before any show method, since they use the footer view and bar set here; it
         * leaves the footer in the normal state.
         */
        public void init(FootViewAdder adder, View.OnClickListener onClickRefreshListener) {
            footerView = adder.addFootView(R.layout.load_more_loading_layout);
            footerBar = (BallPulseLoadingView) footerView.findViewById(R.id.loading_bar);
            this.onClickRefreshListener = onClickRefreshListener;
            showNormal();
        }

        public void showLoading() {
            footerBar.setVisibility(View.VISIBLE);
            // Clearing the listener means taps cannot start another refresh while one is loading.
            footerView.setOnClickListener(null);
        }

        public void showNomore() {
            footerBar.setVisibility(View.GONE);
            footerView.setOnClickListener(null);
        }

        public void showNormal() {
            footerBar.setVisibility(View.VISIBLE);
            footerView.setOnClickListener(onClickRefreshListener);
        }
    }
}
