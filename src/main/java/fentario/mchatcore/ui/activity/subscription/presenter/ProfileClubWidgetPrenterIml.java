/*
 * Builds the club list shown on a user's profile widget: the clubs the target user owns, followed
 * by the clubs they have joined. The constructor wires itself to the view and calls initView
 * before any data is loaded. init chains two requests: the joined-clubs request is sent only after
 * the owned clubs arrive, and the merged list is handed to the view on the main thread. The
 * helpers compare the target user id with a club owner or with the logged-in user.
 */
package fentario.mchatcore.ui.activity.subscription.presenter;

import android.content.Context;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.MyOwnClub;
import fentario.mchatcore.ui.activity.subscription.contract.ProfileClubWidgetContract;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;

public class ProfileClubWidgetPrenterIml implements ProfileClubWidgetContract.Presenter {
    /**
     * A single list instance is reused for every load and handed to the view each time.
     */
    private List<ClubInfo> clubInfos = new ArrayList<>();
    private Context context;
    private ProfileClubWidgetContract.View view;
    private int targetUserId;

    public ProfileClubWidgetPrenterIml(Context context, ProfileClubWidgetContract.View view, int targetUserId) {
        this.context = context;
        this.view = view;
        this.targetUserId = targetUserId;
        // The view is called during construction, so it must be able to take the presenter and
        // build itself before init runs.
        view.setPresenter(this);
        view.initView();
    }

    @Override
    public void init() {
        SubscriptionApiManager.getInstance().getOtherOwnClubs(targetUserId)
                .observeOn(Schedulers.io())
                .subscribe(new BaseHttpObserver<MyOwnClub>() {
                    @Override
                    public void onNext(MyOwnClub myOwnClub) {
                        super.onNext(myOwnClub);

                        SubscriptionApiManager.getInstance().getUserJoinedClubsAvail(targetUserId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseHttpObserver<java.util.List<ClubInfo>>() {
                                    @Override
                                    public void onNext(List<ClubInfo> clubInfoList) {
                                        super.onNext(clubInfoList);
                                        // The list is cleared before refilling, so calling init
                                        // again does not duplicate entries.
                                        clubInfos.clear();
                                        if (myOwnClub != null && myOwnClub.getMyClubs()!= null) {
                                            clubInfos.addAll(myOwnClub.getMyClubs());
                                        }
                                        // Owned clubs come first, then joined clubs. Example:
                                        // owned [A] and joined [B, C] give [A, B, C].
                                        clubInfos.addAll(clubInfoList);
                                        view.onLoadDataSuccess(clubInfos);
                                    }

                                    @Override
                                    public void onFailure(int codeType) {
                                        super.onFailure(codeType);
                                    }
                                });

                    }

                    @Override
                    public void onFailure(int codeType) {
                        super.onFailure(codeType);
                    }
                });

    }

    @Override
    public boolean isCurrentProfileOwnClub(ClubInfo clubInfo) {
        // True when the club's owner id equals the profile being shown, which separates owned
        // clubs from joined ones in the merged list.
        return targetUserId == clubInfo.getOwnerId();
    }

    @Override
    public boolean isOwnProfile() {
        // True when the widget is showing the logged-in user's own profile.
        return Configs.GetUserId() == targetUserId;
    }

    @Override
    public void updateMemberCount() {

    }
}
