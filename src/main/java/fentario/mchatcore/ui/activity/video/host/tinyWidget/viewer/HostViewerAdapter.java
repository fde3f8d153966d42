package fentario.mchatcore.ui.activity.video.host.tinyWidget.viewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.net.retrofit.entities.OnlineViewerBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator.HostModeratorManager;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.rings.R;
import fentario.rings.databinding.ItemHostViewerBinding;

/**
 * Rows of the host's viewers list: avatar, name and honors, a gift mark for viewers who sent
 * gifts, and the host's actions on a viewer (set or remove as moderator, block or unblock) after
 * the viewer's current state. Incognito viewers are masked.
 */
public class HostViewerAdapter extends CommRecyclerViewAdapter<OnlineViewerBean, ItemHostViewerBinding> {

    public interface OnClickedListener {
        void onClickItem(UserBean bean);

        void onClickedSetModerator(UserBean bean);

        void onClickedRemoveModerator(UserBean bean);

        void onClickedBlock(UserBean bean);

        void onClickedUnblock(UserBean bean);
    }

    private OnClickedListener listener;

    public HostViewerAdapter(Context context) {
        super(context, null);
    }

    public void setOnClickedListener(OnClickedListener listener) {
        this.listener = listener;
    }

    /**
     * isLoadMore appends the page; otherwise it replaces the rows.
     */
    public void add(List<OnlineViewerBean> list, boolean isLoadMore) {
        if (!isLoadMore) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    protected ItemHostViewerBinding createBinding(LayoutInflater layoutInflater, ViewGroup parent) {
        return ItemHostViewerBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    protected void onBindViewHolder(BindingViewHolder<ItemHostViewerBinding> holder, OnlineViewerBean viewer, int position) {
        ItemHostViewerBinding binding = holder.binding;
        UserBean user = viewer.getUser();
        if (user == null) {
            return;
        }
        if (user.isOpenIcognitoPrivilege()) {
            FrescoProxy.displayImageRes(binding.viewerProfileImage, R.drawable.img_mystery_person_m);
            binding.viewerName.setText(R.string.kings_privilege_lable);
            binding.honorsLayoutInclude.honorsLayout.setVisibility(View.GONE);
        } else {
            FrescoProxy.displayImage(binding.viewerProfileImage, user.getProfile_url());
            binding.viewerName.setText(user.getNameToDisplay());
            binding.honorsLayoutInclude.honorsLayout.setVisibility(View.VISIBLE);
            binding.honorsLayoutInclude.honorsLayout.showUserHonor(user);
        }
        binding.imgGiftUv.setVisibility(viewer.isGiftUser() ? View.VISIBLE : View.GONE);
        binding.viewClubFansIcon.imgFansIcon.setVisibility(View.GONE);

        boolean self = user.getId() == Configs.GetUserId();
        boolean moderator = HostModeratorManager.getInst().isModeratorUser(user.getId());
        boolean blocked = PublicBroadcastBlockManager.getInst().isBlockedUser(user.getId());
        binding.tvSet.setVisibility(self || moderator || blocked ? View.GONE : View.VISIBLE);
        binding.tvRemove.setVisibility(!self && moderator ? View.VISIBLE : View.GONE);
        binding.block.setVisibility(self || blocked ? View.GONE : View.VISIBLE);
        binding.unblock.setVisibility(!self && blocked ? View.VISIBLE : View.GONE);

        binding.root.setOnClickListener(v -> {
            if (listener != null) listener.onClickItem(user);
        });
        binding.tvSet.setOnClickListener(v -> {
            if (listener != null) listener.onClickedSetModerator(user);
        });
        binding.tvRemove.setOnClickListener(v -> {
            if (listener != null) listener.onClickedRemoveModerator(user);
        });
        binding.block.setOnClickListener(v -> {
            if (listener != null) listener.onClickedBlock(user);
        });
        binding.unblock.setOnClickListener(v -> {
            if (listener != null) listener.onClickedUnblock(user);
        });
    }
}
