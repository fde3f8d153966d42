/*
 * Shows a selectable list of interest labels in a RecyclerView, either as a three-column image
 * grid or as wrapping text chips, chosen by a remote config value that the presenter reads. The
 * activity is the view side of UserInterestActivityPresenter: creating the options menu starts the
 * first fetch, and the presenter then pushes labels, loading or retry states, clickability changes
 * and selection counts back through the contract methods. A tap flips a label's checked flag in
 * the shared interestLabels list and reports the new state to the presenter. The login flag
 * decides between a bottom Done button and a toolbar Save item, and whether closing also opens the
 * main page.
 */
package fentario.mchatcore.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;

import fentario.mchatcore.logic.UserInterest.UserInterestImageStyleAdapter;
import fentario.mchatcore.logic.UserInterest.UserInterestTextStyleAdapter;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.interest.InterestLabel;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.adapter.base.BaseCommonAdapter;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.ui.widget.UserInterestGridItemDecoration;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;
import fentario.rings.databinding.ActivityUserInterestBinding;

public class UserInterestActivity extends BaseActivity implements UserInterestActivityContract.View {

    private LoadingAndRetryManager loadingAndRetryManager;
    /**
     * Handed to the adapter when it is created; showLabels, the click handler and the enable or
     * disable methods all work on this same instance, which is refilled in place and never
     * reassigned.
     */
    private ArrayList<InterestLabel> interestLabels = new ArrayList<>();
    private BaseCommonAdapter interestAdapter;
    private HeaderAndFooterWrapper headerWrapper;
    private UserInterestActivityPresenter presenter;
    /**
     * Set from the COME_FROM_LOGIN extra; it picks the Done or Save controls, the toolbar setup,
     * the page-view report and whether finishActivity opens the main page.
     */
    private boolean fromLogin;

    private ActivityUserInterestBinding binding;

    /**
     * Stays null until onCreateOptionsMenu runs, so updateSaveButton ignores any count that
     * arrives before that.
     */
    private MenuItem saveMenu;

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityUserInterestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        fromLogin = getIntent().getBooleanExtra("COME_FROM_LOGIN", false);
        // The presenter has to exist before initView, because initView asks it which display style
        // to use.
        presenter = new UserInterestActivityPresenter(this, this, fromLogin, this.lifecycle());

        binding.done.setOnClickListener(v -> {
            presenter.saveSelectedLabels(true);
        });
        initView();
    }

    private View getHeaderTitle() {
        View headerTitle = getLayoutInflater().inflate(R.layout.interest_header_layout, null, false);
        return headerTitle;
    }

    private void initView() {
        if (fromLogin) {
            binding.doneWrap.setVisibility(View.VISIBLE);
            setSupportActionBar(binding.toolbar);
            // The page-view statistic is reported only on the login path.
            LogObject reportObj = new LogObject(14213)
                    .putParam("page", "users.interest");
            StatisticsFactory.getLoginStatIns().addLogObject(reportObj, true);
        } else {
            binding.doneWrap.setVisibility(View.GONE);
            setupToolbar(binding.toolbar);
        }

        // according to fire base to show different style
        if (presenter.showAsImageStyle()) {
            showImageStyle();
        } else {
            showTextStyle();
        }

        // The wrapper puts a header row in front of the labels, so every position it reports is
        // shifted by the header count.
        headerWrapper = new HeaderAndFooterWrapper(interestAdapter);
        headerWrapper.addHeaderView(getHeaderTitle());
        binding.interestRv.setAdapter(headerWrapper);
        interestAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Example: with one header, tapping the first label gives position 1 and
                // originPosition 0; tapping the header gives -1 and returns early.
                int originPosition = position - headerWrapper.getHeadersCount();
                if (originPosition < 0 || originPosition >= interestAdapter.getItemCount()) {
                    return;
                }
                InterestLabel interestLabel = interestLabels.get(originPosition);
                // Sets checked to 1 if the label was unselected and to 0 otherwise, then reads
                // isSelected again so the presenter records the new state.
                interestLabel.setChecked(!interestLabel.isSelected() ? 1 : 0);
                boolean isSelected = interestLabel.isSelected();
                presenter.recordSelectedLabels(isSelected, interestLabel);
                // Uses the wrapper position, not originPosition, because the wrapper is the
                // adapter attached to the RecyclerView.
                headerWrapper.notifyItemChanged(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        loadingAndRetryManager = new LoadingAndRetryManager(this, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                // Sets up the retry view with the no-internet image and the network error text;
                // its button runs the same fetch again.
                Util.resetEmptyView(retryView, R.drawable.blank_nointernet, Util.getText(R.string.net_error), "");
                TextView retryBt = retryView.findViewById(R.id.retry_view_button);
                if (retryBt != null) {
                    retryBt.setText(Util.getText(R.string.retry));
                    retryBt.setOnClickListener((v) -> {
                        if (null != presenter) {
                            presenter.fetchInterestsLabel();
                        }
                    });
                }
            }
        });
    }

    private void showImageStyle() {
        // The decoration gets the same column count of 3, together with a 105dp item height
        // converted to pixels and the screen width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        binding.interestRv.setLayoutManager(gridLayoutManager);
        int screenWidth = DeviceInfoUtil.getScreenWidth(this);
        int itemHeightInPx = Util.getPxFromDp(105);
        binding.interestRv.addItemDecoration(
                new UserInterestGridItemDecoration(
                        3,
                        itemHeightInPx,
                        screenWidth));
        binding.interestRv.setHasFixedSize(true);
        interestAdapter = new UserInterestImageStyleAdapter(this, interestLabels);
    }

    private void showTextStyle() {
        // A row-direction flexbox lets text chips of different widths wrap onto new lines, aligned
        // to the start.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
        binding.interestRv.setLayoutManager(flexboxLayoutManager);
        interestAdapter = new UserInterestTextStyleAdapter(this, interestLabels);
    }

    public static void startUserInterestActivity(Context context, boolean fromLogin) {
        Intent intent = new Intent(context, UserInterestActivity.class);
        // The key must match the one read in onCreateCustom, otherwise fromLogin falls back to
        // false.
        intent.putExtra("COME_FROM_LOGIN", fromLogin);
        context.startActivity(intent);
    }

    @Override
    public void showLabels(ArrayList<InterestLabel> interestLabels) {
        // Clearing and refilling keeps the same list object, so the adapter and the click handler
        // still index into the data shown.
        this.interestLabels.clear();
        this.interestLabels.addAll(interestLabels);
        headerWrapper.notifyDataSetChanged();
    }

    @Override
    public void disableLabelsWhenReachMaxSelectCount(ArrayList<Integer> selectedIds) {
        // At the selection limit, only labels whose id is in selectedIds stay clickable, so they
        // can still be deselected. Example: with 10 ids selected, exactly those 10 remain enabled.
        for (InterestLabel label : interestLabels) {
            label.setClickEnable(selectedIds.contains(label.getId()));
        }
        headerWrapper.notifyDataSetChanged();
    }

    @Override
    public void enableAllLabels() {
        for (InterestLabel interestLabel : interestLabels) {
            interestLabel.setClickEnable(true);
        }
        headerWrapper.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // The manager is created in initView during onCreateCustom, which comes before any fetch
        // triggered from the menu.
        this.loadingAndRetryManager.showLoading();
    }

    @Override
    public void showContent() {
        this.loadingAndRetryManager.showContent();
    }

    @Override
    public void showRetry() {
        this.loadingAndRetryManager.showRetry();
    }

    @Override
    protected String getMainTitle() {
        return "";
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_interest, menu);
        MenuItem skipItem = menu.findItem(R.id.menu_skip);
        saveMenu = menu.findItem(R.id.save);
        // Only one of Save and Skip is visible: Save outside the login flow, Skip inside it.
        saveMenu.setVisible(!fromLogin);
        skipItem.setVisible(fromLogin);
        // The first fetch starts here, after saveMenu is assigned, so the presenter's count update
        // after loading finds the menu item.
        presenter.fetchInterestsLabel();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.menu_skip) {
            presenter.skipAddInterest();
            return true;
        } else if (id == R.id.save) {
            // Passing false tells the presenter this came from Save, so it posts a
            // profile-interest change when the request ends.
            presenter.saveSelectedLabels(false);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finishActivity() {
        // Only the login flow opens the main page before finishing; otherwise the previous screen
        // is shown again.
        if (fromLogin) {
            Navigator.openMainPage(this);
        }
        this.finish();
    }

    @Override
    public void updateDoneButton(int selectedCount) {
        // Example: a count of 3 enables the button and formats done_count with 3; a count of 0
        // disables it and shows the plain done text.
        binding.done.setEnabled(selectedCount > 0);
        if (selectedCount > 0) {
            binding.done.setText(Util.getText(R.string.done_count, selectedCount));
        } else {
            binding.done.setText(R.string.done);
        }
    }

    @Override
    public void updateSaveButton(int selectedCount) {
        // Counts can arrive before the options menu has been created.
        if (null == saveMenu) {
            return;
        }

        saveMenu.setEnabled(selectedCount > 0);
        if (selectedCount > 0) {
            saveMenu.setTitle(Util.getText(R.string.save_count, selectedCount));
        } else {
            saveMenu.setTitle(R.string.save);
        }
    }
}
