/*
 * Recycler adapter that shows referral history items, one row each with the user's name, days
 * since, coins and avatar; tapping a row opens that user's profile. The list is replaced with
 * setReferredUserList, which redraws everything, or extended with appendReferredUserList.
 */
package fentario.mchatcore.ui.activity.referrer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.ReferralHistoryBean;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutInvitedHistoryItemBinding;

public class InvitedFriendsAdapter extends RecyclerView.Adapter<InvitedFriendsAdapter.ViewHolder> {
    /**
     * Null until first set, in which case getItemCount reports zero. The list passed to
     * setReferredUserList is held by reference, so appending adds to that same list.
     */
    private List<ReferralHistoryBean.ReferralHistoryItem> referredUserList;

    private InvitedHistoryContract.View view;

    public InvitedFriendsAdapter(InvitedHistoryContract.View view) {
        this.view = view;
    }

    @Override
    public int getItemCount() {
        return referredUserList == null ? 0 : referredUserList.size();
    }

    public void setReferredUserList(List<ReferralHistoryBean.ReferralHistoryItem> referredUserList) {
        this.referredUserList = referredUserList;
        notifyDataSetChanged();
    }

    /**
     * A list is created on first append, so appending before any set works; userList must be
     * non-null for addAll.
     */
    public void appendReferredUserList(List<ReferralHistoryBean.ReferralHistoryItem> userList) {
        if (referredUserList == null) {
            referredUserList = new ArrayList<>();
        }
        referredUserList.addAll(userList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInvitedHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(referredUserList.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LayoutInvitedHistoryItemBinding binding;

        public ViewHolder(@NonNull LayoutInvitedHistoryItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        public void bindData(ReferralHistoryBean.ReferralHistoryItem item) {
            binding.itemNameTv.setText(item.getUser().getNameToDisplay());
            // Example: an item with days 3 fills the days_ago template's placeholder with 3; the
            // coins line works the same way.
            binding.itemTimeTv.setText(String.format(Util.getText(R.string.days_ago), item.getDays()));
            binding.itemCoinsTv.setText(String.format(Util.getText(R.string.coins), item.getCoins()));
            FrescoProxy.displayResizeImage(binding.itemAvatarIv, item.getUser().getProfile_url(), 40, 40, 1);
            // The listener is set on every bind, so a recycled row opens the profile of the item
            // it now shows.
            binding.itemRoot.setOnClickListener(v -> {
                UserProfileActivity.startActivityInstance(itemView.getContext(),
                        item.getUser().getId(), item.getUser().getId(), item.getUser().getProfile_url(), 21);
            });
        }
    }
}
