/*
 * Shows a paged list of per-person push switches under one global switch and passes user taps to
 * the presenter. onCreateCustom builds the views, then creates the presenter, and onResume asks it
 * to start loading. The presenter calls back into the show* methods, haseMore and
 * renderSettingView. PersonalSettingAdapter keeps its own copy of the rows and a global-enable
 * flag, and it is wrapped in LoadMoreWrapperWithState, which adds the load-more footer. Every
 * refresh goes through that wrapper. The toolbar search icon is visible only while the global
 * switch is on.
 */
package fentario.mchatcore.ui.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.PersonalNotificationBean;
import fentario.mchatcore.net.retrofit.entities.SettingsBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.adapter.base.LoadMoreWrapperWithState;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;
import fentario.rings.databinding.ActivityPersonalSettingBinding;
import fentario.rings.databinding.ItemGlobalPersonalNotificationSettingBinding;
import fentario.rings.databinding.ItemPersonalNotificationSettingBinding;

public class PersonalNotificationSettingActivity extends BaseActivity implements PersonalNotificationContract.View {
    private ActivityPersonalSettingBinding binding;
    /**
     * Assigned in onCreateCustom after bindView; the listeners set up in bindView read this field
     * only when they fire.
     */
    PersonalNotificationContract.Presenter presenter;
    LoadMoreWrapperWithState<PersonalNotificationBean.UserNotificationSetting> loadMoreWrapper;
    PersonalSettingAdapter adapter;
    LoadingAndRetryManager loadingAndRetryManager;
    private ImageView searchBtn;

    @Override
    public void renderSettingView(List<SettingsBean> settingsBeanList) {
        // Only entries of type 5 act, and a value of 1 means on. If the list held several type 5
        // entries, the last one would decide.
        if (settingsBeanList == null) return;
        for (SettingsBean setting :
                settingsBeanList) {
            // type 5: global personal notification switch
            if (setting.getType() == 5) {
                boolean isOpen = setting.getSetting() == 1;
                if (isOpen) {
                    searchBtn.setVisibility(View.VISIBLE);
                } else {
                    searchBtn.setVisibility(View.INVISIBLE);
                }
                // Goes through the adapter because the adapter's row count depends on this flag
                // and it triggers the refresh.
                adapter.setGlobalNotificationEnable(setting.getSetting() == 1);
            }
        }
    }

    @Override
    public void renderSettingView(SettingsBean setting) {
        // Same handling as the list version, for the single setting the presenter builds after an
        // update succeeds or fails.
        if (setting == null) return;
        if (setting.getType() == 5) {
            boolean isOpen = setting.getSetting() == 1;
            if (isOpen) {
                searchBtn.setVisibility(View.VISIBLE);
            } else {
                searchBtn.setVisibility(View.INVISIBLE);
            }
            adapter.setGlobalNotificationEnable(setting.getSetting() == 1);
        }
    }

    private void setSearchButton() {
        // End gravity places the icon at the trailing edge of the toolbar, with a 17 dp end
        // margin.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Gravity.END);
        layoutParams.setMarginEnd(Util.getPxFromDp(17));
        searchBtn = new ImageView(this);
        searchBtn.setImageResource(R.drawable.search_dark_grey);
        binding.toolbar.addView(searchBtn, layoutParams);
        // INVISIBLE rather than GONE keeps the icon's space in the toolbar. It is shown only once
        // the global switch is known to be on.
        searchBtn.setVisibility(View.INVISIBLE);
        searchBtn.setOnClickListener((View.OnClickListener) view -> {
            Navigator.openSearchPersonalPage(this);
        });
    }
    @Override
    public void bindView(View view) {
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
        setSearchButton();
        loadingAndRetryManager = new LoadingAndRetryManager(binding.personalList, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                // The retry button restarts the full load from the first page, the same as
                // returning to the screen.
                retryView.findViewById(R.id.retry_view_button).setOnClickListener(v -> presenter.start());
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.personalList.setLayoutManager(layoutManager);
        adapter = new PersonalSettingAdapter(this);
        // The wrapper holds the adapter and adds the footer. This class sends notify calls to the
        // wrapper, not directly to the adapter.
        loadMoreWrapper = new LoadMoreWrapperWithState<PersonalNotificationBean.UserNotificationSetting>(adapter);
        binding.personalList.setAdapter(loadMoreWrapper);
        // Scrolling to the footer asks the presenter for the next page. The presenter ignores the
        // request while a page is in flight or after the last page.
        loadMoreWrapper.setOnLoadMoreListener(() -> presenter.loadMore());
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.personal);
    }

    @Override
    public void haseMore(boolean hasMore) {
        // Controls whether the wrapper offers a load-more footer. The presenter sets it false
        // while the global switch is off.
        loadMoreWrapper.setHasMore(hasMore);
    }

    @Override
    public void notifiyDataChanged() {
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityPersonalSettingBinding.inflate(getLayoutInflater());
        // binding has to be inflated first because bindView sets its root as the content view. The
        // argument is not read.
        bindView(null);
        presenter = new PersonalNotificationSettingPresenter(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list and the settings reload from page one
        // each time.
        presenter.start();
    }

    @Override
    public void showContent(List<PersonalNotificationBean.UserNotificationSetting> personalNotificationList) {
        loadingAndRetryManager.showContent();
        // With refresh true, the adapter drops its rows before copying. Because the presenter
        // passes its full accumulated list, the rows end up matching it after every page.
        adapter.setData(personalNotificationList, true);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        loadingAndRetryManager.showEmpty();
    }

    @Override
    public void showLoadMore() {
        loadMoreWrapper.showLoadingView();
    }

    @Override
    public void showLoading() {
        loadingAndRetryManager.showLoading();
    }

    @Override
    public void showRetry() {
        loadingAndRetryManager.showRetry();
    }

    /**
     * Row 0 is always the global switch. Rows 1 to n map to datas at index position - 1.
     */
    public class PersonalSettingAdapter extends RecyclerView.Adapter{
        private static final int TYPE_GLOBAL = 1;
        private static final int TYPE_NORMAL = 0;
        private LayoutInflater layoutInflater;
        private List<PersonalNotificationBean.UserNotificationSetting> datas;
        /**
         * Starts true so the personal rows are counted before the settings arrive. It is
         * overwritten by renderSettingView and by taps on row 0.
         */
        boolean globalNotificationEnable = true;
        public PersonalSettingAdapter(Activity activity) {
            datas = new ArrayList<>();
            layoutInflater = LayoutInflater.from(activity);
        }

        @Override
        public int getItemCount() {
            // With no loaded entries the list has no rows at all, including the global switch.
            if (datas.size() == 0) {
                return 0;
            }
            // only the global switch row is shown while notifications are off
            if (globalNotificationEnable == false) {
                return 1;
            }
            // For example, three entries give four rows when the global switch is on and one row
            // when it is off.
            return datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_GLOBAL : TYPE_NORMAL;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The casts match because getItemViewType maps position 0 to TYPE_GLOBAL and every
            // other position to TYPE_NORMAL.
            if (position == 0) {
                ((GlobalSettingHolder)holder).bind();
            } else {
                ((NormalSettingHolder)holder).bind(datas.get(position - 1));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_GLOBAL) {
                return new GlobalSettingHolder(ItemGlobalPersonalNotificationSettingBinding.inflate(layoutInflater, parent, false));
            }
            return new NormalSettingHolder(ItemPersonalNotificationSettingBinding.inflate(layoutInflater, parent, false));
        }

        public void setData(List<PersonalNotificationBean.UserNotificationSetting> data, boolean refresh) {
            // With refresh false, the new entries are appended after the existing ones.
            if (refresh) {
                datas.clear();
            }
            datas.addAll(data);
        }

        public void setGlobalNotificationEnable(boolean globalNotificationEnable) {
            this.globalNotificationEnable = globalNotificationEnable;
            // Refreshes through the wrapper so the row count is recomputed for the new flag.
            PersonalNotificationSettingActivity.this.notifiyDataChanged();
        }

        public class NormalSettingHolder extends RecyclerView.ViewHolder {
            ItemPersonalNotificationSettingBinding binding;
            public NormalSettingHolder(@NonNull ItemPersonalNotificationSettingBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            public void bind(PersonalNotificationBean.UserNotificationSetting userNotificationSetting) {
                // Hides the row body when the global switch is off.
                if (globalNotificationEnable == true) {
                    binding.itemLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.itemLayout.setVisibility(View.GONE);
                }
                FrescoProxy.displayResizeImage(binding.avatar, userNotificationSetting.getProfile_url(), 40f, 40f, 1);
                binding.honorLayout.getRoot().showUserHonor(userNotificationSetting);
                binding.name.setText(userNotificationSetting.getNameToDisplay());
                binding.followerCount.setText(Util.getText(R.string.number_followers, userNotificationSetting.getFans_count()));
                binding.switchBtn.setChecked(userNotificationSetting.isEnablePush());
                // The listener is set again on every bind, so it acts on the entry this holder
                // currently shows. The switch and the entry flip locally first, and the presenter
                // flips the entry back and refreshes if the request fails.
                binding.itemLayout.setOnClickListener((View.OnClickListener)view -> {
                    binding.switchBtn.setChecked(!binding.switchBtn.isChecked());
                    userNotificationSetting.setEnablePush(binding.switchBtn.isChecked());
                    presenter.setPersonalNotification(userNotificationSetting);
                });
            }
        }
        public class GlobalSettingHolder extends RecyclerView.ViewHolder {
            ItemGlobalPersonalNotificationSettingBinding binding;
            public GlobalSettingHolder(@NonNull ItemGlobalPersonalNotificationSettingBinding binding) {
                super(binding.getRoot());
                this.binding = binding;

            }

            public void bind() {
                // Reflects the adapter flag, which renderSettingView may have reverted after a
                // failed update.
                binding.switchBtn.setChecked(globalNotificationEnable);
                binding.itemLayout.setOnClickListener((View.OnClickListener)view -> {
                    // The screen flips at once. The presenter delays the server update by one
                    // second and reverts the flag through renderSettingView if the update fails.
                    binding.switchBtn.setChecked(!binding.switchBtn.isChecked());
                    globalNotificationEnable = !globalNotificationEnable;
                    presenter.setGlobalNotification(globalNotificationEnable);
                    if (globalNotificationEnable) {
                        PersonalNotificationSettingActivity.this.searchBtn.setVisibility(View.VISIBLE);
                    } else {
                        PersonalNotificationSettingActivity.this.searchBtn.setVisibility(View.INVISIBLE);
                    }
                    // The row count depends on the flag, so this refresh adds or removes the
                    // personal rows.
                    PersonalNotificationSettingActivity.this.notifiyDataChanged();
                    // Stores the switch's checked state after the flip, so the value is true when
                    // the global switch is on.
                    SharePrefsManager.with(CoreApp.getInst()).setBool("KEY_DISABLE_PERSONAL_NOTIF", binding.switchBtn.isChecked());
                });
            }
        }
    }
}
