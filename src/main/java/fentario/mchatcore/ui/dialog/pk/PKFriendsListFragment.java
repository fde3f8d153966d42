/*
 * Shows the host's friends among PK candidates in a paged list and sends one of them a PK invite.
 * onCreateView reads the LiveBean from the arguments, wraps FriendsAdapter in a LoadMoreWrapper
 * and loads page 1. Each page result keeps only friends and records whether more pages exist and
 * which page is next; showData then updates the footer and the empty text. mLoading lets one list
 * request run at a time. Requests are bound to the fragment's DESTROY event, so their results are
 * dropped once it is destroyed.
 */
package fentario.mchatcore.ui.dialog.pk;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.pk.PKManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.pk.InviteBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKCandidatesDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKCandidatesWrapperBean;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom dialog opened over the PK select dialog: pages through the host's PK candidates, keeps
 * the friends, and sends a friend PK invite for the host's live session.
 */
public class PKFriendsListFragment extends BaseBottomDialogFragment {

    /**
     * Holds only friend candidates. FriendsAdapter works on this same list, so changes show after
     * notifyDataSetChanged.
     */
    private final ArrayList<PKCandidatesDataBean> mDatas = new ArrayList<>();
    private LoadMoreWrapper<PKCandidatesDataBean> mLoadMoreWrapper;
    private TextView mEmptyTv;
    private LiveBean mLiveBean;
    /**
     * The next page to request; after each success it becomes the loaded page + 1, so load more
     * asks for 2, 3 and so on.
     */
    private int mPage = 1;
    /**
     * False until a page reports more, and set false again after any failure, which stops
     * load-more requests.
     */
    private boolean mHasMore;
    /**
     * Cleared in doOnTerminate, which runs on both completion and error.
     */
    private boolean mLoading;

    @Override
    protected int getHeight() {
        return Util.getPxFromDp(414);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Slides in like the rules page, which also opens over the select dialog.
        getDialog().getWindow().setWindowAnimations(Configs.IsRTL() ? R.style.popwin_anim_left : R.style.popwin_anim_right);
        View view = inflater.inflate(R.layout.frag_pk_friends_list, container, false);
        // The key must match show(); a missing bean leaves mLiveBean null and invite does nothing.
        mLiveBean = (LiveBean) getArguments().getSerializable("pk_livebean");
        view.findViewById(R.id.iv_arrow_back).setOnClickListener(v -> dismissProperly());
        mEmptyTv = view.findViewById(R.id.empty_view);
        RecyclerView listRv = view.findViewById(R.id.friends_list);
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        FriendsAdapter adapter = new FriendsAdapter(getActivity(), mDatas, this::invite);
        mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
        // Called when the footer is reached; without more pages it does nothing, and loadPage
        // drops calls while a request is running.
        mLoadMoreWrapper.setOnLoadMoreListener(() -> {
            if (mHasMore) {
                loadPage(mPage);
            }
        });
        listRv.setAdapter(mLoadMoreWrapper);
        // The first load is page 1, which clears mDatas before filling it.
        loadPage(1);
        return view;
    }

    private void loadPage(int page) {
        // A call made while a load runs is dropped, not queued, including a page 1 reload from
        // onBadRequest.
        if (mLoading) {
            return;
        }
        mLoading = true;
        // bindUntilEvent disposes the request when the fragment is destroyed, so no callback
        // touches its views afterwards.
        PKManager.getInstance().getCandidateList(page)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .doOnTerminate(() -> mLoading = false)
                .subscribe(new BaseHttpObserver<PKCandidatesWrapperBean>() {
                    @Override
                    public void onNext(@NonNull PKCandidatesWrapperBean data) {
                        super.onNext(data);
                        // Page 1 is a refresh and replaces the list; later pages append.
                        if (page == 1) {
                            mDatas.clear();
                        }
                        List<PKCandidatesDataBean> candidates = data.getCandidates();
                        if (candidates != null) {
                            for (PKCandidatesDataBean bean : candidates) {
                                // Non-friends are dropped, so a page may add fewer rows than it
                                // returned, even none while hasNext stays true.
                                if (bean.isFriend()) {
                                    mDatas.add(bean);
                                }
                            }
                        }
                        mHasMore = data.isHasNext();
                        // Derived from the page asked for, not from mPage, so a page 1 refresh
                        // sets it back to 2.
                        mPage = page + 1;
                        showData();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        MoLog.pk("getCandidateList failed: " + errorCode);
                        // A failure ends paging; rows already loaded stay, and the empty text
                        // shows only if there are none.
                        mHasMore = false;
                        showData();
                    }
                });
    }

    private void showData() {
        mLoadMoreWrapper.setLoadMoreView(mHasMore ? R.layout.load_more_loading_layout : 0);
        mLoadMoreWrapper.notifyDataSetChanged();
        // The empty text shows only when nothing is loaded and nothing more can come, for example
        // after a friendless last page or a failure.
        mEmptyTv.setVisibility(mDatas.isEmpty() && !mHasMore ? View.VISIBLE : View.GONE);
    }

    private void invite(PKCandidatesDataBean bean) {
        if (mLiveBean == null) {
            return;
        }
        // Logged before the request is sent, so it counts attempts rather than successful invites.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14264)
                .putParam("sid", mLiveBean.getSession_id())
                .putParam("to_uid", bean.getUserId()));
        PKManager.getInstance().sendInvite(bean, mLiveBean)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<InviteBean>() {
                    @Override
                    public void onNext(@NonNull InviteBean inviteBean) {
                        super.onNext(inviteBean);
                        CoreApp.showNote(Util.getText(R.string.pk_select_pk_send));
                        // The select dialog below re-reads the invitation status to start its
                        // waiting timer.
                        EventBus.getDefault().post(new EBPKEvent.RefreshPKSelectDialog());
                        // The dialog closes only on success; on failure the list stays open for
                        // another try.
                        dismissProperly();
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        // The friend may have become busy or gone offline, so the list is reloaded.
                        loadPage(1);
                        if (errorBean != null && errorBean.getMsg() != null) {
                            CoreApp.showNote(errorBean.getMsg());
                            // True after showing the server's message; false when there is no
                            // message to show.
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        CoreApp.showNote(Util.getText(R.string.fail_action_retry));
                    }
                });
    }

    /**
     * Stores the LiveBean under the key onCreateView reads, then shows the dialog with a fixed
     * tag.
     */
    public static PKFriendsListFragment show(FragmentManager fragmentManager, LiveBean liveBean) {
        PKFriendsListFragment fragment = new PKFriendsListFragment();
        Bundle args = new Bundle();
        args.putSerializable("pk_livebean", liveBean);
        fragment.setArguments(args);
        fragment.show(fragmentManager, "pk_friends_list");
        return fragment;
    }

    interface OnInviteClickListener {
        void onInviteClick(PKCandidatesDataBean bean);
    }

    /**
     * One friend per row: avatar, name, online or busy, and an invite button that only an online
     * friend can use.
     */
    static class FriendsAdapter extends CommonAdapter<PKCandidatesDataBean> {
        /**
         * Called for every tap on an enabled invite button; the fragment passes its invite method.
         */
        private final OnInviteClickListener mListener;

        FriendsAdapter(Context context, List<PKCandidatesDataBean> datas, OnInviteClickListener listener) {
            super(context, R.layout.item_pk_invite_fr_list, datas);
            mListener = listener;
        }

        @Override
        protected void convert(ViewHolder holder, PKCandidatesDataBean bean, int position) {
            UserBean user = bean.getUser();
            SimpleDraweeView avatar = holder.getView(R.id.avatar);
            // A candidate without a user shows no avatar and an empty name.
            FrescoProxy.displayImage(avatar, user == null ? null : user.getProfile_url());
            holder.setText(R.id.name, user == null ? "" : user.getName());
            // Only the NORMAL status counts as online; every other status shows busy and disables
            // invite.
            boolean online = bean.getUserStatus() == PKCandidatesDataBean.NORMAL;
            holder.setText(R.id.status, Util.getText(online ? R.string.online : R.string.busy));
            holder.getView(R.id.btn_invite).setEnabled(online);
            // The listener does not check the status again; only the disabled button keeps busy
            // friends from being invited.
            holder.setOnClickListener(R.id.btn_invite, v -> mListener.onInviteClick(bean));
        }
    }
}
