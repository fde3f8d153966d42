/*
 * Feeds a RecyclerView with a list of blocked users. Row 0 is always a fixed note row, the users
 * follow shifted by one, and a loading footer is appended while hasMore is set. Callers fill the
 * list with add, drop single users with removeByUserId, and receive row and unblock taps through
 * OnClickedListener. Each callback gets the UserBean taken from the tapped view's tag. The methods
 * that change the list are synchronized, and the backing list is itself a synchronized list.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.blockedUser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.BlockedUserBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemHostBlockedUserBinding;

public class HostBlockedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds only the user rows, not the header or footer, so any user's adapter position is its
     * list index plus one.
     */
    private final List<BlockedUserBean> mData = Collections.synchronizedList(new ArrayList<>());
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private boolean hasMore = false;
    private OnClickedListener mOnClickedListener = null;

    public HostBlockedUsersAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Counts the users, plus one footer when hasMore is set, plus one header. For example, 3 users
     * with hasMore true gives 5 rows: the header at 0, the users at 1 to 3 and the footer at 4.
     */
    private synchronized int getRealCount() {
        return mData.size() + (hasMore ? 1 : 0) + 1;
    }

    /**
     * Without isLoadMore the new page replaces the list, and with it the page is appended. Both
     * cases end with a full refresh, which also shows a changed hasMore flag.
     */
    public synchronized void add(List<BlockedUserBean> data, boolean isLoadMore) {
        if (!isLoadMore) {
            mData.clear();
        }
        for (BlockedUserBean h : data) {
            mData.add(h);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the data without notifying, so the view keeps its old rows until the next notify,
     * such as the one in add.
     */
    public synchronized void clear() {
        mData.clear();
    }

    @Override
    public int getItemCount() {
        return getRealCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the note header, 1 the loading footer and 0 a user row; onCreateViewHolder
        // inflates by these same numbers.
        if (position == 0) {
            return 2;
        }
        // The footer sits right after the last user: with 3 users it is at position 4, which is
        // mData.size() + 1.
        if (hasMore && position == mData.size() + 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            return;
        }
        // Turns the adapter position into a list index past the header. The footer then maps to
        // mData.size(), fails the bound check and gets nothing bound.
        position--;
        if (position < mData.size() && mData.get(position) != null && holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(mData.get(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == 1) {
            view = mLayoutInflater.inflate(R.layout.load_more_loading_layout, parent, false);
            viewHolder = new LoadMoreViewHolder(view);
        } else if (viewType == 2) {
            view = mLayoutInflater.inflate(R.layout.item_host_block_note, parent, false);
            // The header has no data to bind, so it reuses the empty LoadMoreViewHolder.
            viewHolder = new LoadMoreViewHolder(view);
        } else {
            view = mLayoutInflater.inflate(R.layout.item_host_blocked_user, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    public synchronized void removeByUserId(int userId) {
        if (mData == null) {
            return;
        }
        // The loop does not break, so with duplicate ids the last match is removed. A value of -1
        // means no match, and nothing changes.
        int position = -1;
        for (int i = 0; i < mData.size(); i++) {
            BlockedUserBean item = mData.get(i);
            if (item != null && item.getUser() != null && item.getUser().getId() == userId) {
                position = i;
            }
        }
        if (position >= 0 && mData.size() > position) {
            mData.remove(position);
            // Adds one for the header row so the removal animation hits the right adapter
            // position.
            notifyItemRemoved(position + 1);
        }
    }

    /**
     * Does not notify; the footer appears or disappears on the next refresh, such as the one in
     * add.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setOnClickedListener(OnClickedListener onClickedListener) {
        mOnClickedListener = onClickedListener;
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View v) {
            super(v);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemHostBlockedUserBinding binding;

        public ViewHolder(View v) {
            super(v);
            binding = ItemHostBlockedUserBinding.bind(v);
        }

        public void bind(BlockedUserBean blockedUser, int position) {
            if (blockedUser == null) return;
            UserBean user = blockedUser.getUser();


            // Users with the incognito privilege get a placeholder picture and a fixed label, and
            // their honors are hidden.
            if (user.isOpenIcognitoPrivilege()) {
                FrescoProxy.displayImageRes(binding.profileImage, R.drawable.img_mystery_person_m);
                binding.name.setText(R.string.kings_privilege_lable);
                binding.userHonorLayout.honorsLayout.setVisibility(View.GONE);
            } else {
                if (!Util.isNullOrEmpty(user.getProfile_url())) {
                    FrescoProxy.displayImage(binding.profileImage, user.getProfile_url());
                } else {
                    FrescoProxy.clearImage(binding.profileImage);
                }
                // An empty display name leaves the name view's current text as it is.
                if (!Util.isNullOrEmpty(user.getNameToDisplay())) {
                    binding.name.setText(user.getNameToDisplay() + "");
                }
                binding.userHonorLayout.honorsLayout.setVisibility(View.VISIBLE);
                binding.userHonorLayout.honorsLayout.showUserHonor(user);
            }
            binding.viewClubFansIcon.imgFansIcon.setVisibility(View.GONE);
            // The bean is stored as the tag of both the row and the unblock button, so onClick can
            // get it back without looking up a position.
            itemView.setTag(blockedUser);

            itemView.setOnClickListener(this);
            binding.unblock.setTag(blockedUser);
            binding.unblock.setAlpha(1);
            binding.unblock.setVisibility(View.VISIBLE);
            binding.unblock.setOnClickListener(this);
            // The block button is always hidden here, so this list offers only unblock.
            binding.block.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped when no listener is set. The view id picks the callback, and a row
            // tap reaches onClickItem only if the row's root view has the id root.
            if (mOnClickedListener != null) {
                int id = v.getId();
                if (id == R.id.unblock) {
                    if (v.getTag() != null) {
                        BlockedUserBean blockedUser = (BlockedUserBean) v.getTag();
                        mOnClickedListener.onClickedUnblock(blockedUser.getUser());
                    }
                } else if (id == R.id.block) {
                    if (v.getTag() != null) {
                        BlockedUserBean blockedUser = (BlockedUserBean) v.getTag();
                        mOnClickedListener.onClickedblock(blockedUser.getUser());
                    }
                } else if (id == R.id.root) {
                    if (v.getTag() != null) {
                        BlockedUserBean blockedUser = (BlockedUserBean) v.getTag();
                        mOnClickedListener.onClickItem(blockedUser.getUser());
                    }
                }
            }
        }

    }


    public interface OnClickedListener {
        void onClickedblock(UserBean user);

        void onClickItem(UserBean user);

        void onClickedUnblock(UserBean user);
    }

}
