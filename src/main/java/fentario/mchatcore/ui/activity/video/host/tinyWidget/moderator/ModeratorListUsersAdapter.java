/*
 * Feeds a RecyclerView of users for moderator management. The list has a note row at the top and,
 * while hasMore is set, a loading row at the bottom. Callers fill the list with add(), remove
 * entries with removeByUserId(), and register an OnClickedListener. Each user row's ViewHolder
 * binds a UserBean and sends taps on the row or on its remove and set buttons to that listener.
 * Because of the header, adapter positions are one higher than indexes in mData.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemHostModeratorListBinding;

public class ModeratorListUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    // Data Source
    private List<UserBean> mData = Collections.synchronizedList(new ArrayList<>());
    private OnClickedListener mOnClickedListener = null;

    /**
     * When true, an extra loading row follows the users. The change is only picked up the next
     * time the adapter is notified, for example by add().
     */
    private boolean hasMore;


    public ModeratorListUsersAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * With append false the stored users are replaced by items; with true the items go after the
     * existing ones. Every call ends with notifyDataSetChanged, so the header and footer are
     * redrawn as well.
     */
    public synchronized void add(List<UserBean> items, boolean append) {
        if (!append) {
            mData.clear();
        }
        for (UserBean bean : items) {
            mData.add(bean);
        }
        notifyDataSetChanged();
    }

    public synchronized void clear() {
        mData.clear();
    }

    @Override
    public int getItemCount() {
        // Counts the users, the optional loading row and the header. For example, 3 users with
        // hasMore gives 3 + 1 + 1 = 5, and an empty list still shows 1 row.
        return mData.size() + (hasMore ? 1 : 0) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the note, 1 is the loading row and 0 is a user. With 3 users and hasMore,
        // position 0 is 2, positions 1 to 3 are 0 and position 4 is 1.
        if (position == 0) {
            return 2;
        } else if (hasMore && position == mData.size() + 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        if(position != 0) {
            // Subtracts one to skip the header. The bound check then skips the loading row, whose
            // realPos equals mData.size().
            int realPos = position - 1;
            if (realPos < mData.size()) {
                if (mData.get(realPos) != null && holder instanceof ViewHolder) {
                    ((ViewHolder) holder).bind(mData.get(realPos), realPos);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // The note and loading rows both use the bare LoadMoreViewHolder, since nothing is bound
        // into them.
        if (viewType == 1) {
            View view = mLayoutInflater.inflate(R.layout.load_more_loading_layout, parent, false);
            return new LoadMoreViewHolder(view);
        } else if (viewType == 2){
            View view = mLayoutInflater.inflate(R.layout.item_host_moderator_note, parent, false);
            return new LoadMoreViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.item_host_moderator_list, parent, false);
            return new ViewHolder(view);
        }
    }

    public synchronized void removeByUserId(int moderatorId) {
        if(mData == null) {
            return;
        }
        int index = -1;
        // The loop keeps going after a match, so if several entries share the id, the last one is
        // removed.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId() == moderatorId) {
                index = i;
            }
        }
        if (index >= 0 && mData.size() > index) {
            mData.remove(index);
            // Adds one for the header so the removal animates at the matching adapter position.
            notifyItemRemoved(index + 1);
        }
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ItemHostModeratorListBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = ItemHostModeratorListBinding.bind(itemView);
        }

        public void bind(UserBean userBean, int position) {
            if(userBean == null) return;
            // The signed-in user's own row gets no selectable background.
            if(userBean.getId() == Configs.GetUserId()) {
                binding.wrap.setBackgroundResource(0);
            } else {
                binding.wrap.setBackgroundResource(R.drawable.select_able_item);
            }
            // Users with the incognito privilege get a placeholder image and label instead of
            // their picture, name and honors.
            if(userBean.isOpenIcognitoPrivilege()) {
                FrescoProxy.displayImageRes(binding.profileImage,R.drawable.img_mystery_person_m);
                binding.name.setText(R.string.kings_privilege_lable);
                binding.userHonorLayout.honorsLayout.setVisibility(View.GONE);
            } else {
                if (!Util.isNullOrEmpty(userBean.getProfile_url())) {
                    FrescoProxy.displayImage(binding.profileImage, userBean.getProfile_url());
                } else {
                    // Clearing the image stops a recycled row from keeping the previous user's
                    // picture.
                    FrescoProxy.clearImage(binding.profileImage);
                }
                if (!Util.isNullOrEmpty(userBean.getNameToDisplay())) {
                    binding.name.setText(userBean.getNameToDisplay() + "");
                }
                binding.userHonorLayout.honorsLayout.setVisibility(View.VISIBLE);
                binding.userHonorLayout.honorsLayout.showUserHonor(userBean);
            }
            binding.viewClubFansIcon.imgFansIcon.setVisibility(View.GONE);
            // The UserBean rides on the view tags so onClick can recover it without looking up the
            // position.
            itemView.setTag(userBean);
            itemView.setOnClickListener(this);

            // Alpha and enabled state are reset here because onClick dims and disables the button,
            // and holders are reused.
            if(HostModeratorManager.getInst().isModeratorUser(userBean.getId())) {
                binding.tvRemove.setTag(userBean);
                binding.tvRemove.setAlpha(1.0f);
                binding.tvRemove.setEnabled(true);
                binding.tvRemove.setVisibility(View.VISIBLE);
                binding.tvRemove.setOnClickListener(this);
                binding.tvSet.setVisibility(View.GONE);
            } else {
                binding.tvSet.setTag(userBean);
                binding.tvSet.setAlpha(1.0f);
                binding.tvSet.setEnabled(true);
                binding.tvRemove.setVisibility(View.GONE);
                binding.tvSet.setVisibility(View.GONE);
                binding.tvSet.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if(mOnClickedListener != null) {
                int keyId = v.getId();
                if(keyId == R.id.tv_remove) {
                    if(v.getTag() != null) {
                        // Dims and disables the tapped button until the row is bound again, which
                        // blocks a repeated tap on the same request.
                        v.setAlpha(0.3f);
                        v.setEnabled(false);
                        UserBean user = (UserBean) v.getTag();
                        mOnClickedListener.onClickedRemoveModerator(user);
                    }
                } else if(keyId == R.id.tv_set) {
                    if(v.getTag() != null) {
                        v.setAlpha(0.3f);
                        v.setEnabled(false);
                        UserBean user = (UserBean) v.getTag();
                        mOnClickedListener.onClickedSetModerator(user);
                    }
                } else if(keyId == R.id.root) {
                    if(v.getTag() != null) {
                        UserBean user = (UserBean) v.getTag();
                        mOnClickedListener.onClickItem(user);
                    }
                }
            }
        }
    }

    public void setOnClickedListener(OnClickedListener onClickedListener) {
        this.mOnClickedListener = onClickedListener;
    }

    public interface OnClickedListener{
        void onClickedRemoveModerator(UserBean user);
        void onClickItem(UserBean user);
        void onClickedSetModerator(UserBean user);
    }
}
