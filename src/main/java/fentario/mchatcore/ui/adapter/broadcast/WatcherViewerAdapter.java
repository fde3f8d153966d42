/*
 * Lists a broadcast's online viewers in a RecyclerView, keeping at most one row per user id. add
 * either replaces the contents or appends a loaded page. mExistViewerIdList records the ids
 * already in mData, and add and clear always change both lists together. Each row shows the
 * viewer's avatar, name and honors, or an incognito placeholder, plus a gift badge and a moderator
 * tag. Clicking a row sends the row's UserBean to the listener set through setOnClickedListener.
 */
package fentario.mchatcore.ui.adapter.broadcast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.OnlineViewerBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator.WatcherModeratorManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.GoLiveViewerItemBinding;

public class WatcherViewerAdapter extends RecyclerView.Adapter<WatcherViewerAdapter.ViewHolder> {
    private int hostId;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<OnlineViewerBean> mData = new ArrayList<>();
    /**
     * User ids of the entries in mData, used to skip duplicates; each lookup scans the whole list.
     */
    private List<Integer> mExistViewerIdList = new ArrayList<>();
    private OnClickedListener mOnClickedListener = null;

    public WatcherViewerAdapter(Context context, int hostid) {
        mContext = context;
        hostId = hostid;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Example: with ids [1,2] present and bLoadMore true, a page with ids [2,3,3] adds only 3,
     * giving [1,2,3]. With bLoadMore false, the list starts empty and the first occurrence of each
     * id wins.
     */
    public void add(List<OnlineViewerBean> list, boolean bLoadMore) {
        if (!bLoadMore) {
            mExistViewerIdList.clear();
            mData.clear();
        }
        for (OnlineViewerBean viewer : list) {
            if (!mExistViewerIdList.contains(viewer.getUser().getId())) {
                mExistViewerIdList.add(viewer.getUser().getId());
                mData.add(viewer);
            }
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final GoLiveViewerItemBinding binding;

        public ViewHolder(GoLiveViewerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The same root view also receives this listener again in bind, through itemView.
            binding.getRoot().setOnClickListener(this);
        }

        public void bind(OnlineViewerBean viewer, int position) {
            if (viewer == null) return;

            UserBean user = viewer.getUser();
            // The current user's own row gets no selectable background; every other row does.
            if (user.getId() == Configs.GetUserId()) {
                binding.wrap.setBackgroundResource(0);
            } else {
                binding.wrap.setBackgroundResource(R.drawable.select_able_item);
            }
            if (user.isOpenIcognitoPrivilege()) {
                FrescoProxy.displayImageRes(binding.viewerProfileImage, R.drawable.img_mystery_person_m);
                // Incognito rows also replace the name with a fixed label and hide honors.
                binding.viewerName.setText(R.string.kings_privilege_lable);
                binding.userHonorLayout.honorsLayout.setVisibility(View.GONE);
            } else {
                if (!Util.isNullOrEmpty(user.getProfile_url())) {
                    FrescoProxy.displayImage(binding.viewerProfileImage, user.getProfile_url());
                }
                if (!Util.isNullOrEmpty(user.getNameToDisplay())) {
                    binding.viewerName.setText(user.getNameToDisplay() + "");
                }
                binding.userHonorLayout.honorsLayout.setVisibility(View.VISIBLE);
                binding.userHonorLayout.honorsLayout.showUserHonor(user);
            }

            binding.viewClubFansIcon.imgFansIcon.setVisibility(View.GONE);
            // The gift badge shows only for gift users, but its icon is reloaded on every bind
            // whenever a gift config exists.
            binding.imgGiftUv.setVisibility(viewer.isGiftUser() ? View.VISIBLE : View.GONE);
            if (FireBaseConfigs.getInstance().getGiftConfig() != null) {
                FrescoProxy.displayImage(binding.imgGiftUv, FireBaseConfigs.getInstance().getGiftConfig().getConner_icon());
            }

            // The UserBean tag is what onClick reads back, so it must be set before any click is
            // handled.
            itemView.setTag(user);
            itemView.setOnClickListener(this);

            // Moderator status is read only at bind time, so a change appears only after the row
            // is rebound.
            boolean isModerator = WatcherModeratorManager.getInst().isModerator(user.getId());
            binding.tvModerator.setVisibility(isModerator ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (mOnClickedListener != null) {
                // Clicks are routed by view id, and each case first checks for a non-null tag,
                // which it casts to UserBean.
                switch (v.getId()) {
                    case R.id.root:
                        if (v.getTag() != null) {
                            UserBean user = (UserBean) v.getTag();
                            mOnClickedListener.onClickItem(user);
                        }
                        break;
                    case R.id.unblock:
                        if (v.getTag() != null) {
                            UserBean user = (UserBean) v.getTag();
                            mOnClickedListener.onClickedUnblock(user);
                        }
                        break;
                    case R.id.block:
                        if (v.getTag() != null) {
                            UserBean user = (UserBean) v.getTag();
                            mOnClickedListener.onClickedBlock(user);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Empties both lists together without notifying, so the RecyclerView has to be refreshed
     * separately.
     */
    public void clear() {
        mData.clear();
        mExistViewerIdList.clear();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(GoLiveViewerItemBinding.inflate(mLayoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry is skipped, leaving the recycled holder showing whatever it last displayed.
        if (mData.get(position) != null) {
            holder.bind(mData.get(position), position);
        }
    }

    public void setOnClickedListener(OnClickedListener onClickedListener) {
        mOnClickedListener = onClickedListener;
    }

    public interface OnClickedListener {
        void onClickedUnblock(UserBean id);

        void onClickedBlock(UserBean id);

        void onClickItem(UserBean id);
    }
}
