/*
 * Holds the blocked user entries in one list that grows page by page. While hasMore is set, the
 * adapter reports one extra position that renders as a bare ProgressBar. Each bind reads the
 * user's block state from PublicBroadcastBlockManager rather than from the entry. So after the
 * listener changes that state, a redraw flips the row's button without removing the entry. The two
 * button callbacks hand the row's entry back to the listener.
 */
package fentario.mchatcore.ui.activity.blockedUser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.net.retrofit.entities.BlockedUserBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.rings.databinding.ItemBlockedUserBinding;

/**
 * Rows of the blocked users list: avatar, name and honors, and a block or unblock button after the
 * user's current state, so an unblocked row stays and can be blocked again. A loading row ends the
 * list while more pages are coming.
 */
public class BlockedUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface IBlockedUserAdapterListener {
        void onClickUnBlock(BlockedUserBean blockedUserBean);

        void onClickBlock(BlockedUserBean blockedUserBean);
    }

    private static final int TYPE_USER = 0;
    private static final int TYPE_MORE = 1;

    private final Context context;
    private final IBlockedUserAdapterListener listener;
    private final List<BlockedUserBean> data = new ArrayList<>();
    /**
     * This only changes the count at the next notify, so set it before addData for the loading row
     * to appear or go.
     */
    private boolean hasMore;

    public BlockedUserAdapter(Context context, IBlockedUserAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * refresh replaces the rows; otherwise the page is appended. A null page adds nothing.
     */
    public void addData(List<BlockedUserBean> list, boolean refresh) {
        // With refresh and a null page, the list ends up empty.
        if (refresh) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public int getItemCount() {
        // With 20 users and hasMore set, the count is 21 and position 20 is the loading row.
        return data.size() + (hasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_USER : TYPE_MORE;
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final ItemBlockedUserBinding binding;

        UserHolder(ItemBlockedUserBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            // ViewHolder is abstract, hence the empty anonymous subclass around the progress bar.
            return new RecyclerView.ViewHolder(new ProgressBar(context)) {
            };
        }
        return new UserHolder(ItemBlockedUserBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The loading row has nothing to bind.
        if (!(holder instanceof UserHolder)) {
            return;
        }
        ItemBlockedUserBinding binding = ((UserHolder) holder).binding;
        BlockedUserBean bean = data.get(position);
        UserBean user = bean.getUser();
        // An entry without a user leaves the row's views as they were.
        if (user == null) {
            return;
        }
        FrescoProxy.displayImage(binding.itemBlockedUsersAvatar, user.getProfile_url());
        binding.name.setText(user.getNameToDisplay());
        binding.userHonorLayout.honorsLayout.showUserHonorWithBadge(user);
        // Exactly one of the two buttons is visible.
        boolean blocked = PublicBroadcastBlockManager.getInst().isBlockedUser(user.getId());
        binding.unblock.setVisibility(blocked ? View.VISIBLE : View.GONE);
        binding.block.setVisibility(blocked ? View.GONE : View.VISIBLE);
        // Listeners are set on every bind so that a recycled row reports the entry it currently
        // shows.
        binding.unblock.setOnClickListener(v -> listener.onClickUnBlock(bean));
        binding.block.setOnClickListener(v -> listener.onClickBlock(bean));
    }
}
