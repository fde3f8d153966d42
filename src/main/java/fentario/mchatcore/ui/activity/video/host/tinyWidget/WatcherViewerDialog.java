/*
 * Shows a live session's viewers as a paged list inside a dialog that docks at the bottom, or at
 * the right in landscape. The constructor builds the row click listener and calls init to inflate
 * the layout, wire the adapters and size the window. It then fetches the moderator list and starts
 * the first viewer refresh whichever way that request ends. Pull-to-refresh and load-more both go
 * through loadListData. mLoadingType acts as a lock: a new request starts only from idle, and it
 * tells the response handler whether to replace the rows or append to them. Row buttons block or
 * unblock a user on the server, then redraw the list.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.list.ListManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.GetOnlineViewerInfoListBean;
import fentario.mchatcore.net.retrofit.entities.ModeratorsResponseBean;
import fentario.mchatcore.net.retrofit.entities.OnlineViewerBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseDialog;
import fentario.mchatcore.ui.LOADING_STATE;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator.WatcherModeratorManager;
import fentario.mchatcore.ui.adapter.base.LoadMoreWrapperWithState;
import fentario.mchatcore.ui.adapter.broadcast.WatcherViewerAdapter;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.ui.view.TEmptyState;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.DialogGoliveViewerBinding;

import okhttp3.ResponseBody;

public class WatcherViewerDialog extends BaseDialog {

    final String TAG = "HostViewerDialog";
    Context mContext;
    int hostId;
    /**
     * Created in the constructor before init runs, because init hands it to the adapter.
     */
    WatcherViewerAdapter.OnClickedListener mOnClickedListener;
    /**
     * Wraps the viewer adapter with a footer loading view and a load-more callback. This wrapper
     * is the adapter set on the RecyclerView, so change notifications go through it.
     */
    private LoadMoreWrapperWithState loadMoreWrapper;
    private WatcherViewerAdapter mViewerAdapter;
    private boolean watchViewer = false;
    private boolean isLandscape = false;
    private DialogGoliveViewerBinding binding;

    /**
     * Chosen from the orientation. It supplies the window gravity, width and height, and the
     * landscape adjustment of the root view.
     */
    private final ViewerListConfig config;
    /**
     * Next page to request. It starts at 1, refreshData resets it to 1, and each successful
     * response adds one.
     */
    private int mPageIndex;
    /**
     * One of idle, refresh or loadmore. Only idle lets a new request start, so at most one list
     * request runs at a time.
     */
    private LOADING_STATE mLoadingType = LOADING_STATE.idle;
    /**
     * Negation of the response's has_next flag, mirrored into the wrapper's hasMore.
     */
    private boolean mEndOfList = false;
    private int mMuteTime = -1;
    /**
     * Copied, with the session id, into the report model when a viewer's profile is opened.
     */
    String mTitle = "";
    String mSessionId = "";

    public WatcherViewerDialog(Context context, String sessionId, int hostId, DialogInterface.OnDismissListener onDismissListener, boolean watchViewer, boolean landscape) {
        // The landscape flag picks the right-docked dialog style; otherwise the bottom style is
        // used.
        super(context, landscape ? R.style.common_dialog_right : R.style.common_dialog_btm);
        mOnClickedListener = new WatcherViewerAdapter.OnClickedListener() {
            @Override
            public void onClickItem(UserBean bean) {
                // Ignores a null bean, a click on the current user's own row, and any context that
                // is not a FragmentActivity.
                if (bean == null || bean.getId() == Configs.GetUserId() || mContext == null || !(mContext instanceof FragmentActivity)) {
                    return;
                }
                // Tags the report with the viewer-list location, the session and the title, so a
                // report filed from the profile carries where it came from.
                ReportModel reportModel = new ReportModel();
                reportModel.setLocation(AbuseReportDialog.Location.viewer_list.value);
                reportModel.setSessionId(mSessionId);
                reportModel.setTitle(mTitle);
                ProfileDialog.show(mContext, bean.getId(), reportModel, 102, bean.isGuest());
            }

            @Override
            public void onClickedBlock(UserBean userBean) {
                blockUser(userBean);
            }

            @Override
            public void onClickedUnblock(UserBean userBean) {
                unblockUser(userBean.getId(), userBean.getNameToDisplay());
            }
        };
        this.config = ViewerListConfig.makeConfig(landscape);
        this.watchViewer = watchViewer;
        this.mSessionId = sessionId;
        this.isLandscape = landscape;
        this.hostId = hostId;
        // init has to run before the moderator request, because the request's callbacks reach
        // binding and loadMoreWrapper through refreshData.
        init(context, onDismissListener);
        // The first viewer page is requested only after this call finishes, whether it succeeds or
        // fails.
        loadMoreratorList();
    }


    /**
     * Builds the views, the adapter chain and the window attributes, and resets the paging state
     * to idle and page 1.
     */
    private void init(Context context, DialogInterface.OnDismissListener onDismissListener) {
        mContext = context;
        binding = DialogGoliveViewerBinding.inflate(LayoutInflater.from(mContext));
        setupPtrFrameLayout(binding.goLiveViewerMaterialStylePtrFrame);
        // EINIT clears the empty view: no icon and an empty title.
        setEmptyViewDisplay(binding.goLiveViewerEmptyView.getRoot(), TEmptyState.EINIT);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.goLiveViewerList.setLayoutManager(layoutManager);
        mViewerAdapter = new WatcherViewerAdapter(mContext,hostId);
        mViewerAdapter.setOnClickedListener(mOnClickedListener);
        loadMoreWrapper = new LoadMoreWrapperWithState(mViewerAdapter);
        // The footer spinner is shown at once. loadMoreData quietly skips the request if another
        // one is running.
        loadMoreWrapper.setOnLoadMoreListener(() -> {
            loadMoreWrapper.showLoadingView();
            loadMoreData();
        });
        mLoadingType = LOADING_STATE.idle;
        mPageIndex = 1;
        binding.goLiveViewerList.setAdapter(loadMoreWrapper);

        setContentView(binding.getRoot());
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = config.gravity;
        wl.height = config.height;
        wl.width = config.width;
        window.setAttributes(wl);
        // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        config.handleLandscape(isLandscape, binding.getRoot(), getOwnerActivity());
        setOnDismissListener(onDismissListener);
        // Back is handled on ACTION_DOWN, which dismisses and consumes the event. Other keys and
        // the ACTION_UP event return false, so they pass through.
        setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    /**
     * Starts a load-more only from idle. Switching to loadmore makes extra scroll triggers during
     * the request do nothing.
     */
    private void loadMoreData() {
        if (mLoadingType.equals(LOADING_STATE.idle)) {
            mLoadingType = LOADING_STATE.loadmore;
            loadListData(mPageIndex);
        }
    }

    private void loadListData(int page) {
        // When offline, it drops back to idle and stops the refresh spinner, so a later attempt
        // can start. The empty view is left as it is.
        if (!NetworkStateManager.isConnected()) {
            mLoadingType = LOADING_STATE.idle;
            if (binding.goLiveViewerMaterialStylePtrFrame != null) {
                binding.goLiveViewerMaterialStylePtrFrame.setRefreshing(false);
            }
            return;
        }
        // The page sent is the mPageIndex field.
        ListManager.getInstance().getViewerList(mSessionId, hostId, mPageIndex).subscribe(new BaseHttpObserver<GetOnlineViewerInfoListBean>() {
            @Override
            public void onNext(@NonNull GetOnlineViewerInfoListBean getOnlineViewerInfoListBean) {
                super.onNext(getOnlineViewerInfoListBean);
                // A response that arrives after the dialog closed is ignored, because dismiss has
                // already cleared the adapter.
                if(!isShowing()) {
                    return;
                }
                MoLog.d(TAG, "load from server");
                if (binding.goLiveViewerMaterialStylePtrFrame != null) {
                    binding.goLiveViewerMaterialStylePtrFrame.setRefreshing(false);
                }
                // Incremented before the body is checked. Example: a refresh sets page 1, its
                // response makes it 2, the next load-more requests 2 and then it becomes 3.
                ++mPageIndex;
                if (getOnlineViewerInfoListBean != null) {
                    List<OnlineViewerBean> onlineViewerBeans = getOnlineViewerInfoListBean.getViewers();
                    // Once has_next is false, the wrapper stops offering load-more.
                    mEndOfList = !getOnlineViewerInfoListBean.getHas_next();
                    loadMoreWrapper.setHasMore(!mEndOfList);
                    // In a refresh, an empty first page shows the no-viewer state and returns to
                    // idle early, without touching the adapter.
                    if (mLoadingType.equals(LOADING_STATE.refresh)) {
                        if (onlineViewerBeans == null || onlineViewerBeans.size() == 0) {
                            setEmptyViewDisplay(binding.goLiveViewerEmptyView.getRoot(), TEmptyState.ENULLDATA);
                            binding.goLiveViewerEmptyView.getRoot().setVisibility(View.VISIBLE);
                            mLoadingType = LOADING_STATE.idle;
                            return;
                        } else {
                            binding.goLiveViewerEmptyView.getRoot().setVisibility(View.GONE);
                            // The refresh path calls add with false and the load-more path with
                            // true. The wrapper is notified because it is the adapter attached to
                            // the list.
                            mViewerAdapter.add(onlineViewerBeans, false);
                            loadMoreWrapper.notifyDataSetChanged();
                        }
                    } else {
                        if (onlineViewerBeans != null) {
                            mViewerAdapter.add(onlineViewerBeans, true);
                            loadMoreWrapper.notifyDataSetChanged();
                        }

                    }
                    mLoadingType = LOADING_STATE.idle;
                }
            }

            // If no rows are loaded yet, the offline empty state is shown. Otherwise the existing
            // rows stay and only a network note appears. Either way it returns to idle.
            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                if(!isShowing()) {
                    return;
                }
                if (binding.goLiveViewerMaterialStylePtrFrame != null) {
                    binding.goLiveViewerMaterialStylePtrFrame.setRefreshing(false);
                }
                mLoadingType = LOADING_STATE.idle;
                if (mViewerAdapter.getItemCount() == 0) {
                    setEmptyViewDisplay(binding.goLiveViewerEmptyView.getRoot(), TEmptyState.EOFFLINE);
                    binding.goLiveViewerEmptyView.getRoot().setVisibility(View.VISIBLE);
                } else {
                    CoreApp.showNote(Util.getText(R.string.network_unavailable));
                }
            }
        });
    }

    /**
     * Fetches moderators through the shared manager, then triggers the first viewer refresh on
     * success or failure.
     */
    private void loadMoreratorList() {
        WatcherModeratorManager.getInst().getModeratorList().subscribe(new BaseHttpObserver<ModeratorsResponseBean>() {
            @Override
            public void onNext(@NonNull ModeratorsResponseBean moderatorsResponseBean) {
                super.onNext(moderatorsResponseBean);
                refreshData();
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                refreshData();
            }
        });
    }

    /**
     * Maps a state to an icon and a title. EINIT leaves both blank, and any state not listed
     * returns without changing the view. The detail text is always empty.
     */
    private void setEmptyViewDisplay(View emptyViewHolder, TEmptyState state) {
        int iconRes = 0;
        String title = "";
        String detail = "";
        switch (state) {
            case EINIT:
                break;
            case ENULLDATA:
                iconRes = R.drawable.blank_logo_small;
                title = Util.getText(R.string.no_viewer);
                break;
            case EOFFLINE:
                iconRes = R.drawable.blank_nointernet;
                title = Util.getText(R.string.no_internet);
                break;
            default:
                return;
        }
        Util.resetEmptyView(emptyViewHolder, iconRes, title, detail);
    }

    private void setupPtrFrameLayout(SwipeRefreshLayout layout) {
        // A pull gesture goes through refreshData. If a request is already running, refreshData
        // only stops the spinner.
        layout.setOnRefreshListener(()->{
            refreshData();
        });
    }

    /**
     * Asks for confirmation first. When the user has the incognito privilege, the dialog names the
     * privilege label instead of the display name.
     */
    private void blockUser(UserBean userBean) {
        if (userBean == null)
            return;
        String userName = userBean.isOpenIcognitoPrivilege() ? Util.getText(R.string.kings_privilege_lable) : userBean.getNameToDisplay();
        CommonDialogManager.showAlert(getContext(),
                Util.getText(R.string.block_s, userName),
                Util.getText(R.string.block_user_tips), (dialogInterface, i) -> {
                    // The block request is sent only when the confirm button is pressed. Cancel
                    // just closes the alert.
                    PublicBroadcastBlockManager.getInst().blockUser(userBean.getId()).subscribe(new BaseHttpObserver<ResponseBody>(){
                        @Override
                        public void onNext(@NonNull ResponseBody responseBody) {
                            super.onNext(responseBody);
                            // Block type is 2 for BLOCK_SUPER_KING, 1 for BLOCK_KING and 0 for any
                            // other code. It is logged in event 14320 with flag 1 on this path.
                            int blockType = 0;
                            try {
                                // Reads the success body as an ErrorBean to get its code. If
                                // parsing or logging throws, the exception is swallowed and the
                                // stat is skipped, but the note below still shows.
                                ErrorBean bean = Json.get().toObject(responseBody.string(), ErrorBean.class);
                                if (bean.getCode() == ErrorBean.BLOCK_SUPER_KING) {
                                    blockType = 2;
                                } else if (bean.getCode() == ErrorBean.BLOCK_KING) {
                                    blockType = 1;
                                }
                                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14320)
                                        .putParam("host_id", Configs.GetUserId())
                                        .putParam("block_uid", userBean.getId())
                                        .putParam("sid", mSessionId)
                                        .putParam("flag", 1)
                                        .putParam("type", blockType));

                            } catch (Exception e) {
                            }
                            CoreApp.showNote(Util.getText(R.string.block_s_note, userName));
                            // Redraws the rows after the block, but only while the dialog is still
                            // open.
                            if(isShowing() && loadMoreWrapper !=null) {
                                loadMoreWrapper.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public boolean onBadRequest(ErrorBean bean) {
                            if (bean != null) {
                                try {
                                    int blockType = 0;
                                    if (bean.getCode() == ErrorBean.BLOCK_SUPER_KING) {
                                        blockType = 2;
                                    } else if (bean.getCode() == ErrorBean.BLOCK_KING) {
                                        blockType = 1;
                                    }
                                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14320)
                                            .putParam("host_id", Configs.GetUserId())
                                            .putParam("block_uid", userBean.getId())
                                            .putParam("sid", mSessionId)
                                            .putParam("flag", 0)
                                            .putParam("type", blockType));
                                } catch (Exception e) {
                                }
                                CoreApp.showNote(bean.getMsg());
                            }
                            if(isShowing() && loadMoreWrapper !=null) {
                                loadMoreWrapper.notifyDataSetChanged();
                            }
                            return true;
                        }

                        @Override
                        public void onFailure(int code) {
                            // Shows a generic failure note and redraws the rows so they show the
                            // current state.
                            super.onFailure(code);
                            CoreApp.showNote(Util.getText(R.string.failed_hint));
                            if(isShowing() && loadMoreWrapper !=null) {
                                loadMoreWrapper.notifyDataSetChanged();
                            }
                        }
                    });
                }, (dialog, which) -> dialog.dismiss(), Util.getText(R.string.block), Util.getText(R.string.cancel));
    }

    /**
     * Unlike blocking, there is no confirmation step. Both outcomes show a note and redraw the
     * rows if the dialog is still open.
     */
    private void unblockUser(int uid, String userName) {
        PublicBroadcastBlockManager.getInst().unBlockUser(uid).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                super.onNext(responseBody);
                CoreApp.showNote(Util.getText(R.string.unblock_note));
                if(isShowing() && loadMoreWrapper !=null) {
                    loadMoreWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                CoreApp.showNote(Util.getText(R.string.failed_hint));
                if(isShowing() && loadMoreWrapper !=null) {
                    loadMoreWrapper.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Clears the adapter's rows before closing, so a later response that arrives is ignored by the
     * isShowing checks rather than drawn.
     */
    @Override
    public void dismiss() {
        if(mViewerAdapter != null){
            mViewerAdapter.clear();
        }
        super.dismiss();
    }

    /**
     * Public entry for reloading from page 1, used by pull-to-refresh and after the moderator
     * request. It shows the spinner, resets the empty view, sets the refresh state and requests
     * page 1.
     */
    public void refreshData(){
        if (mLoadingType.equals(LOADING_STATE.idle)){
            if (!binding.goLiveViewerMaterialStylePtrFrame.isRefreshing()){
                binding.goLiveViewerMaterialStylePtrFrame.setRefreshing(true);
            }
            if (binding.goLiveViewerEmptyView != null) {
                setEmptyViewDisplay(binding.goLiveViewerEmptyView.getRoot(), TEmptyState.EINIT);
            }
            mLoadingType = LOADING_STATE.refresh;
            mPageIndex = 1;
            loadListData(1);

        } else {
            // While a request is running, it only stops the pull spinner and leaves that request
            // to finish.
            binding.goLiveViewerMaterialStylePtrFrame.setRefreshing(false);
        }
    }
}
