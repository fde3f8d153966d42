/*
 * Lays out one host view and a stack of guest views inside a FrameLayout, driven by a nested
 * abstract Adapter that owns the data and view holders. Setting data on the adapter calls back
 * into the container. The container creates the host holder once, binds it, then reconciles guest
 * holders against the guest data list, reusing any holder whose stored data equals a new item.
 * Each layout pass first rewrites guest margins so guests stack from the bottom-right corner, then
 * FrameLayout positions them. The adapter must be attached with setAdapter before its changes
 * reach the screen.
 */
package fentario.mchatcore.ui.activity.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.util.MoLog;

public class LiveViewContainer extends FrameLayout {
    /**
     * Null until setAdapter is called; onLayout skips repositioning while it is null.
     */
    private Adapter adapter;

    public LiveViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static bridge that lets the static nested Adapter trigger the private refresh on its
     * container.
     */
    static void requestDataRefresh(LiveViewContainer container) {
        container.notifyDataChanged();
    }

    private void notifyDataChanged() {
        // The host holder is created and added only on the first refresh; later refreshes reuse it
        // and only rebind it.
        if (Adapter.hostViewHolderOf(adapter) == null) {
            Adapter.setHostViewHolder(adapter, adapter.onCreateHostViewHolder(
                    LayoutInflater.from(getContext()), this));
            if (Adapter.hostViewHolderOf(adapter) != null && Adapter.hostViewHolderOf(adapter).root != null) {
                addView(Adapter.hostViewHolderOf(adapter).root);
            }
        }
        // Binding runs on every refresh, not only when the holder is new, so host data set through
        // setHostData shows up here.
        adapter.onBindHostViewHolder(Adapter.hostViewHolderOf(adapter));

        // Empty guest data is handled here because updateGuestView returns early on an empty list,
        // so it would not remove the old guest views.
        if (adapter.guestData.isEmpty()) {
            if (!adapter.guestHolders.isEmpty()) {
                Adapter.clearGuestViews(adapter);
            }
        } else {
            Adapter.refreshGuestViews(adapter);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (adapter != null) {
            // Margins are rewritten before super.onLayout so FrameLayout places children with the
            // new values in this same pass; the offsets use measured sizes from the measure pass
            // that precedes layout.
            Adapter.refreshChildPositions(adapter);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setAdapter(Adapter adapter) {
        // The container is linked both ways before the first refresh, so adapter calls made later
        // can reach it.
        this.adapter = adapter;
        Adapter.setLiveViewContainer(adapter, this);
        notifyDataChanged();
    }

    /**
     * Guest items are matched to holders with DATA.equals, so the data type's equality decides
     * whether a holder is reused or recreated.
     */
    public static abstract class Adapter<DATA, VH extends ViewHolder> {
        /**
         * After each refresh, holds the guest holders in the same order as guestData; that order
         * sets the stacking order in the layout.
         */
        final ArrayList<VH> guestHolders = new ArrayList<>();
        final ArrayList<DATA> guestData = new ArrayList<>();
        private DATA hostData;
        private VH hostViewHolder;
        private LiveViewContainer liveViewContainer;

        static ViewHolder hostViewHolderOf(Adapter adapter) {
            return adapter.hostViewHolder;
        }

        static void setHostViewHolder(Adapter adapter, ViewHolder hostViewHolder) {
            adapter.hostViewHolder = hostViewHolder;
        }

        static void setLiveViewContainer(Adapter adapter, LiveViewContainer liveViewContainer) {
            adapter.liveViewContainer = liveViewContainer;
        }

        private void clearView() {
            // Does nothing while the adapter is unattached, and then the holder list is left
            // untouched as well.
            if (liveViewContainer != null) {
                for (VH holder : guestHolders) {
                    liveViewContainer.removeView(holder.getRootView());
                }
                guestHolders.clear();
            }
        }

        static void clearGuestViews(Adapter adapter) {
            adapter.clearView();
        }

        static void refreshChildPositions(Adapter adapter) {
            adapter.updateChildPostion();
        }

        static void refreshGuestViews(Adapter adapter) {
            adapter.updateGuestView();
        }

        private void updateChildPostion() {
            MoLog.d("LiveViewContainer", "updateChildPostion , guestHolders size : " + guestHolders.size());
            if (guestHolders.size() > 0) {
                updatePositionFromVerticalLayout();
            }
        }

        /**
         * Reconciles holders with guestData. Example: old data [A, B] and new data [B, C] reuse
         * B's holder, create and add a view for C, and remove A's view, leaving guestHolders as
         * [B, C]. The final requestLayout leads to onLayout, which restacks the guests.
         */
        private void updateGuestView() {
            if (liveViewContainer == null || guestData.isEmpty()) {
                return;
            }
            LayoutInflater layoutInflater = LayoutInflater.from(liveViewContainer.getContext());
            List<VH> newGuestHolders = new ArrayList<>();
            for (int i = 0; i < guestData.size(); i++) {
                DATA data = guestData.get(i);
                VH viewHolder = getGuestViewHolder(data);
                if (viewHolder == null) {
                    viewHolder = onCreateGuestViewHolder(layoutInflater,
                            liveViewContainer);
                    if (viewHolder != null && viewHolder.getRootView() != null) {
                        liveViewContainer.addView(viewHolder.getRootView());
                    }
                }
                if (viewHolder != null && viewHolder.getRootView() != null) {
                    onBindGuestViewHolder(viewHolder, data, i);
                    newGuestHolders.add(viewHolder);
                    // Stored after binding so the next refresh can match this holder to its data
                    // item by equals.
                    viewHolder.setData(data);
                }
            }

            for (VH holder : guestHolders) {
                // Old holders whose data is still present were reused above, so only the views of
                // items that vanished are removed.
                if (!this.guestData.contains(holder.getData())) {
                    liveViewContainer.removeView(holder.getRootView());
                }
            }

            guestHolders.clear();
            guestHolders.addAll(newGuestHolders);
            liveViewContainer.requestLayout();
        }

        // Stacks guest views upward from the bottom-right corner; consecutive minimized guests sit side by side.
        private void updatePositionFromVerticalLayout() {
            // 60dp converted to pixels for the current density; at density 2.0 this is 120px, the
            // first guest's distance above the bottom edge.
            int bottomPaddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, liveViewContainer.getContext().getResources().getDisplayMetrics());
            VH prevViewHolder = null;
            LayoutParams prevLayoutParam = null;
            for (VH holder : guestHolders) {
                LayoutParams layoutParams = (LayoutParams) holder.getRootView().getLayoutParams();
                layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                if (prevViewHolder == null) {
                    layoutParams.bottomMargin = bottomPaddingPx;
                    layoutParams.leftMargin = layoutParams.rightMargin = 0;
                } else if (prevViewHolder.isMinimum() && holder.isMinimum()) {
                    layoutParams.bottomMargin = prevLayoutParam.bottomMargin;
                    int width = prevViewHolder.getRootView().getVisibility() == VISIBLE ? prevViewHolder.getRootView().getMeasuredWidth() : 0;
                    layoutParams.rightMargin = prevLayoutParam.rightMargin + width;
                    layoutParams.leftMargin = prevLayoutParam.leftMargin + width;
                } else {
                    int height = prevViewHolder.getRootView().getVisibility() == VISIBLE ? prevViewHolder.getRootView().getMeasuredHeight() : 0;
                    layoutParams.bottomMargin = prevLayoutParam.bottomMargin + height;
                    layoutParams.leftMargin = layoutParams.rightMargin = 0;
                }
                prevViewHolder = holder;
                prevLayoutParam = layoutParams;
            }
        }

        /**
         * Returns a shallow copy, so callers can change the list without touching the adapter's
         * state; the items themselves are shared.
         */
        public List<DATA> getGuestData() {
            return (List<DATA>) guestData.clone();
        }

        public VH getGuestViewHolder(DATA data) {
            // Null data or no holders yields null, which makes updateGuestView create a new
            // holder.
            if (data == null || guestHolders.isEmpty()) return null;
            for (VH holder : guestHolders) {
                if (data.equals(holder.getData())) {
                    return holder;
                }
            }
            return null;
        }

        public DATA getHostData() {
            return hostData;
        }

        public VH getHostViewHolder() {
            return hostViewHolder;
        }

        public void notifyDataChanged() {
            // No-op until setAdapter has attached a container.
            if (liveViewContainer != null) {
                requestDataRefresh(liveViewContainer);
            }
        }

        public abstract void onBindGuestViewHolder(VH holder, DATA guestData, int position);

        public abstract void onBindHostViewHolder(VH holder);

        public abstract VH onCreateGuestViewHolder(LayoutInflater inflater, ViewGroup parent);

        public abstract VH onCreateHostViewHolder(LayoutInflater inflater, ViewGroup parent);

        public void setGuestData(List<DATA> datas) {
            // Replaces the whole list; null or empty input leaves no guests, and the refresh then
            // removes their views.
            this.guestData.clear();
            if (datas != null && !datas.isEmpty())
                this.guestData.addAll(datas);
            notifyDataChanged();
        }

        public final void setHostData(DATA hostData) {
            // The refresh rebinds the host holder, where subclasses can read this value through
            // getHostData.
            this.hostData = hostData;
            notifyDataChanged();
        }
    }

    /**
     * Wraps a root view plus the data last bound to it, which the adapter uses to match guest
     * holders across refreshes.
     */
    public static abstract class ViewHolder {
        protected View root;
        private Object data;

        public ViewHolder(View itemView) {
            root = itemView;
        }

        Object getData() {
            return data;
        }

        public View getRootView() {
            return root;
        }

        /**
         * Decides placement: consecutive holders that both return true sit side by side instead of
         * stacking vertically.
         */
        public abstract boolean isMinimum();

        void setData(Object data) {
            this.data = data;
        }
    }
}
