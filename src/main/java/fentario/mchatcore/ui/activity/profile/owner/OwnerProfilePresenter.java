/*
 * Backs the signed-in user's own profile tab. start registers on the EventBus and loads data, and
 * onResume and onTabVisible reload it while the tab is shown. Each load runs three independent
 * requests (profile, top fans, golden id) whose results go straight to the view in whatever order
 * they arrive. Profile and coin changes posted on the EventBus reach the view through the same
 * showProfile path as network results, and onDestroy ends that registration. The remaining methods
 * open the pages behind the profile's entries, passing the signed-in user's id.
 */
package fentario.mchatcore.ui.activity.profile.owner;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.CheckGoldenIdBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.TopFanBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.profile.AchievementWebActivity;
import fentario.mchatcore.ui.activity.profile.TopFans.TopFansActivity;
import fentario.mchatcore.ui.activity.profile.relationship.Fans.FansFriendActivity;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.webview.WebViewActivity;
import fentario.mchatcore.util.Navigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The signed-in user's own profile tab: loads the profile, top fans and golden id into the view,
 * refreshes them when the tab comes back, and opens the pages behind the profile's entries.
 */
public class OwnerProfilePresenter implements OwnerProfileContract.Presenter {
    /** The top-up source logged for a top-up opened from the own profile. */
    private static final int TOPUP_FROM_PROFILE = 2;

    private final Activity activity;
    private final OwnerProfileContract.View view;
    private final Observable<FragmentEvent> lifecycle;
    /**
     * Starts true, so onResume refreshes even before onTabVisible has ever been called; once the
     * tab reports it is hidden, resumes stop reloading.
     */
    private boolean tabVisible = true;

    public OwnerProfilePresenter(Activity activity, OwnerProfileContract.View view, Observable<FragmentEvent> lifecycle) {
        this.activity = activity;
        this.view = view;
        this.lifecycle = lifecycle;
    }

    @Override
    public void start() {
        // EventBus refuses to register the same subscriber twice, so this check lets start be
        // called more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refresh();
    }

    /**
     * The cached profile, or an empty one before the first load.
     */
    @Override
    public OwnerProfileBeen getProfile() {
        // Callers such as openRelations can call getUser on the result without a null check on the
        // profile itself; only the user inside may be null.
        OwnerProfileBeen cached = ProfileDataManager.getInstance().getCachedOwnerProfile();
        return cached != null ? cached : OwnerProfileBeen.builder().build();
    }

    @Override
    public void onResume() {
        // A resume while another tab is showing costs no requests; the next onTabVisible(true)
        // reloads instead.
        if (tabVisible) {
            refresh();
        }
    }

    @Override
    public void onTabVisible(boolean visible) {
        tabVisible = visible;
        if (visible) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in start; after this the two @Subscribe handlers receive no
        // more events.
        EventBus.getDefault().unregister(this);
    }

    private void refresh() {
        // Each request is bound until the fragment's DESTROY event, so no callback touches the
        // view after it is gone; only onNext is overridden, so failures get BaseHttpObserver's own
        // handling and leave the view as it was.
        ProfileDataManager.getInstance().getOwnerProfile()
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                    @Override
                    public void onNext(@NonNull OwnerProfileBeen been) {
                        showProfile(been);
                    }
                });
        ProfileDataManager.getInstance().getTopFansList(Configs.GetUserId())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<TopFanBean>>() {
                    @Override
                    public void onNext(@NonNull List<TopFanBean> fans) {
                        // Fans without a user are skipped, so the icon list can be shorter than
                        // the fan list: three fans, one with a null user, give two icons.
                        List<String> icons = new ArrayList<>();
                        for (TopFanBean fan : fans) {
                            if (fan.getUser() != null) {
                                icons.add(fan.getUser().getProfile_url());
                            }
                        }
                        view.setTopFansIcons(icons);
                    }
                });
        ProfileDataManager.getInstance().checkGoldenId()
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<CheckGoldenIdBean>() {
                    @Override
                    public void onNext(@NonNull CheckGoldenIdBean bean) {
                        view.showGoldenIdInfo(bean.isHasGoldenId(), bean);
                    }
                });
    }

    private void showProfile(OwnerProfileBeen been) {
        // Shared by network results and EventBus updates; a missing profile or user renders
        // nothing and keeps what is already shown.
        if (been == null || been.getUser() == null) {
            return;
        }
        UserBean user = been.getUser();
        // renderProfile gets the whole profile; the coin and count setters then fill their own
        // fields from the same object.
        view.renderProfile(been);
        view.updateCoinText(been.getCoins());
        // The view takes counts as text, so each number is converted here.
        view.setFollowingCount(String.valueOf(user.getFollowing_count()));
        view.setFansCount(String.valueOf(user.getFans_count()));
        view.setFriendsCount(String.valueOf(user.getFriendsCount()));
    }

    /**
     * MAIN thread mode makes the view calls in showProfile run on the main thread, whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOwnerProfileUpdate(EBUser.OwerProfileUpdateEvent event) {
        showProfile(event.been);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinsUpdate(EBUser.CoinsUpdateEvent event) {
        // Updates only the coin text; the rest of the profile stays as it was.
        view.updateCoinText(event.coins);
    }

    @Override
    public void openFriendsPage() {
        // Index 0 is friends, 1 following and 2 fans, passed to FansFriendActivity as the page to
        // open.
        openRelations(0);
    }

    @Override
    public void openFollowingPage() {
        openRelations(1);
    }

    @Override
    public void openFansPage() {
        openRelations(2);
    }

    private void openRelations(int index) {
        UserBean user = getProfile().getUser();
        // Before the first load the profile has no user, so the page opens with an empty name.
        FansFriendActivity.startFriendFansActivity(activity, Configs.GetUserId(), user == null ? "" : user.getNameToDisplay(), index);
    }

    @Override
    public void openAchievementPage() {
        AchievementWebActivity.startAchievementWebActivity(activity, Configs.GetUserId());
    }

    @Override
    public void openTopFansPage() {
        TopFansActivity.openActivity(activity, Configs.GetUserId());
    }

    @Override
    public void openTopupCoinsPage() {
        // TOPUP_FROM_PROFILE is passed as the top-up source.
        TopUpCoinsActivity.startTopupActivity(activity, TOPUP_FROM_PROFILE);
    }

    @Override
    public void openDiamondsPage() {
        Navigator.openMyDiamondsPage(activity);
    }

    @Override
    public void openShoppingPage() {
        WebViewActivity.startActivityInstance(activity, ProfileDataManager.getInstance().getShoppingLink(), null);
    }
}
