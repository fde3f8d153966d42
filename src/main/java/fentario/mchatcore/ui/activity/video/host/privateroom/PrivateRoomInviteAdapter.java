/*
 * Backs the invite list: a RecyclerView adapter that shows loaded users with a selection tick and,
 * while hasMore is set, one loading row after them. Selection lives in selectedIds, keyed by user
 * id. A tick on a row or a call to selectOrCancelAll changes it, then every row is rebound and the
 * SelectListener receives the map and an all-selected flag. add() also reports to the listener, so
 * a newly loaded page updates that flag.
 */
package fentario.mchatcore.ui.activity.video.host.privateroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.rings.R;
import fentario.rings.databinding.ItemPrivateInviteBinding;

public class PrivateRoomInviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<UserBean> mData;
    private boolean hasMore;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Keyed by user id, so a user loaded twice is selected once. getSelectedIds returns this map
     * itself, so callers see, and can change, the live selection.
     */
    private Map<Integer, UserBean> selectedIds = new HashMap<>();
    private SelectListener selectListener;

    public PrivateRoomInviteAdapter(Context context) {
        mData = new ArrayList<>();
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * With isBefore false the loaded users are replaced; with true they are appended. The listener
     * is told afterwards because the all-selected flag compares counts: 3 selected out of 3 loaded
     * is true, and after 2 more are appended it becomes false.
     */
    public void add(List<UserBean> dataList, boolean isBefore) {
        if (!isBefore) mData.clear();
        for (UserBean data : dataList) {
            mData.add(data);
        }
        notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onSelectChanged(selectedIds, mData.size() == selectedIds.size());
        }
    }

    public void clear() {
        mData.clear();
    }

    @Override
    public int getItemCount() {
        // Adds one position for the loading footer while hasMore is set. For example, 10 users
        // with hasMore true give a count of 11, with the footer at position 10.
        return mData.size() + (hasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // the load-more row sits right after the last data item
        if (hasMore && position == mData.size()) {
            return 1;
        }
        return 0;
    }

    public Map<Integer, UserBean> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer position, which equals mData.size(), has no data and is skipped here, as is a
        // null entry.
        if (position >= mData.size() || mData.get(position) == null) return;
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder)(holder);
            viewHolder.bind(mData.get(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return new LoadMoreViewHolder(mLayoutInflater.inflate(R.layout.load_more_loading_layout, viewGroup, false));
        }
        return new ViewHolder(ItemPrivateInviteBinding.inflate(mLayoutInflater, viewGroup, false));
    }

    /**
     * Toggles by comparing counts. With 5 loaded and 2 selected, all 5 are put in the map. Only
     * when the two counts match is the map cleared.
     */
    public void selectOrCancelAll() {
        if (mData.size() != selectedIds.size()) {
            for (UserBean item : mData) {
                selectedIds.put(item.getId(), item);
            }
        } else {
            selectedIds.clear();
        }
        notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onSelectChanged(selectedIds, mData.size() == selectedIds.size());
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        void onSelectChanged(Map<Integer, UserBean> selectedIds, boolean allSelected);
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemPrivateInviteBinding binding;

        public ViewHolder(ItemPrivateInviteBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(UserBean userBean, int position) {
            FrescoProxy.displayImage(binding.profileImage, userBean.getProfile_url());

            binding.name.setText(userBean.getNameToDisplay());
            binding.honorsLayoutInclude.honorsLayout.showUserHonor(userBean);
            // The tick image is read from the shared map on each bind. This is why each toggle
            // calls notifyDataSetChanged: it redraws every row rather than only this one.
            binding.imgSelected.setImageResource(selectedIds.containsKey(userBean.getId()) ? R.drawable.select : R.drawable.noselect);
            binding.imgSelected.setOnClickListener(v -> {
                if (selectedIds.containsKey(userBean.getId())) {
                    selectedIds.remove(userBean.getId());
                } else {
                    selectedIds.put(userBean.getId(), userBean);
                }
                notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.onSelectChanged(selectedIds, mData.size() == selectedIds.size());
                }
            });

            // The tick has its own click listener, so a tap elsewhere on the row opens that user's
            // profile.
            itemView.setOnClickListener(v -> {
                UserProfileActivity.startActivityInstance(mContext, userBean, 19);
            });
        }
    }
}
