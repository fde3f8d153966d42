/*
 * Presenter for the "my club" screen, covering the user's own clubs, joined clubs and recommended
 * clubs. init subscribes to the owner profile on the main thread and leaves its results to the
 * base observer. updatedProfile takes a profile, starts the recommendation request and passes the
 * own and joined club lists to the view. Recommendations are filtered against the current user id
 * and SubscribeManager's joined clubs before reaching the view.
 */
package fentario.mchatcore.ui.activity.subscription.presenter;

import android.content.Context;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.RecommendClubs;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.contract.MyClubContract;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;

public class MyClubPresenterIml implements MyClubContract.Presenter {
    Context context;
    MyClubContract.View view;

    public MyClubPresenterIml(Context context, MyClubContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void init() {
        // observeOn moves the profile callbacks onto the Android main thread, where view work must
        // happen.
        ProfileDataManager.getInstance().getOwnerProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                    @Override
                    public void onNext(OwnerProfileBeen profileBeen) {
                        super.onNext(profileBeen);


                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        return super.onBadRequest(errorBean);
                    }
                });
    }

    private void initMayLikeClub() {
        SubscriptionApiManager.getInstance().getMyRecommendClubs()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<RecommendClubs>() {
                    @Override
                    public void onNext(RecommendClubs recommendClubs) {
                        List<ClubInfo> recommendClubsCountrtDown = new ArrayList<>();
                        // A null wrapper, a null club list or an empty club list all leave the
                        // filtered list empty. The view is still called with that empty list.
                        if (recommendClubs != null && recommendClubs.getClubs() != null && recommendClubs.getClubs().size() > 0) {
                            for (ClubInfo info : recommendClubs.getClubs()) {
                                // A club is kept only if the current user does not own it and
                                // SubscribeManager does not report it as joined. Example: with
                                // user id 7, a club owned by 7 is dropped, and so is a joined club
                                // owned by 9.
                                if (info.getOwnerId() != Configs.GetUserId() && !SubscribeManager.getsInstance().existInJoinedClub(info)) {
                                    recommendClubsCountrtDown.add(info);
                                }
                            }
                        }
                        view.onLoadRecommendClubSuccess(recommendClubsCountrtDown);
                    }

                    @Override
                    public void onFailure(int codeType) {
                        super.onFailure(codeType);
                    }
                });

    }

    @Override
    public void updatedProfile(OwnerProfileBeen profile) {
        // The recommendation request starts before the premium checks, so it runs even when the
        // profile has no premium data. profile.getUser() is dereferenced unchecked, so the profile
        // must carry a user.
        initMayLikeClub();
        UserBean.Premium premium = profile.getUser().getPremium();
        if (premium != null) {
            UserBean.PremiumProfile premiumProfile = premium.getPremiumProfile();
            // The view gets the club lists only when both premium and its premium profile are
            // present. The two lists are passed as returned and may be null.
            if (premiumProfile != null) {
                List<ClubInfo> clubInfos = premiumProfile.getMyClubs();
                List<ClubInfo> joinedClubs = premiumProfile.getMyJoinedClubs();
                view.onMyClubListSuccess(premiumProfile, clubInfos, joinedClubs);
            }
        }
    }
}
