/*
 * Drives the PK opponent picker. It pages a candidate list from PKMatchManager into mDatas, runs
 * keyword searches, sends invites, and reads and writes the PK configuration. Every request except
 * sendInvite is bound to the dialog's DESTROY event through mFragment. mLoadingState gates paging:
 * startLoadCandidateList sets refresh and page 1, loadMore sets loadmore only when idle and more
 * pages exist, and each list request returns it to idle when it terminates. The config setters act
 * only after getPkConfig has stored a server copy in localPkConfigBeanData.
 */
package fentario.mchatcore.ui.activity.video.pk;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.pk.InviteBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKCandidatesDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKCandidatesWrapperBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKConfigBean;
import fentario.mchatcore.ui.LOADING_STATE;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class PKSelectPresenter implements PKSelectContract.Presenter {

    /**
     * Idle means no list request is in flight. onLoadDataSuccess reads refresh to decide whether
     * to replace the rows or append to them.
     */
    private LOADING_STATE mLoadingState = LOADING_STATE.idle;
    private PKSelectContract.View mView;
    /**
     * True when the last page response reported more total pages than the page just requested;
     * loadMore does nothing while it is false.
     */
    private boolean hasMore = false;
    private PKSelectDialog mFragment;
    /**
     * Page number sent with the next list request; reset to 1 on refresh and advanced after each
     * successful page.
     */
    private int mPage;
    private LiveBean mLiveBean;
    /**
     * Subscription of the latest search, kept so the next search can dispose of it first.
     */
    private Disposable searchCandidateTask;
    /**
     * Server copy of the PK configuration, set by getPkConfig and null until that succeeds; the
     * setPkConfig overloads edit it in place.
     */
    private PKConfigBean localPkConfigBeanData;


    /**
     * Candidates accumulated across pages; the same list instance is handed to the view each time.
     */
    private final ArrayList<PKCandidatesDataBean> mDatas = new ArrayList<>();

    @Override
    public void setPkConfig(boolean isDirectStart){
        // Without a fetched config there is nothing to send, so the call is dropped silently.
        if(localPkConfigBeanData!=null){
            localPkConfigBeanData.setDirectStart(isDirectStart);
            updateConfig();
        }


    }

    @Override
    public void setPkConfig(int pkMode, int pkTime ){
        if(localPkConfigBeanData!=null){
            localPkConfigBeanData.setPkMode(pkMode);
            localPkConfigBeanData.setPkTime(pkTime);
            updateConfig();
        }
    };

    public PKSelectPresenter(PKSelectDialog fragment, PKSelectContract.View view, LiveBean liveBean) {
        mView = view;
        mFragment = fragment;
        mLiveBean = liveBean;
    }

    private void cancelSearchCandidateTask() {
        Util.disposable(searchCandidateTask);
        searchCandidateTask = null;
    }

    /**
     * Fetches page mPage. doOnTerminate returns the state to idle after both success and error, so
     * a failed load does not block later loadMore calls. Callers set mLoadingState beforehand,
     * because onNext reads it before termination resets it.
     */
    private void getCandidateList() {
        PKMatchManager.getInstance()
                .getCandidateList(mPage)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
                .doOnTerminate(() -> mLoadingState = LOADING_STATE.idle)
                .subscribe(new BaseHttpObserver<PKCandidatesWrapperBean>() {
                    @Override
                    public void onNext(@NonNull PKCandidatesWrapperBean liveBeans) {
                        super.onNext(liveBeans);
                        onLoadDataSuccess(liveBeans);
                    }

                    @Override
                    public void onFailure(int errCode) {
                        onLoadDataFailure();
                    }
                });
    }

    private void onLoadDataFailure() {
        mView.showLoadDataFailedView();
    }

    /**
     * Example: on refresh mPage is 1, so totalPage 3 gives hasMore true and mPage 2, and the old
     * rows are cleared before page 1 is added. When page 3 of 3 is requested, hasMore turns false.
     */
    private void onLoadDataSuccess(PKCandidatesWrapperBean data) {
        if (data == null) {
            return;
        }
        int totalPage = data.getTotalPage();
        hasMore = (totalPage > mPage);
        mPage += 1;
        List<PKCandidatesDataBean> candidates = data.getCandidates();
        pkListDI(candidates, 2);
        // Clearing only after the response arrives keeps the old rows visible while a refresh is
        // running.
        if (mLoadingState == LOADING_STATE.refresh) {
            mDatas.clear();
        }
        mDatas.addAll(candidates);
        mView.setData(mDatas, hasMore);
        mView.endRefresh();
    }

    /**
     * Logs one statistics event per candidate shown. The type marks the source: 2 for the paged
     * list and 5 for search results.
     */
    private void pkListDI(List<PKCandidatesDataBean> candidates, int type) {
        if (candidates != null && !candidates.isEmpty()) {
            for (PKCandidatesDataBean bean : candidates) {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658).putParam(
                        "user_id", Configs.GetUserId()).putParam("user_id", bean.getUserId()).putParam("type",
                        type).putParam("flag", 1));
            }
        }
    }

    /**
     * Sends the edited config. PKMatchManager's mode, time and direct-start flag are mirrored only
     * after the server answers. A failed save leaves those unchanged, while localPkConfigBeanData
     * already holds the edits.
     */
    private void updateConfig(){
        PKConfigBean config = localPkConfigBeanData;
        if(config==null) return;

        PKMatchManager.getInstance()
                .setPkConfig(config)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {

                    @Override
                    public void onNext(@NonNull ResponseBody data) {
                        PKMatchManager.getInstance().setPKConfig(config.getPkMode(), config.getPkTime());
                        PKMatchManager.getInstance().setDirectStart(config.isDirectStart());
                        super.onNext(data);
                    }

                    @Override
                    public void onFailure(int errCode) {
                        onLoadDataFailure();
                    }
                });
    }

    @Override
    public void getPkConfig() {
        if(mLiveBean==null) return;
        PKMatchManager.getInstance()
                .getPkConfig(mLiveBean.getSession_id())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<PKConfigBean>() {
                    @Override
                    public void onFailure(int errCode) {
                    }

                    @Override
                    public void onNext(@NonNull PKConfigBean data) {
                        super.onNext(data);
                        localPkConfigBeanData = data;
                        mView.onGetConfigData(data);
                        PKMatchManager.getInstance().setPKConfig(data.getPkMode(), data.getPkTime());
                        PKMatchManager.getInstance().setDirectStart(data.isDirectStart());
                    }
                });

    }

    /**
     * Skips the request when offline, when another list request is running, or when the last page
     * reported no more pages.
     */
    @Override
    public void loadMore() {
        // load more data
        if (!NetworkStateManager.isConnected() || mLoadingState != LOADING_STATE.idle
                || !hasMore) {
            return;
        }
        // Marking loadmore makes onLoadDataSuccess append rather than replace, and blocks further
        // loadMore calls until this request terminates.
        mLoadingState = LOADING_STATE.loadmore;
        getCandidateList();
    }

    @Override
    public void sendInvite(PKCandidatesDataBean data) {
        if (data == null || mLiveBean == null) {
            return;
        }

        // Logged before the request, so the attempt is recorded whatever the outcome.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14264)
                .putParam("sid", mLiveBean.getSession_id())
                .putParam("to_uid", data.getUserId())
        );

        PKMatchManager.getInstance().sendInvite(data, mLiveBean).subscribe(new BaseHttpObserver<InviteBean>() {

            @Override
            public void onNext(InviteBean inviteBean) {
                super.onNext(inviteBean);

                // Records the invited user in PKMatchManager before telling the view the invite
                // went out.
                PKMatchManager.getInstance().setInvitingUser(data);
                mView.onSendInviteComplete();
            }

            @Override
            public boolean onBadRequest(ErrorBean body) {
                // restart loading
                PKSelectPresenter.this.startLoadCandidateList();
                // Only an error that carries a message is passed to the view; the return value
                // reports whether that happened.
                if(body!=null && body.getMsg()!=null) {
                    mView.inviteFailed(body);
                    return true;
                }
                return false;
            }

            @Override
            public void onFailure(int errCode) {
                super.onFailure(errCode);
                CoreApp.showNote(Util.getText(R.string.fail_action_retry));
            }
        });
    }

    @Override
    public void startLoadCandidateList() {
        if (!NetworkStateManager.isConnected()) {
            mView.showNetworkError();
            return;
        }

        mView.showLoading();

        mLoadingState = LOADING_STATE.refresh;
        mPage = 1;
        getCandidateList();
    }

    @Override
    public void startSearch(final String keyword) {
        MoLog.pk("getCandidateList/start?keyword=" + keyword);
        cancelSearchCandidateTask();
        PKMatchManager.getInstance().getCandidateList(1, keyword)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
                .doOnSubscribe(d -> {
                    // Storing the Disposable at subscribe time lets the next startSearch cancel
                    // this request.
                    this.searchCandidateTask = d;
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658).putParam("user_id", Configs.GetUserId()).putParam("type", 4).putParam("flag", 2));
                })
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<PKCandidatesWrapperBean>() {
                    @Override
                    public void onNext(@NonNull PKCandidatesWrapperBean data) {
                        MoLog.pk("getCandidateList/result?keyword=" + keyword);
                        super.onNext(data);
                        mView.setSearchData(keyword, data.getCandidates());
                        pkListDI(data.getCandidates(), 5);
                    }

                    @Override
                    public void onFailure(int errCode) {
                        onLoadDataFailure();
                    }
                });
    }
}
