/*
 * Lists viewers waiting to join the host's guest video, one row per queued user, in a portrait or
 * landscape row layout fixed at construction. setData copies in a new list and clear empties it,
 * and both redraw every row. onCreateViewHolder picks the layout, and ViewHolder.bind fills the
 * row with a top-fan badge, avatar, name and honors, masking the identity of users with the
 * incognito privilege. Each row stores its bean as the tag of its avatar and connect views. The
 * shared click handler reads that tag back to report avatar or connect taps to the listener.
 */
package fentario.mchatcore.ui.activity.video.host.guestVideoWaiting;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.GuestVideoQueueBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemGvWaitBinding;
import fentario.rings.databinding.ItemGvWaitLandscapeBinding;

public class GuestVideoWaitingAdapter extends RecyclerView.Adapter<GuestVideoWaitingAdapter.ViewHolder> {
    LayoutInflater mLayoutInflater;
    IGuestVideoWaitingAdapterListener mIGuestVideoWaitingAdapterListener;
    /**
     * Owned by the adapter; setData copies elements in, so later changes to the caller's list
     * don't reach it.
     */
    List<GuestVideoQueueBean.GuestVideoUsersBean> mGuestVideoUsersBeanList = new ArrayList<>();
    /**
     * Set once in the constructor; every holder's binding type comes from it, so switching layouts
     * needs a new adapter.
     */
    boolean isLandscape;

    @Override
    public void onBindViewHolder(GuestVideoWaitingAdapter.ViewHolder holder, int position) {
        holder.bind(mGuestVideoUsersBeanList.get(position), position);
    }

    @Override
    public GuestVideoWaitingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type is used, so all rows share the same layout for the adapter's
        // lifetime.
        if(isLandscape) {
            return new ViewHolder(ItemGvWaitLandscapeBinding.inflate(mLayoutInflater, parent, false));
        }else {
            return new ViewHolder(ItemGvWaitBinding.inflate(mLayoutInflater, parent, false));
        }
    }

    /**
     * An inner class, so it can reach the adapter's list and listener; it keeps the generic
     * ViewBinding and casts it per layout in bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ViewBinding binding;

        public ViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(GuestVideoQueueBean.GuestVideoUsersBean bean, int position) {
            // onCreateViewHolder creates only these two binding types, so this test picks the
            // layout the holder was built with.
            if (binding instanceof ItemGvWaitLandscapeBinding){
                ItemGvWaitLandscapeBinding landscapeItemGvWaitBinding = ((ItemGvWaitLandscapeBinding) binding);
                // Ranks 1 to 3 show their badge; 0, negative ranks and anything above 3 hide it,
                // so rank 4 sets GONE.
                if(bean.getTopfan_rank() <= 3 && bean.getTopfan_rank() > 0){
                    if(bean.getTopfan_rank() == 1){
                        landscapeItemGvWaitBinding.levelIcon.setVisibility(View.VISIBLE);
                        landscapeItemGvWaitBinding.levelIcon.setImageResource(R.drawable.ic_topfans_1);
                    }else if(bean.getTopfan_rank() == 2){
                        landscapeItemGvWaitBinding.levelIcon.setVisibility(View.VISIBLE);
                        landscapeItemGvWaitBinding.levelIcon.setImageResource(R.drawable.ic_topfans_2);
                    }else if(bean.getTopfan_rank() == 3){
                        landscapeItemGvWaitBinding.levelIcon.setVisibility(View.VISIBLE);
                        landscapeItemGvWaitBinding.levelIcon.setImageResource(R.drawable.ic_topfans_3);
                    }
                }else {
                    landscapeItemGvWaitBinding.levelIcon.setVisibility(View.GONE);
                }

                // Checked after the rank badge, so a privileged user's badge is hidden again; the
                // avatar, name and honors are replaced by a generic mystery person and label.
                if(bean.getUser().isOpenIcognitoPrivilege()){
                    landscapeItemGvWaitBinding.userHonorLayout.honorsLayout.setVisibility(View.GONE);
                    FrescoProxy.displayImageRes(landscapeItemGvWaitBinding.gvWaitAvatar, R.drawable.img_mystery_person_m);
                    landscapeItemGvWaitBinding.levelIcon.setVisibility(View.GONE);
                    landscapeItemGvWaitBinding.gvWaitName.setText(R.string.kings_privilege_lable);
                }else{
                    // A null or empty profile URL clears the avatar, so a recycled row doesn't
                    // keep the previous user's picture.
                    if (!Util.isNullOrEmpty(bean.getUser().getProfile_url())) {
                        Uri uri = Uri.parse(bean.getUser().getProfile_url());
                        FrescoProxy.displayImage(landscapeItemGvWaitBinding.gvWaitAvatar, uri.toString());
                    } else {
                        FrescoProxy.clearImage(landscapeItemGvWaitBinding.gvWaitAvatar);
                    }
                    landscapeItemGvWaitBinding.gvWaitName.setText(bean.getUser().getNameToDisplay());
                    // Made visible again because an incognito user may have hidden it in a
                    // recycled row.
                    landscapeItemGvWaitBinding.userHonorLayout.honorsLayout.setVisibility(View.VISIBLE);
                    landscapeItemGvWaitBinding.userHonorLayout.honorsLayout.showUserHonor(bean.getUser());
                }



                // The tag carries the bean to onClick, with the holder itself as the listener.
                landscapeItemGvWaitBinding.gvWaitAvatar.setTag(bean);
                landscapeItemGvWaitBinding.gvWaitAvatar.setOnClickListener(this);

                landscapeItemGvWaitBinding.gvWaitConnect.setTag(bean);
                landscapeItemGvWaitBinding.gvWaitConnect.setOnClickListener(this);
            }
            else {
                ItemGvWaitBinding protraitItemGvWaitBinding = ((ItemGvWaitBinding) binding);
                if(bean.getTopfan_rank() <= 3 && bean.getTopfan_rank() > 0){
                    if(bean.getTopfan_rank() == 1){
                        protraitItemGvWaitBinding.levelIcon.setVisibility(View.VISIBLE);
                        protraitItemGvWaitBinding.levelIcon.setImageResource(R.drawable.ic_topfans_1);
                    }else if(bean.getTopfan_rank() == 2){
                        protraitItemGvWaitBinding.levelIcon.setVisibility(View.VISIBLE);
                        protraitItemGvWaitBinding.levelIcon.setImageResource(R.drawable.ic_topfans_2);
                    }else if(bean.getTopfan_rank() == 3){
                        protraitItemGvWaitBinding.levelIcon.setVisibility(View.VISIBLE);
                        protraitItemGvWaitBinding.levelIcon.setImageResource(R.drawable.ic_topfans_3);
                    }
                }else {
                    protraitItemGvWaitBinding.levelIcon.setVisibility(View.GONE);
                }

                // Only the last portrait row gets 15dp right padding as well as left; with 5
                // users, position 4 gets both. setData and clear rebind every row, so a row that
                // stops being last loses the right padding.
                if(position == mGuestVideoUsersBeanList.size() - 1){
                    protraitItemGvWaitBinding.root.setPadding(Util.getPxFromDp(CoreApp.getInst(),15), 0, Util.getPxFromDp(CoreApp.getInst(),15), 0);
                }else{
                    protraitItemGvWaitBinding.root.setPadding(Util.getPxFromDp(CoreApp.getInst(),15), 0, 0, 0);
                }

                // Same masking as the landscape branch; it runs after the badge so the badge stays
                // hidden for privileged users.
                if(bean.getUser().isOpenIcognitoPrivilege()){
                    protraitItemGvWaitBinding.userHonorLayout.honorsLayout.setVisibility(View.GONE);
                    FrescoProxy.displayImageRes(protraitItemGvWaitBinding.gvWaitAvatar, R.drawable.img_mystery_person_m);
                    protraitItemGvWaitBinding.levelIcon.setVisibility(View.GONE);
                    protraitItemGvWaitBinding.gvWaitName.setText(R.string.kings_privilege_lable);
                }else{
                    if (!Util.isNullOrEmpty(bean.getUser().getProfile_url())) {
                        Uri uri = Uri.parse(bean.getUser().getProfile_url());
                        FrescoProxy.displayImage(protraitItemGvWaitBinding.gvWaitAvatar, uri.toString());
                    } else {
                        FrescoProxy.clearImage(protraitItemGvWaitBinding.gvWaitAvatar);
                    }
                    protraitItemGvWaitBinding.gvWaitName.setText(bean.getUser().getNameToDisplay());
                    protraitItemGvWaitBinding.userHonorLayout.honorsLayout.setVisibility(View.VISIBLE);
                    protraitItemGvWaitBinding.userHonorLayout.honorsLayout.showUserHonor(bean.getUser());
                }

                protraitItemGvWaitBinding.gvWaitAvatar.setTag(bean);
                protraitItemGvWaitBinding.gvWaitAvatar.setOnClickListener(this);

                protraitItemGvWaitBinding.gvWaitConnect.setTag(bean);
                protraitItemGvWaitBinding.gvWaitConnect.setOnClickListener(this);
            }
        }

        /**
         * Shared by both tappable views of a row; the view id tells which was tapped, and the tag
         * supplies the bean.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.gv_wait_connect) {
                // The instanceof test also rejects a null tag, and with no listener the tap is
                // dropped.
                if (v.getTag() != null && v.getTag() instanceof GuestVideoQueueBean.GuestVideoUsersBean) {
                    if (mIGuestVideoWaitingAdapterListener != null) {
                        mIGuestVideoWaitingAdapterListener.onGuestConnectClick(((GuestVideoQueueBean.GuestVideoUsersBean) v.getTag()));
                    }
                }
            } else if (id == R.id.gv_wait_avatar) {
                if (v.getTag() != null && v.getTag() instanceof GuestVideoQueueBean.GuestVideoUsersBean) {
                    if (mIGuestVideoWaitingAdapterListener != null) {
                        mIGuestVideoWaitingAdapterListener.onGuestAvatarClick(((GuestVideoQueueBean.GuestVideoUsersBean) v.getTag()));
                    }
                }
            }
        }
    }



    /**
     * isLandscape chooses the row layout for every holder this adapter creates.
     */
    public GuestVideoWaitingAdapter(Context context, IGuestVideoWaitingAdapterListener iGuestVideoWaitingAdapterListener, boolean isLandscape) {
        mLayoutInflater = LayoutInflater.from(context);
        mIGuestVideoWaitingAdapterListener = iGuestVideoWaitingAdapterListener;
        this.isLandscape = isLandscape;
    }

    public void clear() {
        mGuestVideoUsersBeanList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mGuestVideoUsersBeanList.size();
    }

    /**
     * Replaces the whole list and redraws every row; a null argument throws from addAll.
     */
    public void setData(List<GuestVideoQueueBean.GuestVideoUsersBean> guestVideoUsersBeans) {
        mGuestVideoUsersBeanList.clear();
        mGuestVideoUsersBeanList.addAll(guestVideoUsersBeans);
        notifyDataSetChanged();
    }

    /**
     * Callback for the adapter's owner, visible only within this package.
     */
    interface IGuestVideoWaitingAdapterListener {
        void onGuestConnectClick(GuestVideoQueueBean.GuestVideoUsersBean guestBean);

        void onGuestAvatarClick(GuestVideoQueueBean.GuestVideoUsersBean guestBean);
    }

}
