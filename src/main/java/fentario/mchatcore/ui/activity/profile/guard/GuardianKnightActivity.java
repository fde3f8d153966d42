/*
 * Shows who guards the current user and which hosts the user guards. onCreateCustom wires the two
 * record buttons and a list adapter, then loads the user's guard info once. showCurrentGuardian
 * fills the header with the current guardian, or a prompt when there is none, and hands the
 * guarded-host list to the adapter. The buttons open GuardRecordActivity with a "type" extra: 1
 * for history and 0 for more.
 */
package fentario.mchatcore.ui.activity.profile.guard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.trello.rxlifecycle4.android.ActivityEvent;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.CurrentGuardiansBean;
import fentario.mchatcore.net.retrofit.entities.GuardianKnightBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityGuardianKnightBinding;
import fentario.rings.databinding.ItemGuardianKnightOfBinding;

/**
 * The current user's guardian knight (who guards them, for how many coins) and the hosts they
 * guard themselves; "history" and "more" open the guardianship and current guardian records.
 */
public class GuardianKnightActivity extends BaseActivity {
    private ActivityGuardianKnightBinding binding;
    private CommRecyclerViewAdapter<GuardianKnightBean, ItemGuardianKnightOfBinding> adapter;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.guardian_knight_str);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityGuardianKnightBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        binding.history.setOnClickListener(v -> openRecord(1));
        binding.more.setOnClickListener(v -> openRecord(0));
        // The adapter starts with null data, so the list is empty until showCurrentGuardian passes
        // the rows.
        adapter = new CommRecyclerViewAdapter<GuardianKnightBean, ItemGuardianKnightOfBinding>(this, null) {
            @Override
            protected ItemGuardianKnightOfBinding createBinding(LayoutInflater layoutInflater, ViewGroup parent) {
                return ItemGuardianKnightOfBinding.inflate(layoutInflater, parent, false);
            }

            @Override
            protected void onBindViewHolder(BindingViewHolder<ItemGuardianKnightOfBinding> holder, GuardianKnightBean item, int position) {
                // A row with no host still binds: the avatar gets a null url and the name is
                // blank, while the coins always show.
                UserBean host = item.getHost();
                FrescoProxy.displayImage(holder.binding.avatar, host == null ? null : host.getProfile_url());
                holder.binding.name.setText(host == null ? "" : host.getNameToDisplay());
                holder.binding.coins.setText(String.valueOf(item.getCoins()));
            }
        };
        binding.guardianRecycleView.setLayoutManager(new LinearLayoutManager(this));
        binding.guardianRecycleView.setAdapter(adapter);

        // One request for the signed-in user's id, bound to DESTROY so a late reply never reaches
        // this screen after it is gone. No retry is offered here.
        RetrofitManager.getApiService().getCurrentGuardInfo(Configs.GetUserId())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<CurrentGuardiansBean>() {
                    @Override
                    public void onNext(@NonNull CurrentGuardiansBean bean) {
                        showCurrentGuardian(bean);
                    }
                });
    }

    private void showCurrentGuardian(CurrentGuardiansBean bean) {
        // Both sections are shown or hidden by the bean's own flags, not by checking the data
        // itself.
        binding.userInfoLayout.setVisibility(bean.haveCurrentGuardian() ? View.VISIBLE : View.GONE);
        if (bean.haveCurrentGuardian()) {
            GuardianKnightBean current = bean.getCurrentGuardian();
            UserBean guardian = current.getGuardian();
            FrescoProxy.displayImage(binding.guardianKnightAvatar, guardian.getProfile_url());
            binding.userName.setText(guardian.getNameToDisplay());
            binding.userHonorLayout.getRoot().showUserHonorWithBadge(guardian);
            // The bid line formats the coins of the next bid into the string resource.
            binding.bidInfo.setText(Util.getText(R.string.bid_to_guardian_str, String.valueOf(current.getNextCoins())));
        } else {
            // Without a guardian, only the description text changes; the guardian header stays
            // hidden through userInfoLayout.
            binding.guardianDes.setText(R.string.be_guardian_now);
        }
        binding.guardOfLayout.setVisibility(bean.haveGuardianKnightOfList() ? View.VISIBLE : View.GONE);
        // The list goes to the adapter even when guardOfLayout is hidden.
        adapter.setData(bean.getGuardianKnightOfList());
    }

    private void openRecord(int type) {
        Intent intent = new Intent(this, GuardRecordActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
