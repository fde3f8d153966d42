/*
 * Preference picker shown after sign-in. onCreateCustom builds a two-column grid whose rows toggle
 * a selected flag on their PreferenceGroupInfo, then loads the groups from PreferenceManager.
 * finishWith is the single exit: the next button saves the list with its flags, while close, back,
 * an empty list or a failed load save null. Every exit then opens the main page and finishes.
 */
package fentario.mchatcore.ui.activity.preference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.trello.rxlifecycle4.android.ActivityEvent;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.PreferenceGroupInfo;
import fentario.mchatcore.net.retrofit.entities.PreferenceGroupListResponse;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.DialogSelectPreferenceBinding;
import fentario.rings.databinding.ItemPreferenceBinding;

/**
 * Shown once after sign-in: the user picks what kind of lives they like (the preference groups);
 * the picks are kept for the home tabs' guides, and the main page opens. With no groups to show
 * (none, or they cannot be loaded) the main page opens at once.
 */
public class PreferenceGroupActivity extends BaseActivity {
    /**
     * Holds the loaded groups; their selected flags are the user's picks and are read back in
     * finishWith.
     */
    private CommRecyclerViewAdapter<PreferenceGroupInfo, ItemPreferenceBinding> adapter;

    public static void startPreferenceGroupActivity(Context context) {
        context.startActivity(new Intent(context, PreferenceGroupActivity.class));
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
        // Inflated with a null parent and then bound, since it becomes the whole content view.
        DialogSelectPreferenceBinding binding = DialogSelectPreferenceBinding.bind(getLayoutInflater().inflate(R.layout.dialog_select_preference, null));
        setContentView(binding.getRoot());
        binding.tvTitle.setText(R.string.my_interested_categories);
        adapter = new CommRecyclerViewAdapter<PreferenceGroupInfo, ItemPreferenceBinding>(this, null) {
            @Override
            protected ItemPreferenceBinding createBinding(LayoutInflater layoutInflater, ViewGroup parent) {
                return ItemPreferenceBinding.inflate(layoutInflater, parent, false);
            }

            @Override
            protected void onBindViewHolder(BindingViewHolder<ItemPreferenceBinding> holder, PreferenceGroupInfo item, int position) {
                FrescoProxy.displayImage(holder.binding.imgPreference, item.getImgUrl());
                holder.binding.tvName.setText(item.getDesc());
                // The check mark follows the item's own flag, so a recycled cell shows the right
                // state.
                holder.binding.imgSelected.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(v -> {
                    // Toggles the flag on the data object itself, then rebinds only this cell so
                    // the mark updates.
                    item.setSelected(!item.isSelected());
                    notifyItemChanged(position);
                });
            }
        };
        // Two groups per row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.recyclerView.setAdapter(adapter);
        // Only this button keeps the picks; closing discards them.
        binding.tvNext.setOnClickListener(v -> finishWith(true));
        binding.imgClose.setOnClickListener(v -> finishWith(false));

        PreferenceManager.getInstance().getPreferenceGroupList()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<PreferenceGroupListResponse>() {
                    @Override
                    public void onNext(@NonNull PreferenceGroupListResponse response) {
                        // A null or empty group list skips the screen at once, as if it had been
                        // closed.
                        if (Util.isNullOrEmpty(response.getPreferenceGroupList())) {
                            finishWith(false);
                        } else {
                            adapter.setData(response.getPreferenceGroupList());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // A failed load also leaves straight for the main page, with nothing
                        // saved.
                        finishWith(false);
                    }
                });
    }

    private void finishWith(boolean keepSelection) {
        // Keeping saves the whole list, so unpicked groups go too and each one's selected flag
        // says whether it was picked; discarding saves null.
        PreferenceManager.getInstance().saveSelectedGroup(keepSelection ? adapter.getDatas() : null);
        // Every exit opens the main page before this screen finishes.
        Navigator.openMainPage(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back acts as close: the picks are dropped and the main page opens.
        finishWith(false);
    }
}
