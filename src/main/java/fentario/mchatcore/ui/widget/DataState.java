/*
 * Wraps a content view in a frame that also holds inflated loading, retry and empty views, and
 * keeps only one of the four visible. The manager's constructor finds the content view and puts
 * the wrapper into the content's old slot in its parent. It then inflates the state views from the
 * listener's layout ids or the static defaults and hands each view to the listener to attach its
 * events. After that, the show calls only switch visibility, and the layout keeps the last chosen
 * state so it can be shown again.
 */
package fentario.mchatcore.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fentario.rings.R;

/**
 * Loading / retry / empty states over a content view. The manager takes the content view out of
 * its parent, puts a {@link LoadingAndRetryLayout} in its place and shows one state at a time.
 */
public class DataState {

    public static class LoadingAndRetryManager {
        public static final int NO_LAYOUT_ID = 0;
        /** Default state layouts, set once at app start. */
        public static int BASE_LOADING_LAYOUT_ID = NO_LAYOUT_ID;
        public static int BASE_RETRY_LAYOUT_ID = NO_LAYOUT_ID;
        public static int BASE_EMPTY_LAYOUT_ID = NO_LAYOUT_ID;

        public LoadingAndRetryLayout mLoadingAndRetryLayout;

        /**
         * @param activityOrFragmentOrView an Activity (its content view is wrapped), a Fragment
         *                                 (its root view) or any View; a view without a parent is
         *                                 wrapped too, and the caller then uses the layout as root.
         */
        public LoadingAndRetryManager(Object activityOrFragmentOrView, OnLoadingAndRetryListener listener) {
            // A missing listener becomes one that does nothing, so the rest of the constructor
            // never checks for null.
            if (listener == null) {
                listener = new OnLoadingAndRetryListener() {
                    @Override
                    public void setRetryEvent(View retryView) {
                    }
                };
            }
            View content;
            Context context;
            if (activityOrFragmentOrView instanceof Activity) {
                Activity activity = (Activity) activityOrFragmentOrView;
                ViewGroup contentParent = activity.findViewById(android.R.id.content);
                // The first child of android.R.id.content is the view the activity set as its
                // content.
                content = contentParent.getChildAt(0);
                context = activity;
            } else if (activityOrFragmentOrView instanceof Fragment) {
                Fragment fragment = (Fragment) activityOrFragmentOrView;
                // getView() is null before the fragment has created its view and after that view
                // is destroyed, which ends in the IllegalStateException below.
                content = fragment.getView();
                context = fragment.getContext();
            } else if (activityOrFragmentOrView instanceof View) {
                content = (View) activityOrFragmentOrView;
                context = content.getContext();
            } else {
                throw new IllegalArgumentException("needs an Activity, a Fragment or a View");
            }
            if (content == null) {
                throw new IllegalStateException("no content view to wrap");
            }

            ViewGroup parent = (ViewGroup) content.getParent();
            // This check means a second manager over the same content reuses the wrapper instead
            // of nesting a new one inside it.
            if (parent instanceof LoadingAndRetryLayout) {
                // Wrapped before: build the state views again in the same layout.
                mLoadingAndRetryLayout = (LoadingAndRetryLayout) parent;
            } else {
                mLoadingAndRetryLayout = new LoadingAndRetryLayout(context);
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                if (parent != null) {
                    // The wrapper takes the content's index and layout params, so it sits in the
                    // parent exactly where the content was. The content then gets MATCH_PARENT
                    // params inside the wrapper.
                    int index = parent.indexOfChild(content);
                    parent.removeView(content);
                    if (lp != null) {
                        parent.addView(mLoadingAndRetryLayout, index, lp);
                    } else {
                        parent.addView(mLoadingAndRetryLayout, index);
                    }
                } else if (lp != null) {
                    mLoadingAndRetryLayout.setLayoutParams(lp);
                }
                mLoadingAndRetryLayout.setContentView(content);
            }

            // State views are added after the content, so the frame draws them on top of it.
            mLoadingAndRetryLayout.setLoadingView(pick(listener.generateLoadingLayoutId(), BASE_LOADING_LAYOUT_ID));
            mLoadingAndRetryLayout.setRetryView(pick(listener.generateRetryLayoutId(), BASE_RETRY_LAYOUT_ID));
            mLoadingAndRetryLayout.setEmptyView(pick(listener.generateEmptyLayoutId(), BASE_EMPTY_LAYOUT_ID));

            // Events are wired only for states that got a view, so the listener never receives
            // null.
            if (mLoadingAndRetryLayout.getLoadingView() != null) {
                listener.setLoadingEvent(mLoadingAndRetryLayout.getLoadingView());
            }
            if (mLoadingAndRetryLayout.getRetryView() != null) {
                listener.setRetryEvent(mLoadingAndRetryLayout.getRetryView());
            }
            if (mLoadingAndRetryLayout.getEmptyView() != null) {
                listener.setEmptyEvent(mLoadingAndRetryLayout.getEmptyView());
            }
        }

        /** A listener's own id wins; 0 from the listener means no view for that state. */
        private static int pick(int ownId, int baseId) {
            // A listener returning NONE (-1) gets the base id, and with the base left at
            // NO_LAYOUT_ID (0) the state gets no view. A listener returning 0 gets no view even
            // when a base is set. Any other id is used as it is.
            return ownId == OnLoadingAndRetryListener.NONE ? baseId : ownId;
        }

        public void showLoading() {
            mLoadingAndRetryLayout.showLoading();
        }

        public void showRetry() {
            mLoadingAndRetryLayout.showRetry();
        }

        public void showContent() {
            mLoadingAndRetryLayout.showContent();
        }

        public void showEmpty() {
            mLoadingAndRetryLayout.showEmpty();
        }

        public void showEmptyWithHint(String hint) {
            setEmptyText(hint);
            showEmpty();
        }

        /**
         * Looks up R.id.blank_view_text inside the empty view and does nothing if either is
         * missing, so empty layouts without that id still work.
         */
        public void setEmptyText(String text) {
            View emptyView = mLoadingAndRetryLayout.getEmptyView();
            if (emptyView != null) {
                TextView textView = emptyView.findViewById(R.id.blank_view_text);
                if (textView != null) {
                    textView.setText(text);
                }
            }
        }

        /** Shows again the state that was last chosen, e.g. after the views were hidden by hand. */
        public void restoreByState() {
            mLoadingAndRetryLayout.showState(mLoadingAndRetryLayout.mState);
        }
    }

    public abstract static class OnLoadingAndRetryListener {
        /** Returned by default: use the base layout for that state. */
        static final int NONE = -1;

        /**
         * Only the retry hook is abstract; the other hooks do nothing by default, and the layout
         * ids default to NONE.
         */
        public abstract void setRetryEvent(View retryView);

        public void setLoadingEvent(View loadingView) {
        }

        public void setEmptyEvent(View emptyView) {
        }

        public int generateLoadingLayoutId() {
            return NONE;
        }

        public int generateRetryLayoutId() {
            return NONE;
        }

        public int generateEmptyLayoutId() {
            return NONE;
        }
    }

    /** Holds the content view and the three state views; one of them is visible at a time. */
    public static class LoadingAndRetryLayout extends FrameLayout {
        static final int STATE_CONTENT = 0;
        static final int STATE_LOADING = 1;
        static final int STATE_RETRY = 2;
        static final int STATE_EMPTY = 3;

        private View mContentView;
        private View mLoadingView;
        private View mRetryView;
        private View mEmptyView;
        int mState = STATE_CONTENT;

        public LoadingAndRetryLayout(Context context) {
            super(context);
        }

        void setContentView(View view) {
            mContentView = view;
            // The content fills the frame whatever params it had before; those params were handed
            // to the wrapper.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public View setLoadingView(int layoutId) {
            mLoadingView = replace(mLoadingView, layoutId);
            return mLoadingView;
        }

        public View setRetryView(int layoutId) {
            mRetryView = replace(mRetryView, layoutId);
            return mRetryView;
        }

        public View setEmptyView(int layoutId) {
            mEmptyView = replace(mEmptyView, layoutId);
            return mEmptyView;
        }

        /**
         * Any old view is removed first, so repeated calls never stack views. A layout id of 0 or
         * below leaves the state without a view.
         */
        private View replace(View old, int layoutId) {
            if (old != null) {
                removeView(old);
            }
            if (layoutId <= 0) {
                return null;
            }
            // Inflating against this frame without attaching gives the root the frame's layout
            // params from its XML attributes. The new view starts hidden until its state is shown.
            View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            addView(view);
            view.setVisibility(GONE);
            return view;
        }

        public View getContentView() {
            return mContentView;
        }

        public View getLoadingView() {
            return mLoadingView;
        }

        public View getRetryView() {
            return mRetryView;
        }

        public View getEmptyView() {
            return mEmptyView;
        }

        public void showContent() {
            showState(STATE_CONTENT);
        }

        public void showLoading() {
            showState(STATE_LOADING);
        }

        public void showRetry() {
            showState(STATE_RETRY);
        }

        public void showEmpty() {
            showState(STATE_EMPTY);
        }

        void showState(int state) {
            // The state is stored before the thread check, so a background call records it at
            // once. The posted call then repeats the same work on the main thread, where views may
            // be touched.
            mState = state;
            if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
                post(() -> showState(state));
                return;
            }
            show(mContentView, state == STATE_CONTENT);
            show(mLoadingView, state == STATE_LOADING);
            show(mRetryView, state == STATE_RETRY);
            show(mEmptyView, state == STATE_EMPTY);
        }

        private static void show(View view, boolean visible) {
            // States without a view are skipped, so showing one of them just hides everything
            // else.
            if (view != null) {
                view.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }
}
