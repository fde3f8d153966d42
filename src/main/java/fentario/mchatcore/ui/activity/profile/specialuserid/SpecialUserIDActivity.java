/*
 * Lets the user pick a special user id from a two-column grid or, when opened from a badge, type
 * one into a search box. onCreateCustom inflates the binding and calls onSystemReady. That method
 * builds the list, adapter, presenter and loading/retry manager, reads digit limits and price from
 * the badge, and starts the presenter. Typed text is debounced through the handler before
 * handleCheckSuid checks it locally, and only well-formed input reaches the presenter's checkSuid.
 * View callbacks such as displaySpecialID fill the grid, and tapping an item goes through a
 * confirmation dialog before chooseSuid.
 */
package fentario.mchatcore.ui.activity.profile.specialuserid;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;

import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.entities.BadgesProfile;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.badge.BadgeSourceManager;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivitySpecialUseridBinding;

public class SpecialUserIDActivity extends BaseActivity implements CustomizeUserIDContract.View
{
    /**
     * The same instance is held by the adapter and read by SpacesItemDecoration, so
     * displaySpecialID changes it in place rather than replacing it.
     */
    private ArrayList<SpecialUserID> mSpecialUidList;

    private SpecialUserIDListAdapter mSpecialUserIDListAdapter;

    private CustomizeUserIDPresenter mCustomizeUserIDPresenter;

    private LoadingAndRetryManager mLoadingAndRetryManager;

    /**
     * Read from the KEY_PARAM_FROM extra, defaulting to false. When true, it shows the search box
     * and the badge hint, and the grid starts in the empty state.
     */
    private boolean isFromBadge;

    /**
     * Defaults used when there is no badge or the badge reports 0 for a limit.
     */
    private int maxDigits = 6;
    private int minDigits = 2;
    /**
     * Points from the badge, only shown in the badge hint; stays 0 without a badge.
     */
    private int price = 0;
    private ActivitySpecialUseridBinding binding;

    // Debounces the search input: message 1 triggers the check of the typed id
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 1)
            {
                if (mCustomizeUserIDPresenter != null)
                {
                    // Reads the text when the delayed message fires, not when it was typed, so
                    // only the state after the last keystroke is checked.
                    String content = binding.etSearch.getText().toString().trim();
                    handleCheckSuid(content);
                }
            }
        }

    };

    @Override
    public void bindView(View v)
    {

    }

    @Override
    public void checkSuperIDInvilid(ErrorBean error)
    {
        // Hides the grid behind the empty state and shows the server message in the error hint.
        showEmptyView();
        binding.tvErrorHint.setVisibility(View.VISIBLE);
        binding.tvErrorHint.setText(error.getMsg());
    }

    @Override
    public void displayNextLevelMessage(String nextLevelMessage)
    {
        binding.reachLevelNote.setText("" + nextLevelMessage);
    }

    @Override
    public void displaySpecialID(ArrayList suids)
    {
        // With an empty result the loading manager is not switched, so whatever state it showed
        // before stays.
        mSpecialUidList.clear();
        mSpecialUidList.addAll(suids);
        mSpecialUserIDListAdapter.notifyDataSetChanged();
        if (mSpecialUidList.size() > 0 && mLoadingAndRetryManager != null)
        {
            binding.tvErrorHint.setVisibility(View.INVISIBLE);
            mLoadingAndRetryManager.showContent();
        }
    }

    @Override
    protected View getCustomTitle()
    {
        return null;
    }

    @Override
    protected String getMainTitle()
    {
        return Util.getText(R.string.ac_special_user_id_title);
    }

    @Override
    public void hideLoading()
    {
        if (mLoadingAndRetryManager != null)
            mLoadingAndRetryManager.showContent();
    }

    @Override
    public void onBadgeSuisSelectSuccess(String suid)
    {
        // Clearing the text fires afterTextChanged. One second later handleCheckSuid sees an empty
        // string, shows the empty view and hides the error hint.
        binding.etSearch.setText("");
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState)
    {

        binding = ActivitySpecialUseridBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        isFromBadge = getIntent().getBooleanExtra("KEY_PARAM_FROM", false);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(getMainTitle());
        // Must run after binding is assigned, since onSystemReady uses it throughout.
        onSystemReady();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (handler != null) {
            // Drops a pending debounced check so handleCheckSuid does not run against a destroyed
            // activity.
            handler.removeMessages(1);
            handler = null;
        }
    }

    @Override
    public void onSystemReady()
    {
        // suid stays the empty string when there is no cached profile or it has no user.
        OwnerProfileBeen ownerProfile = ProfileDataManager.getInstance().getCachedOwnerProfile();
        String suid = "";
        UserBean userBean;
        if (ownerProfile != null && (userBean = ownerProfile.getUser()) != null)
        {
            suid = userBean.getSuid();
        }
        mSpecialUidList = new ArrayList<>();
        mSpecialUserIDListAdapter = new SpecialUserIDListAdapter(this, R.layout.item_choose_special_uid_layout, mSpecialUidList);
        // Two spans, which SpacesItemDecoration relies on when it uses pos % 2 to tell left from
        // right columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        binding.chooseSpecialUidRecyclerview.setLayoutManager(layoutManager);
        binding.chooseSpecialUidRecyclerview.addItemDecoration(new SpacesItemDecoration());
        binding.chooseSpecialUidRecyclerview.setAdapter(mSpecialUserIDListAdapter);
        // Created before the listeners and fetchSuid, because fetchSuid does nothing while the
        // presenter is null.
        mCustomizeUserIDPresenter = new CustomizeUserIDPresenter(getActivityLifecycleProvider(), this,isFromBadge);
        mSpecialUserIDListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // The position indexes the same list the adapter displays.
                String suid = mSpecialUidList.get(position).userId;
                showConfirmDialog(suid);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                return false;
            }
        });
        // A limit of 0 falls back to the default. For example, a badge with min 3 and max 0 gives
        // the range 3 to 6.
        BadgesProfile.UserBadge  podiumBadge =  BadgeSourceManager.getBadgeByType(UserManager.getInstance().getUser().getBadges(),1);
        if (podiumBadge != null) {
            minDigits =  podiumBadge.getSpecialIdMinDigits()!=0?podiumBadge.getSpecialIdMinDigits():2;
            maxDigits =  podiumBadge.getSpecialIdMaxDigits()!=0?podiumBadge.getSpecialIdMaxDigits():6;
            price =  podiumBadge.getSpecialIdPoints();
        }

        if (isFromBadge) {
            binding.reachLevelNote.setText( Util.getText(R.string.special_id_badge_hint, getDigitsHint(),price));
        }

        if (!TextUtils.isEmpty(suid))
        {
            // An existing special id replaces the plain numeric id. Otherwise the numeric id from
            // Configs is shown.
            showSpecialUidUI(true);
            binding.specialUid.setText(suid);
        } else
        {
            binding.userId.setText(Util.getText(R.string.origin_user_id, TextUtils.isEmpty(suid) ? "" + Configs.GetUserId() : suid));
        }
        // Must come before showEmptyView and fetchSuid, because every show method is a no-op while
        // mLoadingAndRetryManager is null.
        loadingAndRetry();
        if (isFromBadge)
            showEmptyView();
        fetchSuid();

        binding.etSearch.setHint(Util.getText(R.string.special_id_customize_hint, getDigitsHint()));
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeMessages(1);
                // Each keystroke cancels the pending check and schedules a new one after 1000 ms,
                // so a check runs only after a one-second pause in typing.
                handler.sendEmptyMessageDelayed(1, 1000);

            }
        });
        binding.layoutSearch.setVisibility(isFromBadge? View.VISIBLE : View.GONE);
    }

    private String getDigitsHint(){
        // For example, limits 2 and 6 give "2-6", and limits 4 and 4 give "4".
        return minDigits == maxDigits ? minDigits+"" : minDigits+"-"+maxDigits;
    }

    /**
     * Checks run in order: empty, leading zero, too short, too long. With limits 2 and 6, "0123"
     * fails on the zero, "7" is too short, "1234567" is too long, and "1234" goes to the
     * presenter. Length counts characters; there is no check that they are digits.
     */
    private void handleCheckSuid(String content) {
        if (content.equals("")) {
            showEmptyView();
            binding.tvErrorHint.setVisibility(View.INVISIBLE);
        } else if (content.startsWith("0")){
            showEmptyView();
            binding.tvErrorHint.setVisibility(View.VISIBLE);
            binding.tvErrorHint.setText(Util.getText(R.string.special_id_badge_error_hint1));
        }
        else if (content.length() < minDigits){
            showEmptyView();
            binding.tvErrorHint.setVisibility(View.VISIBLE);
            binding.tvErrorHint.setText(Util.getText(R.string.special_id_badge_error_hint2, getDigitsHint()));
        }
        else if (content.length() > maxDigits){
            showEmptyView();
            binding.tvErrorHint.setVisibility(View.VISIBLE);
            binding.tvErrorHint.setText(Util.getText(R.string.special_id_badge_error_hint3, getDigitsHint()));
        }
        else {
            mCustomizeUserIDPresenter.checkSuid( content);
        }
    }

    @Override
    public void showSelectSuidError(String suid, String backendMessage, boolean isTaken)
    {
        // A non-empty backend message wins. Otherwise isTaken selects request_fail_toast, and
        // false selects suid_taken with the id filled in.
        String hint = backendMessage;
        if (TextUtils.isEmpty(hint))
        {
            hint = Util.getText(R.string.suid_taken, suid);
            if (isTaken)
            {
                hint = Util.getText(R.string.request_fail_toast);
            }
        }
        CommonDialogManager.showAlert(SpecialUserIDActivity.this, Util.getText(R.string.suid_confirm_title), hint,
                (dialog, which) ->
                {
                    // Pressing OK reloads the list only when isTaken is false.
                    if (!isTaken)
                    {
                        fetchSuid();
                    }
                },
                null,
                Util.getText(R.string.ok),
                null);
    }


    @Override
    public void refreshChoosedUI(String suid)
    {
        showSpecialUidUI(true);
        binding.specialUid.setText(suid);
    }

    @Override
    public void showUpSpecialUserIDLayout(String suid)
    {
        // Shows the upgraded id section and hides the regular special id section.
        binding.upLevelLayout.setVisibility(View.VISIBLE);
        binding.upSpecialUid.setText(suid);
        binding.specialUidLayout.setVisibility(View.GONE);
    }

    private void fetchSuid()
    {
        if (mCustomizeUserIDPresenter != null)
            mCustomizeUserIDPresenter.start();
    }


    private void chooseSpecialUserID(String suid)
    {
        // An empty id is ignored and never sent to the presenter.
        if (TextUtils.isEmpty(suid))
            return;
        mCustomizeUserIDPresenter.chooseSuid(this, suid);
    }

    private void showConfirmDialog(String suid)
    {

        CommonDialogManager.showAlert(this, Util.getText(R.string.suid_confirm_title), Util.getText(R.string.suid_confirm_msg, suid),
                (dialog, which) ->
                {
                    MoLog.d("wb", "suid choose confirm.......suid:" + suid);
                    // Dismisses before choosing, so the request starts with the dialog gone.
                    dialog.dismiss();
                    chooseSpecialUserID(suid);
                },
                (dialog, which) -> dialog.dismiss(),
                Util.getText(R.string.confirm),
                Util.getText(R.string.cancel));
    }

    @Override
    public void showNetworkError()
    {
        if (mLoadingAndRetryManager != null)
            mLoadingAndRetryManager.showRetry();
    }

    @Override
    public void showEmptyView()
    {
        if (mLoadingAndRetryManager != null)
            mLoadingAndRetryManager.showEmpty();
    }

    @Override
    public void showLoading()
    {
        if (mLoadingAndRetryManager != null)
            mLoadingAndRetryManager.showLoading();
    }

    private void showSpecialUidUI(boolean showSpecialUid)
    {
        if (showSpecialUid)
        {
            binding.suidLayout.setVisibility(View.VISIBLE);
            binding.userId.setVisibility(View.GONE);
        } else
        {
            binding.suidLayout.setVisibility(View.GONE);
            binding.userId.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives each cell a 20dp top margin, a 20dp outer side margin and a 10dp inner side margin.
     * The last two items also get a 20dp bottom margin.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration
    {

        int mSpaceForDp = 20;//dp

        private boolean isLastRowBottom(int position)
        {
            // Lists of two or fewer items get no bottom margin. With six items, positions 4 and 5
            // get it.
            if (mSpecialUidList == null || mSpecialUidList.size() <= 2)
                return false;
            return position == mSpecialUidList.size() - 1 || position == mSpecialUidList.size() - 2;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {

            int pos = parent.getChildLayoutPosition(view);
            // Values are in dp and converted to pixels on each call.
            outRect.top = Util.getPxFromDp(SpecialUserIDActivity.this, mSpaceForDp);
            if (isLastRowBottom(pos))
            {
                outRect.bottom = Util.getPxFromDp(SpecialUserIDActivity.this, mSpaceForDp);
            } else
            {
                outRect.bottom = 0;
            }

            // left column gets the full outer margin, right column the half inner one
            if (pos % 2 == 0)
            {
                outRect.left = Util.getPxFromDp(SpecialUserIDActivity.this, mSpaceForDp);
                outRect.right = Util.getPxFromDp(SpecialUserIDActivity.this, mSpaceForDp / 2);
            } else
            {
                outRect.left = Util.getPxFromDp(SpecialUserIDActivity.this, mSpaceForDp / 2);
                outRect.right = Util.getPxFromDp(SpecialUserIDActivity.this, mSpaceForDp);
            }

        }

    }

    private void loadingAndRetry()
    {
        // Wraps the recycler view so loading, empty and retry states replace it in place.
        mLoadingAndRetryManager = new LoadingAndRetryManager(binding.chooseSpecialUidRecyclerview, new OnLoadingAndRetryListener()
        {

            @Override
            public void setEmptyEvent(View emptyView)
            {
                // The empty view keeps its default look.
                super.setEmptyEvent(emptyView);
            }

            @Override
            public void setRetryEvent(View retryView)
            {
                // The retry state shows the no-internet image and the network error text, and its
                // button reloads through fetchSuid.
                Util.resetEmptyView(retryView, R.drawable.blank_nointernet, Util.getText(R.string.net_error), "");
                TextView retryButton = retryView.findViewById(R.id.retry_view_button);
                if (retryButton != null)
                {
                    retryButton.setText(Util.getText(R.string.retry));
                    retryButton.setOnClickListener(view -> fetchSuid());
                }
            }
        });
    }
}
