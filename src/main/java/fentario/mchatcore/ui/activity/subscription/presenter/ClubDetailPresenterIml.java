/*
 * Drives the club detail screen: building the presenter immediately requests the club's info, and
 * club members are paged through the inherited list machinery by way of loadPageData and
 * refreshData. Follow and unfollow, live status, the current user's membership, the replay list
 * and the navigation actions each send their own request or open their own dialog or screen, and
 * report back through the same view. All requests share the context, the view and clubId set in
 * the constructor; getReplayList is the exception and takes its club id as an argument.
 */
package fentario.mchatcore.ui.activity.subscription.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.replay.ReplayManager;
import fentario.mchatcore.logic.session.BroadcastSessionManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.CheckLivingStatusBean;
import fentario.mchatcore.net.retrofit.entities.GetReplayListBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubMembers;
import fentario.mchatcore.net.retrofit.entities.subscription.MemberInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.MyOwnClub;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.activity.ClubEditActivity;
import fentario.mchatcore.ui.activity.subscription.contract.ClubDetailContract;
import fentario.mchatcore.ui.activity.subscription.dialog.QuitClubConfirmDialog;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;
import fentario.mchatcore.ui.dialog.BottomDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.view.recyclerview.base.BaseListPresenter;
import fentario.mchatcore.ui.view.recyclerview.base.IBaseListView;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class ClubDetailPresenterIml extends BaseListPresenter<MemberInfo> {

    /**
     * Same object that is passed to the base list presenter, cast to the club detail contract, so
     * the constructor throws ClassCastException unless the view it is given implements
     * ClubDetailContract.View.
     */
    private ClubDetailContract.View view;

    private Context context;

    /**
     * Fixed at construction and used by loadClubInfo, getMemberMeInfo, loadPageData and the quit
     * dialog.
     */
    private int clubId;

    public ClubDetailPresenterIml(Context context, IBaseListView view, int clubId) {
        super(context, view);

        this.context = context;

        this.clubId = clubId;

        this.view = (ClubDetailContract.View) view;

        // Runs only after the fields are assigned, because the response callback reads view; the
        // club info request therefore starts as soon as the presenter is built.
        loadClubInfo();
    }

    public void loadClubInfo() {
        // getClubs takes the id as a string, so for example 42 is sent as "42"; the second
        // argument is passed as null.
        SubscriptionApiManager.getInstance().getClubs(clubId + "", null)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseHttpObserver<MyOwnClub>() {
                @Override
                public void onNext(MyOwnClub myOwnClub) {
                    super.onNext(myOwnClub);
                    // Only the first club in the response reaches the view; a null response or an
                    // empty list produces no callback at all, so the view keeps whatever it showed
                    // before.
                    if (myOwnClub != null && myOwnClub.getMyClubs() != null && myOwnClub.getMyClubs().size() > 0) {
                        List<ClubInfo> clubInfos = myOwnClub.getMyClubs();
                        view.onLoadClubDetailSuccess(clubInfos.get(0));
                    }
                }

                @Override
                public void onFailure(int e) {
                    super.onFailure(e);
                }
            });

    }

    /**
     * Sends the unfollow request and, on success, reports the user's id back to the view; failures
     * are ignored and the view gets no callback.
     */
    private void unfollow(UserBean userBean) {
        if (userBean == null) {
            return;
        }
        ProfileDataManager.getInstance().unfollow(context,userBean.getId())
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody result) {
                        view.onUnFollowSuccess(userBean.getId());
                    }

                    @Override
                    public void onFailure(int e) {

                    }
                });
    }

    /**
     * With isFollowed true, the user must confirm in an alert whose positive button calls unfollow
     * and whose negative button does nothing; with isFollowed false, the follow request is sent at
     * once and success reports the id through onFollowSuccess.
     */
    public void followUser(UserBean userBean,boolean isFollowed) {
        if (isFollowed){
            if (userBean != null){
                CommonDialogManager.showAlert(context,null,
                        Util.getText(R.string.unfollow_user_str,userBean.getNameToDisplay()),
                        (dialog, which) -> unfollow(userBean),
                        (dialog, which) -> { },
                        Util.getText(R.string.unfollow),Util.getText(R.string.cancel),false,false);
            }else{
                // With a null userBean, unfollow returns without sending a request.
                unfollow(userBean);
            }
        }else{
            ProfileDataManager.getInstance().follow(context,userBean.getId())
                    .subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody result) {
                            view.onFollowSuccess(userBean.getId());
                        }

                        @Override
                        public void onFailure(int e) {

                        }
                    });
        }
    }

    public void checkLivingStatus(int userId) {
        BroadcastSessionManager.getInstance().CheckLivingStatus(userId)
                .subscribe(new BaseHttpObserver<CheckLivingStatusBean>() {
                    @Override
                    public void onNext(@NonNull CheckLivingStatusBean resultBean) {
                        super.onNext(resultBean);

                        // Drops the result when the context or view is gone or the activity is
                        // finishing, so a closing screen is not updated.
                        if (context == null || view == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
                            return;
                        }

                        if (view != null) {
                            view.onInitLiveInfo(resultBean.getLive_session());
                        }
                    }

                    @Override
                    public void onFailure(int e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * Asks for the membership record of the signed-in user, taken from Configs.GetUserId(), in
     * this presenter's club.
     */
    public void getMemberMeInfo() {
        SubscriptionApiManager.getInstance().getClubMemberInfo(clubId,
                Configs.GetUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<MemberInfo.ClubMember>() {
                    @Override
                    public void onNext(MemberInfo.ClubMember clubMember) {
                        super.onNext(clubMember);
                        view.onInitMemberMeIndo(clubMember);
                    }

                    @Override
                    public void onFailure(int e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * The view is always called back: with the replay content on success, and with null when the
     * body is null or the request fails, so it can leave its loading state either way.
     */
    public void getReplayList(int clubId) {
        ReplayManager.getInstance().getClubReplayList(clubId)
                .subscribe(new BaseHttpObserver<GetReplayListBean>() {
                    @Override
                    public void onNext(@NonNull GetReplayListBean getReplayListBean) {
                        super.onNext(getReplayListBean);

                        if (getReplayListBean != null) {
                            view.onInitReplayList(getReplayListBean.getContent());
                        } else {
                            view.onInitReplayList(null);
                        }
                    }

                    @Override
                    public void onFailure(int e) {
                        super.onFailure(e);
                        view.onInitReplayList(null);
                    }
                });
    }

    public void joinClub(ClubInfo clubInfo) {
        SubscribeManager.getsInstance().showCheckClubDialog(context, clubInfo, 3);
    }

    @Override
    public void loadPageData(final int loadPageNum, int loadStatus, Object... args) {
        SubscriptionApiManager.getInstance()
            .getClubMembers(clubId, loadPageNum)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseHttpObserver<ClubMembers>() {
                @Override
                public void onNext(ClubMembers club) {
                    super.onNext(club);
                    // memberInfos stays null when the response is null, and the page-size check
                    // below then reports no further pages.
                    List<MemberInfo> memberInfos = null;

                    if (club != null) {
                        memberInfos = club.getMembers();
                    }

                    // More pages are assumed only when at least 10 members come back; for example,
                    // 10 members lets the list ask for the next page, while 7 members or a null
                    // list marks this page as the last.
                    refreshData(memberInfos, loadStatus, memberInfos != null && memberInfos.size() >= 10);
                }

                @Override
                public void onFailure(int e) {
                    // On failure refreshData is not called, so the list gets no update for this
                    // page.
                    super.onFailure(e);
                }
            });
    }

    /**
     * Shows a bottom sheet with a single quit option; choosing it opens the quit confirmation for
     * this presenter's clubId, not for the clubInfo argument.
     */
    public void onMoreClick(ClubInfo clubInfo) {
        BottomDialog bottomDialog = new BottomDialog.Builder(context)
                .addOption(Util.getText(R.string.club_detail_quit_now),
                        Color.DKGRAY, () -> new QuitClubConfirmDialog(context,clubId).show())
                .create();
        bottomDialog.show();
    }


    public void onEditClick(ClubInfo clubInfo) {
        // Logs the statistics event before the edit screen opens.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14432));

        ClubEditActivity.startActivity(context,clubInfo);
    }

    public void onMemberItemClick(MemberInfo memberInfo) {
        // Opens the profile of the member's user bean.
        UserProfileActivity.startActivityInstance(context,memberInfo.getUserBean(), 16);
    }
}
