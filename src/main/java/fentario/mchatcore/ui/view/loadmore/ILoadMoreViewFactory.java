/*
 * A factory hands out a footer object. Through init, that footer gets a way to add its view under
 * the list and a tap listener, and then it is switched among its three states as loading proceeds.
 * init comes first, because it supplies the adder the footer uses to place its view.
 */
package fentario.mchatcore.ui.view.loadmore;

import android.view.View;

/**
 * Makes the footer shown under a list that loads more pages.
 */
public interface ILoadMoreViewFactory {

    ILoadMoreView madeLoadMoreView();

    /** The footer's states. */
    interface ILoadMoreView {
        void init(FootViewAdder adder, View.OnClickListener onClickRefreshListener);

        void showNormal();

        void showLoading();

        void showNomore();
    }

    /** Adds a footer view to the list and returns it. */
    interface FootViewAdder {
        View addFootView(int layoutId);
    }
}
