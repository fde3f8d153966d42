/*
 * Binds rows of a guardian history list. type picks which side of each GuardianKnightBean is
 * shown, and the listener receives follow and row taps. addData appends a page to the adapter's
 * data and redraws the whole list. onBindViewHolder hides rows that lack a user on the chosen
 * side, and fills the others with avatar, name, honors, coins, date range and follow button.
 */
package fentario.mchatcore.ui.activity.profile.guard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.net.retrofit.entities.GuardianKnightBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.TimeUtil;
import fentario.rings.databinding.ItemGuardCurBinding;
import io.reactivex.rxjava3.core.Observable;

/**
 * Rows of a guardian history: type 0 lists who guarded the user, any other type the hosts the user
 * guarded. Each row shows the other user, the coins and the guard's dates, and a follow button for
 * anyone not followed yet.
 */
public class GuardianListAdapter extends CommRecyclerViewAdapter<GuardianKnightBean, ItemGuardCurBinding> {

    public interface OnListClickListener {
        /**
         * isFollowing is the user's follow state before the tap.
         */
        void onFollowClick(UserBean bean, boolean isFollowing);

        void onItemClick(UserBean bean);
    }

    /**
     * 0 selects the guardian; every other value selects the host.
     */
    private final int type;
    private final OnListClickListener listener;

    public GuardianListAdapter(LayoutInflater inflater, Observable<FragmentEvent> lifecycle, int type, OnListClickListener listener) {
        super(inflater.getContext(), null);
        this.type = type;
        this.listener = listener;
    }

    /**
     * Appends rather than replaces. A null page only triggers the redraw, and every call redraws
     * the whole list, not just the new rows.
     */
    public void addData(List<GuardianKnightBean> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    protected ItemGuardCurBinding createBinding(LayoutInflater layoutInflater, ViewGroup parent) {
        return ItemGuardCurBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    protected void onBindViewHolder(BindingViewHolder<ItemGuardCurBinding> holder, GuardianKnightBean bean, int position) {
        UserBean user = type == 0 ? bean.getGuardian() : bean.getHost();
        ItemGuardCurBinding binding = holder.binding;
        // A row without the chosen user is hidden and its click listeners are cleared, so a
        // recycled view keeps no taps from an earlier row. The item still occupies its position in
        // data.
        if (user == null) {
            binding.getRoot().setOnClickListener(null);
            binding.followBtn.setOnClickListener(null);
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        // Visibility is reset because this view may have been hidden for an earlier row.
        binding.getRoot().setVisibility(View.VISIBLE);
        FrescoProxy.displayImage(binding.itemGuardHistAvatar, user.getProfile_url());
        binding.itemGuardHistName.setText(user.getNameToDisplay());
        binding.userHonorLayout.honorsLayout.showUserHonorWithBadge(user);
        binding.itemGuardHistCoins.setText(String.valueOf(bean.getCoins()));
        // The end date is added only when getEndTime() is above 0. For example, an end time of 0
        // shows just the start date.
        binding.itemGuardHistTime.setText(TimeUtil.toHistoryMonthAndDayAndYear(bean.getStartTime())
                + (bean.getEndTime() > 0 ? " - " + TimeUtil.toHistoryMonthAndDayAndYear(bean.getEndTime()) : ""));
        // Read at bind time. This captured value is what onFollowClick reports, so a later follow
        // change shows only when the row is rebound.
        boolean following = PublicBroadcastManager.getInst().isFollowingThisUserId(user.getId());
        // The button is hidden for users already followed and for the signed-in user's own id.
        binding.followBtn.setVisibility(following || user.getId() == Configs.GetUserId() ? View.GONE : View.VISIBLE);
        binding.followBtn.setOnClickListener(v -> listener.onFollowClick(user, following));
        binding.getRoot().setOnClickListener(v -> listener.onItemClick(user));
    }
}
