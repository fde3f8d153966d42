/*
 * Lists the fans the signed-in user has hidden from their top-fans list and lets each one be shown
 * again. onCreateCustom fetches the list with hostId set to the signed-in user and fills
 * hiddenUsers, which the inner HiddenAdapter reads directly. Tapping a row's icon calls recover,
 * which asks the server to restore that fan. On success it removes the user from hiddenUsers,
 * refreshes the list and shows a note with their name. Both requests are bound to DESTROY.
 */
package fentario.mchatcore.ui.activity.profile.TopFans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.HidActionResponse;
import fentario.mchatcore.net.retrofit.entities.HiddenTopFansBeans;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemHiddenTopFansBinding;

/**
 * The fans the signed-in host has hidden from the top-fans list; each one can be shown again.
 */
public class HiddenTopFansActivity extends BaseActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    /**
     * Backing list of HiddenAdapter; every change to it is followed by notifyDataSetChanged so the
     * rows stay in step.
     */
    private final List<UserBean> hiddenUsers = new ArrayList<>();

    public static void startHiddenTopFansActivity(Context context) {
        context.startActivity(new Intent(context, HiddenTopFansActivity.class));
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.layout_hidden_users);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new HiddenAdapter());
        Map<String, Object> params = new HashMap<>();
        params.put("hostId", Configs.GetUserId());
        RetrofitManager.getApiService().getHiddenTopFan(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<HiddenTopFansBeans>() {
                    @Override
                    public void onNext(@NonNull HiddenTopFansBeans beans) {
                        super.onNext(beans);
                        // Clearing first makes a repeated response replace the list instead of
                        // appending to it; a null list leaves it empty.
                        hiddenUsers.clear();
                        if (beans.getHiddenUsers() != null) {
                            hiddenUsers.addAll(beans.getHiddenUsers());
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    private void recover(UserBean user) {
        Map<String, Object> params = new HashMap<>();
        params.put("hostId", Configs.GetUserId());
        // fansId picks which hidden fan the host restores.
        params.put("fansId", user.getId());
        RetrofitManager.getApiService().recoverTopFan(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<HidActionResponse>() {
                    @Override
                    public void onNext(@NonNull HidActionResponse response) {
                        super.onNext(response);
                        // When the server reports no success, nothing changes and no note is
                        // shown, so the fan stays listed.
                        if (response.isSuccess()) {
                            // Removes by equality; this user is the same object taken from
                            // hiddenUsers in onBindViewHolder, so that row is the one removed.
                            hiddenUsers.remove(user);
                            recyclerView.getAdapter().notifyDataSetChanged();
                            CoreApp.showNote(Util.getText(R.string.hidden_action_display, user.getNameToDisplay()));
                        }
                    }
                });
    }

    private class HiddenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemHiddenTopFansBinding item = ItemHiddenTopFansBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(item.getRoot()) {
            };
            // The binding is kept in the root view's tag so onBindViewHolder can get its views
            // back from a plain ViewHolder.
            item.getRoot().setTag(item);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemHiddenTopFansBinding item = (ItemHiddenTopFansBinding) holder.itemView.getTag();
            UserBean user = hiddenUsers.get(position);
            FrescoProxy.displayResizeImage(item.itemTopFansAvatar, user.getProfile_url());
            item.itemTopFansTxtName.setText(user.getNameToDisplay());
            // The listener captures this row's user and is replaced on every bind, so a recycled
            // row never restores an earlier user.
            item.itemTopFansImageHid.setOnClickListener(v -> recover(user));
        }

        @Override
        public int getItemCount() {
            return hiddenUsers.size();
        }
    }
}
