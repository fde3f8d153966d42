/*
 * Binds replay entries to square-cover cards, with an optional trailing load-more footer and a
 * selection mode for deleting entries. Entries arrive through addData, and the footer is counted
 * while hasMore is true. In mode 1 a tap opens the replay. In mode 2 each card shows a checkbox,
 * and taps toggle selection instead. Selected ids collect in pendingDeleteIds, which bind, the
 * checkbox listener and onClick all update; each change is reported to IReplayAdapterListener.
 * Callers read the selection through getPendingDeleteIds and remove entries with deleteByIds.
 */
package fentario.mchatcore.ui.activity.replay.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.net.retrofit.entities.ReplayBean;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemReplayBinding;
import fentario.rings.databinding.LoadMoreLoadingLayoutBinding;

public class ReplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ReplayBean> data = new ArrayList<>();
    private Activity activity;
    private LayoutInflater layoutInflater;
    /**
     * Replaced in the constructor by half the screen width minus 24dp; for example, a 1080px
     * screen at 3x density gives (1080 - 72) / 2 = 504px.
     */
    private int coverSize = Util.getPxFromDp(176);
    private IReplayAdapterListener iReplayAdapterListener;
    // mode 2 shows the selection checkboxes for deleting items
    private int currentMode = 1;
    /**
     * setHasMore does not notify, so the footer appears or disappears only at the next notify, for
     * example from addData.
     */
    private boolean hasMore = false;
    /**
     * Removals pass Long.valueOf(id) so that List.remove(Object) is chosen rather than remove(int
     * index).
     */
    private List<Long> pendingDeleteIds = new ArrayList<>();

    public ReplayAdapter(Activity activity, IReplayAdapterListener iReplayAdapterListener) {
        this.activity = activity;
        this.iReplayAdapterListener = iReplayAdapterListener;
        this.layoutInflater = LayoutInflater.from(activity);
        coverSize = (Configs.GetScreenWidth() - Util.getPxFromDp(24)) / 2;
    }

    /**
     * With cleanDataFirst the list is replaced, as on a refresh; otherwise the new entries are
     * appended after the existing ones.
     */
    public void addData(List<ReplayBean> replayBeans, boolean cleanDataFirst) {
        if (cleanDataFirst) {
            data.clear();
        }
        data.addAll(replayBeans);
        notifyDataSetChanged();
    }

    /**
     * Keeps every entry whose id is not listed. No notify happens here and pendingDeleteIds is
     * left unchanged, so the screen changes only after a later notify.
     */
    public void deleteByIds(List<Long> deleteIds) {
        List<ReplayBean> newData = new ArrayList<>();
        for (ReplayBean replayBean : data) {
            if (!deleteIds.contains(replayBean.getId())) {
                newData.add(replayBean);
            }
        }
        data.clear();
        data.addAll(newData);
    }

    @Override
    public int getItemCount() {
        // With 10 entries and hasMore set, the count is 11, and position 10 is the footer.
        return (data.size() + (hasMore ? 1 : 0));
    }

    @Override
    public int getItemViewType(int position) {
        // view type 1 is the load-more footer
        if (hasMore && position == data.size()) {
            return 1;
        }
        return 0;
    }

    public List<Long> getPendingDeleteIds() {
        return pendingDeleteIds;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer position is at or past data.size(), so it is never bound.
        if (position < data.size()) {
            if (holder instanceof ReplayViewHolder) {
                ((ReplayViewHolder) holder).bind(data.get(position));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            LoadMoreLoadingLayoutBinding binding = LoadMoreLoadingLayoutBinding.inflate(layoutInflater, parent, false);
            return new LoadMoreViewHolder(binding);
        }
        ItemReplayBinding binding = ItemReplayBinding.inflate(layoutInflater, parent, false);
        return new ReplayViewHolder(binding);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * The selection is cleared whenever the current mode is 1, so entering selection mode starts
     * empty; leaving mode 2 keeps the ids.
     */
    public void setMode(int mode) {
        if (currentMode == 1) {
            pendingDeleteIds.clear();
            iReplayAdapterListener.onPendingDeleteChange();
        }
        currentMode = mode;
        notifyDataSetChanged();
    }

    class ReplayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemReplayBinding binding;

        /**
         * Makes the cover a coverSize square and the card coverSize plus 51dp tall. The casts
         * assume the cover sits in a LinearLayout and the root in a FrameLayout.
         */
        public ReplayViewHolder(ItemReplayBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.cover.getLayoutParams();
            lp.width = coverSize;
            lp.height = coverSize;
            binding.cover.setLayoutParams(lp);
            FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) binding.root.getLayoutParams();
            rlp.height = coverSize + Util.getPxFromDp(51);
            binding.root.setLayoutParams(rlp);
        }

        public void bind(ReplayBean replayBean) {
            // A missing user skips binding entirely, because the default title and the cover
            // fallback both read from the user; the recycled view keeps whatever it showed before.
            if (replayBean == null || replayBean.getUser() == null) {
                return;
            }
            String title = replayBean.getTitle();
            if (Util.isNullOrEmpty(title)) {
                binding.title.setVisibility(View.VISIBLE);
                binding.title.setText(Util.getText(R.string.live_default_title, replayBean.getUser().getNameToDisplay()));
            } else {
                binding.title.setVisibility(View.VISIBLE);
                binding.title.setText(title);
            }
            if (replayBean.getTags() != null) {
                binding.tag.setText("#" + replayBean.getTags());
                binding.tag.setVisibility(View.VISIBLE);
            } else {
                binding.tag.setVisibility(View.GONE);
            }

            // The cover falls back to the user's profile image. If both are empty the image is
            // cleared, so a recycled card does not show the previous item's cover.
            String cov_url = replayBean.getCover_url();
            if (Util.isNullOrEmpty(cov_url)) {
                cov_url = replayBean.getUser().getProfile_url();
            }
            if (!Util.isNullOrEmpty(cov_url)) {
                FrescoProxy.displayResizeImage(binding.cover, cov_url, coverSize, coverSize);
            } else {
                FrescoProxy.clearImage(binding.cover);
            }
            binding.watchedCount.setText("" + replayBean.getPage_views());

            // The old listener is detached before setChecked, so restoring a recycled checkbox's
            // state does not fire the previous item's listener and alter pendingDeleteIds.
            binding.selectBtn.setOnCheckedChangeListener(null);
            if (currentMode == 2) {
                if (pendingDeleteIds.contains(replayBean.getId())) {
                    binding.selectBtn.setChecked(true);
                } else {
                    binding.selectBtn.setChecked(false);
                }
                // Keeps pendingDeleteIds in step with the checkbox without adding an id twice, and
                // reports every change.
                binding.selectBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        if (!pendingDeleteIds.contains(replayBean.getId())) {
                            pendingDeleteIds.add(Long.valueOf(replayBean.getId()));
                        }
                    } else {
                        if (pendingDeleteIds.contains(replayBean.getId())) {
                            pendingDeleteIds.remove(Long.valueOf(replayBean.getId()));
                        }
                    }
                    iReplayAdapterListener.onPendingDeleteChange();
                });
                binding.selectBtn.setVisibility(View.VISIBLE);
            } else {
                binding.selectBtn.setVisibility(View.GONE);
            }

            // The tag carries the bean to onClick, which reads it back from the clicked view.
            binding.root.setTag(replayBean);
            binding.root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.root) {
                ReplayBean replayBean = (ReplayBean) v.getTag();
                if (currentMode == 2) {

                    // A tap in mode 2 detaches the listener, toggles the box, updates the ids by
                    // hand and reports once. It then reattaches the same listener, so the toggle
                    // is not handled twice.
                    binding.selectBtn.setOnCheckedChangeListener(null);
                    binding.selectBtn.setChecked(!binding.selectBtn.isChecked());
                    if (binding.selectBtn.isChecked()) {
                        if (!pendingDeleteIds.contains(replayBean.getId())) {
                            pendingDeleteIds.add(Long.valueOf(replayBean.getId()));
                        }
                    } else {
                        if (pendingDeleteIds.contains(replayBean.getId())) {
                            pendingDeleteIds.remove(Long.valueOf(replayBean.getId()));
                        }
                    }
                    iReplayAdapterListener.onPendingDeleteChange();
                    binding.selectBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            if (!pendingDeleteIds.contains(replayBean.getId())) {
                                pendingDeleteIds.add(Long.valueOf(replayBean.getId()));
                            }
                        } else {
                            if (pendingDeleteIds.contains(replayBean.getId())) {
                                pendingDeleteIds.remove(Long.valueOf(replayBean.getId()));
                            }
                        }
                        iReplayAdapterListener.onPendingDeleteChange();
                    });
                } else {
                    // In normal mode a replay is not opened while live playback is active, and it
                    // is opened only when the network is connected.
                    if (LiveStateManager.getInstance().isPlaying()) {
                        CoreApp.showNote(Util.getText(R.string.can_not_open_replay_text));
                        return;
                    }
                    if (NetworkStateManager.isConnected()) {
                        Navigator.openReplayPlayPage(activity, replayBean);
                    } else {
                        CoreApp.showNote(Util.getText(R.string.no_internet_hint));
                    }
                }
            }
        }
    }

    /**
     * The footer holder only wraps the inflated loading layout; it has no binding logic.
     */
    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(LoadMoreLoadingLayoutBinding binding) {
            super(binding.getRoot());
        }
    }

    public interface IReplayAdapterListener {
        void onPendingDeleteChange();
    }
}
