/*
 * Shows a bottom dialog where the host picks a PK opponent. It has a paged candidate list, a
 * keyword search panel and a settings panel that slides in over the list. A presenter loads data
 * and reports back through the View contract callbacks: setData, setSearchData, endRefresh, the
 * loading and error views, and the invite results. The list and search modes are separate fragment
 * instances, told apart by tag. When one of them is dismissed, it may open the other, depending on
 * whether imgSearch is selected and on PKMatchManager's invite status. EventBus is registered in
 * onCreate and unregistered in onDestroy, and several PK socket events close the dialog.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.PKSettingConfigBean;
import fentario.mchatcore.firebase.database.entity.PKSettingItemBean;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKCandidatesDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKConfigBean;
import fentario.mchatcore.net.websocket.event.pk.OnReceivePKNotDirectStart;
import fentario.mchatcore.net.websocket.event.pk.ReceivedAcceptPKMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedNotifyAniStartMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKStartMsg;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PKSelectDialog extends PKCommonBottomDialog implements PKSelectContract.View, PKSelectAdapter.OnInviteViewClickListener {
    private static final int STRING_ID_SEARCH = R.string.search_str;
    private static final int STRING_ID_CANCEL = R.string.cancel;
    /**
     * The two mode values pick the subclass that show() creates and form the fragment tag suffix,
     * so mode 2 gives the tag "PKSelectDialog_2" and mode -1 gives "PKSelectDialog_-1".
     */
    public static int DIALOG_MODE_SELECT = -1;
    public static int DIALOG_MODE_SEARCH = 2;
    /**
     * Its change listener is attached only in onGetConfigData, after the stored value has been
     * applied.
     */
    CheckBox checkBoxOpenDirect;
    /**
     * Holds the nested center dialog (an error or guest-disconnect prompt) so that onDismiss can
     * close it along with this dialog.
     */
    private PKCommonCenterDialog pkCommonDialog;
    /**
     * mDatas backs mAdapter in recyclerSelect (the paged list), while mSearchDatas backs
     * mSelectAdapter in recyclerSearch; the adapters keep these list objects, so the lists are
     * cleared and refilled rather than replaced.
     */
    private final ArrayList<PKCandidatesDataBean> mDatas = new ArrayList<>();
    private final ArrayList<PKCandidatesDataBean> mSearchDatas = new ArrayList<>();
    private PKSelectAdapter mAdapter;
    private PKSelectAdapter mSelectAdapter;
    private PKSelectContract.Presenter mPresenter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private View mEmptyView;
    private View mRetryView;
    private LoadingAndRetryManager mLoadingAndRetryManager;
    private LiveBean liveBean;
    /**
     * Read from the arguments in onCreateView; it decides whether the search panel is shown and
     * what an outside touch does.
     */
    private int dialogMode;
    ImageView imgClose;
    RecyclerView recyclerSearch;
    ConstraintLayout selectDialog;
    RecyclerView recyclerSelect;
    TextView tvNoResult;
    RadioGroup radioGroupMode;
    RadioGroup radioGroupTime;
    EditText etSearch;
    View layoutSelect;
    View layoutSearch;
    TextView tvSearch;
    ImageView imgSearch;
    ImageView imgSetting;
    ImageView imgSettingBack;
    TextView tvSettingSave;
    View layoutSetting;

    /**
     * Wires the input and click handlers; initView calls it after mPresenter exists, because
     * several handlers call the presenter.
     */
    private void bindViewActions() {
        etSearch.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button label follows the field: with text it offers search, and when empty
                // it offers cancel. The tvSearch click handler compares against this label to
                // decide what to do.
                tvSearch.setText(s.length() > 0 ? getSearchStringId() : getCancelStringId());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        etSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            // The raw codes 6, 4 and 3 match EditorInfo's IME_ACTION_DONE, IME_ACTION_SEND and
            // IME_ACTION_SEARCH. These actions only close the keyboard; the search itself starts
            // from tvSearch.
            if (i == 6 || i == 4 || i == 3) {
                Util.hideSoftKeyboard(PKSelectDialog.this);
                Util.closeInputMethod(getActivity(), etSearch);
                return true;
            }
            return false;
        });

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    Util.showSoftKeyboard(getActivity());
                }else{
                    Util.hideSoftKeyboard(PKSelectDialog.this);
                    Util.closeInputMethod(getActivity(), etSearch);
                }
            }
        });

        // Marking imgSearch selected before dismissing is how onDismiss knows to open the
        // search-mode dialog in place of this one.
        UIUtil.bindClickOn(imgSearch, view -> {
            imgSearch.setSelected(true);
            dismissPKSelectDialog();
        });

        UIUtil.bindClickOn(imgClose, view -> {
            dismissPKSelectDialog();
        });

        UIUtil.bindClickOn(imgSetting, view -> {
            showOrHidSetting(true);
        });

        // With the search label, runs the query; otherwise acts as cancel. It clears imgSearch's
        // selection so that onDismiss goes through onDialogTouchedOutside, which in search mode
        // reopens the normal list.
        UIUtil.bindClickOn(tvSearch, view -> {
            if (Util.getText(STRING_ID_SEARCH).contentEquals(tvSearch.getText())) {
                searchKeyword();
            } else {
                imgSearch.setSelected(false);
                dismissPKSelectDialog();
            }
        });

        // Each checked radio button carries its PKSettingItemBean as a tag (set in
        // initSettingData), and its upload key is what gets sent. This relies on each group having
        // a checked button, which initSettingData sets up.
        UIUtil.bindClickOn(tvSettingSave, view -> {
            showOrHidSetting(false);
            RadioButton rb_mode = radioGroupMode.findViewById(radioGroupMode.getCheckedRadioButtonId());
            int pkMode = ((PKSettingItemBean) rb_mode.getTag()).getUpload_key();
            RadioButton rb_time = radioGroupTime.findViewById(radioGroupTime.getCheckedRadioButtonId());
            int pkTime = ((PKSettingItemBean) rb_time.getTag()).getUpload_key();
            mPresenter.setPkConfig(pkMode, pkTime);
        });
        UIUtil.bindClickOn(imgSettingBack, view -> {
            showOrHidSetting(false);
        });
    }

    /**
     * true swaps to the search layout and, 350 ms later, shows the keyboard and focuses the field.
     * false empties the old search results, disables the field and returns to the list layout.
     */
    private void enableSearchView(boolean enable) {
        if (enable) {
            layoutSelect.setVisibility(View.GONE);
            layoutSearch.setVisibility(View.VISIBLE);
            etSearch.setEnabled(true);
            etSearch.setFocusable(true);
            etSearch.postDelayed(() -> {
                Util.showSoftKeyboard(getActivity());
                etSearch.requestFocus();
            }, 350);
        } else {
            mSearchDatas.clear();
            mSelectAdapter.notifyDataSetChanged();
            etSearch.setEnabled(false);
            layoutSelect.setVisibility(View.VISIBLE);
            layoutSearch.setVisibility(View.GONE);
            Util.hideSoftKeyboard(this);
            Util.closeInputMethod(getActivity(), etSearch);
        }
    }

    /**
     * Trimmed so that the keyword sent to the presenter and the one compared in setSearchData are
     * the same string.
     */
    private String getSearchKeyword() {
        return etSearch.getText().toString().trim();
    }

    /**
     * Builds one radio button per mode and per duration from the zone's Firebase PK config. The
     * margin is set after addView because a view inflated with a null parent only gets RadioGroup
     * layout params once it is added. The first entry of each group is checked as a default until
     * onGetConfigData applies the saved values.
     */
    private void initSettingData() {
        PKSettingConfigBean pkSettingConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean().getPk();
        List<PKSettingItemBean> modeLists = pkSettingConfigBean.getMode_list();
        List<PKSettingItemBean> durationLists = pkSettingConfigBean.getDuration_list();
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        for (PKSettingItemBean modeBean : modeLists) {
            RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.item_pk_radio_btn, null);
            radioButton.setText(modeBean.getContent());
            radioButton.setTag(modeBean);
            radioGroupMode.addView(radioButton);
            ((RadioGroup.LayoutParams) radioButton.getLayoutParams()).setMarginEnd(Util.getPxFromDp(10));
        }
        for (PKSettingItemBean timeBean : durationLists) {
            RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.item_pk_radio_time, null);
            radioButton.setText(timeBean.getContent());
            radioButton.setTag(timeBean);
            radioGroupTime.addView(radioButton);
            ((RadioGroup.LayoutParams) radioButton.getLayoutParams()).setMarginEnd(Util.getPxFromDp(10));
        }
        radioGroupMode.check(radioGroupMode.getChildAt(0).getId());
        radioGroupTime.check(radioGroupTime.getChildAt(0).getId());
    }

    /**
     * The presenter is created first because the load-more, retry and click handlers all call it.
     * getPkConfig comes last, so the radio buttons that onGetConfigData matches against already
     * exist.
     */
    private void initView() {
        mPresenter = new PKSelectPresenter(this, this, liveBean);
        mSelectAdapter = new PKSelectAdapter(getActivity(), mSearchDatas, 5);
        mSelectAdapter.setOnInviteViewClickListener(this);

        recyclerSearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerSearch.setAdapter(mSelectAdapter);

        mAdapter = new PKSelectAdapter(getActivity(), mDatas, 2);
        mAdapter.setOnInviteViewClickListener(this);
        mLoadMoreWrapper = new LoadMoreWrapper<>(mAdapter);
        mLoadMoreWrapper.setOnLoadMoreListener(() -> {
            if (mPresenter != null) {
                mPresenter.loadMore();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerSelect.setLayoutManager(linearLayoutManager);
        recyclerSelect.setAdapter(mLoadMoreWrapper);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (position >= 0 && position < mDatas.size()) {
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Wraps recyclerSelect with loading, empty and retry states. The empty and retry views it
        // hands back are kept for endRefresh, showLoadDataFailedView and showNetworkError to
        // restyle, and the retry button reloads the candidate list from the start.
        mLoadingAndRetryManager = new LoadingAndRetryManager(recyclerSelect, new OnLoadingAndRetryListener() {
            @Override
            public int generateLoadingLayoutId() {
                return R.layout.loading_dark_bar_layout;
            }

            @Override
            public void setEmptyEvent(View emptyView) {
                super.setEmptyEvent(emptyView);
                mEmptyView = emptyView;
            }

            @Override
            public void setRetryEvent(View retryView) {
                TextView retryButton = retryView.findViewById(R.id.retry_view_button);
                if (retryButton != null) {
                    retryButton.setText(Util.getText(R.string.retry));
                    retryButton.setOnClickListener(view -> {
                        if (mPresenter != null) {
                            mPresenter.startLoadCandidateList();
                        }
                    });
                }
                mRetryView = retryView;
            }
        });
        if (mPresenter != null) {
            mPresenter.startLoadCandidateList();
        }
        bindViewActions();
        initSettingData();
        mPresenter.getPkConfig();
    }

    private static int getCancelStringId() {
        return STRING_ID_CANCEL;
    }

    private static int getSearchStringId() {
        return STRING_ID_SEARCH;
    }

    /**
     * Acts only in search mode. If the invite status is 1, this dialog just closes; otherwise the
     * normal list dialog is reopened. In list mode it does nothing.
     */
    private void onDialogTouchedOutside(DialogInterface dialog) {
        if (dialogMode == DIALOG_MODE_SEARCH) {
            if (PKMatchManager.getInstance().getInviteStatus() == 1) {
                dismissAllowingStateLoss();
            } else {
                showNormalMode(getFragmentManager(), liveBean);
            }
        }
    }

    /**
     * Also called from setSearchData to repeat a search when the text has changed since the
     * request went out.
     */
    private void searchKeyword() {
        mPresenter.startSearch(getSearchKeyword());
        Util.hideSoftKeyboard(this);
        Util.closeInputMethod(getActivity(), etSearch);
    }

    /**
     * Helper functions
     */
    private static DialogFragment show(FragmentManager fm, LiveBean liveBean, int mode) {
        String TAG = "PKSelectDialog";
        PKSelectDialog oldDialog = null;
        try {
            oldDialog = (PKSelectDialog) fm.findFragmentByTag(TAG + "_" + mode);
        } catch (Exception ignore) {
        }

        if (oldDialog == null) {
            PKSelectDialog dialog = mode == DIALOG_MODE_SEARCH ? new SearchMode() : new NormalMode();
            Bundle bundle = new Bundle();
            bundle.putSerializable("PARAM_LIVE_BEAN", liveBean);
            bundle.putSerializable("PARAM_SEARCH_MODE", mode);
            dialog.setArguments(bundle);
            dialog.show(fm, TAG + "_" + mode);
            return dialog;
        }
        return oldDialog;
    }

    /**
     * Public entry point for the paged candidate list (NormalMode).
     */
    public static DialogFragment showNormalMode(FragmentManager fm, LiveBean bean) {
        return show(fm, bean, DIALOG_MODE_SELECT);
    }

    /**
     * Slides the list and settings panels horizontally by one screen width. With width 1080 and
     * show=true, the list moves 0 to -1080 and the settings panel moves 1080 to 0; show=false
     * reverses this. For right-to-left languages the signs flip (show=true: list 0 to 1080,
     * settings -1080 to 0). Both panels are made visible so both can animate, and the end listener
     * hides the one that left the screen.
     */
    private void showOrHidSetting(boolean show) {
        try {
            // Outside touches are not allowed to cancel the dialog while the settings panel is
            // open, and are allowed again when it closes.
            getDialog().setCanceledOnTouchOutside(!show);
        } catch (Exception e) {
            e.printStackTrace();
        }
        layoutSelect.setVisibility(View.VISIBLE);
        layoutSetting.setVisibility(View.VISIBLE);
        int offset = 0;
        int outOffset = DeviceInfoUtil.getScreenWidth(getActivity());
        if (show) {
            offset = -outOffset;
            outOffset = 0;
        }
        if (LanguageManager.isRLanguage()) {
            offset = -offset;
            outOffset = -outOffset;
        }
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(layoutSelect, "translationX", -outOffset, offset);
        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(layoutSetting, "translationX", -offset, outOffset);
        outAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (show) {
                    layoutSelect.setVisibility(View.GONE);
                } else {
                    layoutSetting.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        outAnimator.start();
        inAnimator.start();
    }

    /**
     * Public entry point for the search panel (SearchMode), which uses a shorter height.
     */
    public static DialogFragment showSearchMode(FragmentManager fm, LiveBean bean) {
        return show(fm, bean, DIALOG_MODE_SEARCH);
    }

    /**
     * These EventBus handlers run on the main thread and close the picker once a PK starts, is
     * accepted or begins its animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReceivePKNotDirectStart(OnReceivePKNotDirectStart event) {
        this.dismissPKSelectDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReceivePKNotifyAniStart(ReceivedNotifyAniStartMsg event) {
        this.dismissPKSelectDialog();
    }

    /**
     * Outside touches cancel the dialog by default; showOrHidSetting turns this off only while the
     * settings panel is open.
     */
    @Override
    protected void customizeDialog(Dialog dialog) {
        super.customizeDialog(dialog);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Does nothing once the activity is invalid. Otherwise it closes the nested dialog if it is
     * showing and drops the reference.
     */
    public void dismissPKCommonDialog() {
        if (!Util.isInvalidActivity(getActivity())) {
            if (pkCommonDialog != null && pkCommonDialog.isShowing()) {
                pkCommonDialog.dismiss();
            }
            pkCommonDialog = null;
        }
    }

    /**
     * Uses dismissAllowingStateLoss so the dialog can close after the activity has saved its
     * state; it is skipped when the activity is invalid.
     */
    public void dismissPKSelectDialog() {
        if (!Util.isInvalidActivity(getActivity())) {
            this.dismissAllowingStateLoss();
        }
    }

    /**
     * When no candidates are loaded, restyles the empty view in place. nWidth is the pixel size of
     * 1 dp, so at 3 px per dp the text gets a 45 px top margin and the image becomes 540 px square
     * with a 150 px top margin. mEmptyView must already have been set by setEmptyEvent.
     */
    @Override
    public void endRefresh() {
        if (mDatas.size() == 0) {
            Util.resetEmptyView(mEmptyView, R.drawable.ip_live_photo_img_266x266,
                    getString(R.string.pk_select_hint_no_candidates), "");
            int nWidth = Util.getPxFromDp(1);
            LinearLayout.LayoutParams layoutParams;
            ImageView imageView;
            mEmptyView.findViewById(R.id.blank_view).setBackground(Util.getDrawable(R.color.white));
            TextView blankTextView = mEmptyView.findViewById(R.id.blank_view_text);
            blankTextView.setTextSize(14f);
            blankTextView.setMaxLines(5);
            blankTextView.setTextColor(getResources().getColor(R.color.t8));
            layoutParams = (LinearLayout.LayoutParams) blankTextView.getLayoutParams();
            layoutParams.setMargins(0, nWidth * 15, 0, 0);
            blankTextView.setLayoutParams(layoutParams);
            imageView = mEmptyView.findViewById(R.id.blank_view_image);
            layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = layoutParams.width = 180 * nWidth;
            layoutParams.setMargins(0, 50 * nWidth, 0, 0);
            imageView.setLayoutParams(layoutParams);
            mLoadingAndRetryManager.showEmpty();
        } else {
            mLoadingAndRetryManager.showContent();
        }
    }

    /**
     * A null error is ignored. Otherwise the list content is hidden behind a center dialog that
     * shows the server message, and confirming it closes both dialogs.
     */
    @Override
    public void inviteFailed(ErrorBean error) {
        if (error == null) {
            return;
        }
        selectDialog.setVisibility(View.GONE);
        pkCommonDialog = new PKCommonCenterDialog(getActivity(), R.drawable.ip_live_pk_img_200x200_1,
                "", error.getMsg(), (dialog, which) -> {
            pkCommonDialog.dismiss();
            dismissPKSelectDialog();
        }, null);
        pkCommonDialog.show();

    }

    /**
     * Notifies through the wrapper rather than mAdapter so that the load-more footer's position is
     * counted.
     */
    public void notifyDataChange() {
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Handles outside touches only when imgSearch is selected; the unselected case reaches
     * onDialogTouchedOutside through onDismiss.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (imgSearch.isSelected()) {
            onDialogTouchedOutside(dialog);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // register EventBus
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // View lookups must finish before the arguments are read and initView runs, because
        // initView and the handlers it binds use these fields.
        View rootV = inflater.inflate(R.layout.dialog_select_pk, container, false);

        selectDialog = rootV.findViewById(R.id.pk_select_dialog);
        recyclerSelect = rootV.findViewById(R.id.recycler_select);
        recyclerSearch = rootV.findViewById(R.id.recycler_search);
        tvNoResult = rootV.findViewById(R.id.tv_no_result);
        checkBoxOpenDirect = rootV.findViewById(R.id.check_connect_direct);
        imgClose = rootV.findViewById(R.id.img_close);
        layoutSetting = rootV.findViewById(R.id.layout_setting);
        layoutSearch = rootV.findViewById(R.id.layout_search);
        layoutSelect = rootV.findViewById(R.id.layout_select);
        etSearch = rootV.findViewById(R.id.et_search);
        tvSearch = rootV.findViewById(R.id.tv_search);
        imgSearch = rootV.findViewById(R.id.img_search);
        imgSetting = rootV.findViewById(R.id.img_setting);
        imgSettingBack = rootV.findViewById(R.id.img_setting_back);
        tvSettingSave = rootV.findViewById(R.id.tv_setting_save);
        radioGroupMode = rootV.findViewById(R.id.tabRadioGroup_mode);
        radioGroupTime = rootV.findViewById(R.id.tabRadioGroup_time);

        Bundle bundle = getArguments();
        // The arguments come from show(); a dialog created any other way would have no bundle
        // here.
        liveBean = (LiveBean) bundle.getSerializable("PARAM_LIVE_BEAN");
        dialogMode = bundle.getInt("PARAM_SEARCH_MODE");

        initView();
        return rootV;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes the nested dialog first, then hands over to the other mode. With imgSearch
     * unselected, a search-mode dialog may reopen the list; with it selected, the search dialog
     * opens unless the invite status is 1. Exceptions from reopening are caught and printed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        dismissPKCommonDialog();
        super.onDismiss(dialog);
        try {
            if (!imgSearch.isSelected()) {
                onDialogTouchedOutside(dialog);
            } else {
                if (PKMatchManager.getInstance().getInviteStatus() != 1) {
                    showSearchMode(getFragmentManager(), liveBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the radio buttons whose upload keys match the saved mode and duration; if a key has
     * no match, the default first button stays checked. The checkbox is set before its listener is
     * attached, so loading the stored value does not echo a setPkConfig call back to the
     * presenter.
     */
    @Override
    public void onGetConfigData(final PKConfigBean config) {
        for (int i = 0; i < radioGroupMode.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroupMode.getChildAt(i);
            int iKey = ((PKSettingItemBean) radioButton.getTag()).getUpload_key();
            if (iKey == config.getPkMode()) {
                radioGroupMode.check(radioButton.getId());
                break;
            }
        }
        for (int i = 0; i < radioGroupTime.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroupTime.getChildAt(i);
            int iKey = ((PKSettingItemBean) radioButton.getTag()).getUpload_key();
            if (iKey == config.getPkTime()) {
                radioGroupTime.check(radioButton.getId());
                break;
            }
        }
        checkBoxOpenDirect.setChecked(config.isDirectStart());
        // Each toggle saves through the presenter and updates the same config object. Only
        // switching on records a statistics entry.
        checkBoxOpenDirect.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            mPresenter.setPkConfig(isChecked);
            config.setDirectStart(isChecked);
            MoLog.pk("SET pkConfigBean DirectStart = " + isChecked);
            if (isChecked) {
                StatisticsFactory.getLoginStatIns().addLogObject(
                        new LogObject(14658)
                                .putParam("user_id", Configs.GetUserId())
                                .putParam("type", 3).putParam("flag", 2));
            }
        });
    }

    /**
     * During a guest video call, the host must confirm first. Confirming sends the invite and
     * closes the picker; declining closes both dialogs without inviting. Outside a guest call, the
     * invite goes out at once.
     */
    @Override
    public void onInviteViewClick(final PKCandidatesDataBean candidatesDataBean) {
        if (LiveStateManager.getInstance().inGuestVideo()) {
            selectDialog.setVisibility(View.GONE);
            pkCommonDialog = new PKCommonCenterDialog(getActivity(), R.drawable.ip_live_pk_img_200x200,
                    getString(R.string.pk_prompt_guest_disconnect_title), getString(R.string.pk_prompt_guest_disconnect_content), (dialog, which) -> {
                pkCommonDialog.dismiss();
                mPresenter.sendInvite(candidatesDataBean);
                dismissPKSelectDialog();
            }, (dialog, which) -> {
                dismissPKCommonDialog();
                dismissPKSelectDialog();
            });
            pkCommonDialog.show();
        } else {
            mPresenter.sendInvite(candidatesDataBean);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAcceptPk(ReceivedAcceptPKMsg event) {
        this.dismissPKSelectDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKStart(ReceivedPKStartMsg msg) {
        this.dismissPKSelectDialog();
    }

    /**
     * After an invite is sent, a note is shown and the picker closes, so a second invite needs the
     * dialog to be reopened.
     */
    @Override
    public void onSendInviteComplete() {
        CoreApp.showNote(Util.getText(R.string.pk_select_pk_send));
        this.dismissPKSelectDialog();
    }

    /**
     * Runs after initView, so the adapters that enableSearchView touches exist. It also tells
     * listeners that the picker is now showing.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enableSearchView(dialogMode == DIALOG_MODE_SEARCH);
        EventBus.getDefault().post(new EBPKEvent.PKSelectDialog(true));
    }

    /**
     * Replaces the whole list with the presenter's current pages. The footer layout is the loading
     * row when another page exists and 0 when it does not.
     */
    @Override
    public void setData(List<PKCandidatesDataBean> datas, boolean canLoadMore) {
        mDatas.clear();
        mDatas.addAll(datas);
        mLoadMoreWrapper.setLoadMoreView(canLoadMore ? R.layout.load_more_loading_layout : 0);
        notifyDataChange();
    }

    /**
     * Drops results for a keyword that no longer matches the field and searches again. For
     * example, if the field now holds "abc" but the results are for "ab", a search for "abc"
     * starts. Matching results replace the search list, and an empty result shows the no-result
     * text instead of the list.
     */
    @Override
    public void setSearchData(String keyword, List<PKCandidatesDataBean> datas) {
        if (keyword.equals(getSearchKeyword())) {
            tvSearch.setText(R.string.cancel);
            mSearchDatas.clear();
            mSearchDatas.addAll(datas);
            if (mSearchDatas.size() == 0) {
                tvNoResult.setVisibility(View.VISIBLE);
                recyclerSearch.setVisibility(View.GONE);
            } else {
                tvNoResult.setVisibility(View.GONE);
                recyclerSearch.setVisibility(View.VISIBLE);
            }
            mSelectAdapter.notifyDataSetChanged();
            MoLog.pk("setCandidateSearchResult/updated?keyword=" + keyword);
        } else {
            searchKeyword();
            MoLog.pk("setCandidateSearchResult/outdated?keyword=" + keyword);
        }
    }

    /**
     * A load failure and a network error both use the retry view, differing only in image and
     * text, and the retry button reloads the first page.
     */
    @Override
    public void showLoadDataFailedView() {
        Util.resetEmptyView(mRetryView, R.drawable.blank_logo_big,
                Util.getText(R.string.failed_load_str), null);
        mLoadingAndRetryManager.showRetry();
    }

    @Override
    public void showLoading() {
        mLoadingAndRetryManager.showLoading();
    }

    @Override
    public void showNetworkError() {
        Util.resetEmptyView(mRetryView, R.drawable.blank_nointernet,
                Util.getText(R.string.net_error), "");
        mLoadingAndRetryManager.showRetry();
    }

    /**
     * Keeps the base bottom-dialog height; it exists so show() can register list mode under its
     * own class and tag.
     */
    public static class NormalMode extends PKSelectDialog {
        @Override
        protected int getHeight() {
            return super.getHeight();
        }
    }

    /**
     * Caps the height at the smaller of 55% of the screen and 400 dp. For example, a 2000 px
     * screen at 3 px per dp gives min(1100, 1200) = 1100 px.
     */
    public static class SearchMode extends PKSelectDialog {
        @Override
        protected int getHeight() {
            return Math.min((int) (getScreenHeight() * 0.55f), Util.getPxFromDp(400));
        }
    }
}
